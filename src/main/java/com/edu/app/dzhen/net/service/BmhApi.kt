/*
 * Declares one GET endpoint whose query parameters all come from the caller's map, and whose
 * result is untyped.
 */
package com.edu.app.dzhen.net.service

import android.util.ArrayMap
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface BmhApi {

    @GET("OtherInterface/v2/Video.ashx")
    fun getBmhVideoList(@QueryMap  map:ArrayMap<String,Any>):Observable<Any>

}
