/* Stand-in for SmartRefreshLayout's OnRefreshListener: callback fired when a refresh starts, by
 * pulling down or by autoRefresh. Its single method makes it usable as a Kotlin lambda. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
