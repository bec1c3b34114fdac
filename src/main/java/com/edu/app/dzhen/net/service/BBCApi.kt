/*
 * Declares one Retrofit GET endpoint whose six arguments all become query parameters. Its response
 * arrives untyped as an RxJava Observable of Any.
 */
package com.edu.app.dzhen.net.service

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface BBCApi {

    @GET("titleNewApi.jsp")
    fun getRecommend(@Query("pages") pages:Int,@Query("pageNum") pageNum:Int,@Query("maxid") maxid:Long
                     ,@Query("parentID") parentID:Long, @Query("type") type:String, @Query("format") format:String): Observable<Any>


}
