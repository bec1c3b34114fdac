/* Stand-in for SmartRefreshLayout's RefreshLayout interface: the refresh container handed to
 * OnRefreshListener.onRefresh, with the refresh controls the app uses. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Shows the refreshing state and notifies the refresh listener. */
    boolean autoRefresh();

    /** Same as autoRefresh(), started after delayMillis milliseconds. */
    boolean autoRefresh(int delayMillis);

    /** Ends the refreshing state right away. */
    RefreshLayout finishRefresh();

    /** Ends the refreshing state after delayMillis milliseconds. */
    RefreshLayout finishRefresh(int delayMillis);

    /** Turns the pull-down gesture on or off. */
    RefreshLayout setEnableRefresh(boolean enabled);
}
