/*
 * Declares Retrofit endpoints that share one path and choose the server handler through the h
 * query parameter. Some fix h in the annotation, while others take it from the caller. Every
 * result is an untyped Observable of Any, so subscribers parse the payload.
 */
package com.edu.app.dzhen.net.service

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RadioApi {

    @GET("tataeraapi/api.s?h=QueryVoaTopHandler")
    fun getBooks(): Observable<Any>

    @GET("tataeraapi/api.s?&h=QueryRadioCategoryIndexHandler")
    fun getMoreTypes(): Observable<Any>

    @GET("tataeraapi/api.s?&h=QueryRadioMallHandler")
    fun getHot(): Observable<Any>

    @GET("tataeraapi/api.s?&h=QueryRadioTopicHandler")
    fun getItemType(): Observable<Any>

    @GET("tataeraapi/api.s?h=QueryListenRadioDailyActicleHandler")
    fun getRecommend(): Observable<Any>

    /**
     * Since h is passed in, this single method can reach several handlers that take a code.
     */
    @GET("tataeraapi/api.s")
    fun getRadioList(@Query("code") code: String, @Query("h") h: String): Observable<Any>

    /**
     * This is the only POST; the caller builds the RequestBody and its content type, while h stays
     * fixed in the URL.
     */
    @POST("tataeraapi/api.s?h=QueryListenMenuHandler")
    fun getTypeDetailList(@Body any: RequestBody): Observable<Any>

    /**
     * The page argument selects which page of audio to return for the given code.
     */
    @GET("tataeraapi/api.s")
    fun getTypeListAudio(@Query("code") code: String,@Query("page") page:Int, @Query("h") h: String): Observable<Any>

    @GET("tataeraapi/api.s")
    fun getBookInfos(@Query("h") h: String, @Query("id") id: Long): Observable<Any>

    @GET("tataeraapi/api.s")
    fun getDetailAudio(@Query("menuId") menuId: Long,@Query("h") h: String): Observable<Any>


}
