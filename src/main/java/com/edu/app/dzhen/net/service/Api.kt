/*
 * Declares two Retrofit GET endpoints that return a Call of BaseInfo rather than an Observable.
 * Callers therefore run them with execute or enqueue.
 */
package com.edu.app.dzhen.net.service

import com.edu.app.dzhen.net.entity.BaseInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface Api {

    /**
     * The shopCode argument is sent under the query name key, not shopCode.
     */
    @GET("shuliantt/queryAuditPassJumpUrlV2")
    fun getUrl(@Query("terminal") terminal: String,
               @Query("key") shopCode: Int, @Query("version") version: String,
               @Query("isJumpUrl") isJumpUrl: Boolean): Call<BaseInfo>

    @GET("shuliantt/queryAppShopOff")
    fun getGuideInfo(@Query("terminal") terminal: String,
                     @Query("shopCode") shopCode: Int,@Query("version") version: String): Call<BaseInfo>

}
