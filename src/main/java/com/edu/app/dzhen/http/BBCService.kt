/*
 * Fetches a page of home recommendations from the BBC API, passing the caller's maxId and pageNum
 * with fixed remaining arguments.
 */
package com.edu.app.dzhen.http

import com.edu.app.dzhen.http.base.BaseServiceBBC
import com.edu.app.dzhen.net.BaseCallBack

class BBCService : BaseServiceBBC() {

    fun getHomeRecommend(maxId: Long, pageNum: Int, callBack: BaseCallBack) =
        request(
            base().getRecommend(
                1, pageNum,
                maxId, 0L, "android", "json"
            ), callBack
        )
}
