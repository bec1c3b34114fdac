/*
 * Forwards a caller-built parameter map to the Bmh video-list call and reports the outcome through
 * the given callback.
 */
package com.edu.app.dzhen.http

import android.util.ArrayMap
import com.edu.app.dzhen.http.base.BaseServiceBmh
import com.edu.app.dzhen.net.BaseCallBack

class BmhService : BaseServiceBmh() {

    fun getVideoList(params: ArrayMap<String, Any>, callBack: BaseCallBack) =
        request(
            base().getBmhVideoList(params),
            callBack
        )
}
