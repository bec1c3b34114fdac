/*
 * Builds, on first use, the one RadioApi proxy this object exposes. Reading api triggers init
 * exactly once, and later reads share the instance. The OkHttp client skips any proxy, uses
 * 15-second connect, read and write timeouts, and logs each URL. Gson plus RxJava2 adapters let
 * every endpoint return an Observable.
 */
package com.edu.app.dzhen.net.service

import com.edu.app.dzhen.net.URLConfig
import com.orhanobut.logger.Logger
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object HttpServiceRadio {

    /**
     * All relative paths declared in RadioApi are resolved against this base, so it must keep its
     * trailing slash for Retrofit to accept it.
     */
    private val url by lazy {
        URLConfig.host("http://duoting.tatatimes.com/")
    }

    /**
     * Accessing api before any call is what creates the client; init itself is private.
     */
    val api: RadioApi by lazy { init() }
    private fun init(): RadioApi {
        val client = OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    Logger.d(chain.request().url())
                    // Each request is rebuilt with a Content-Type header of json after its URL is
                    // logged. A POST body's own media type is still set separately by OkHttp.
                    chain.proceed(
                            chain.request()
                                    .newBuilder()
                                    .addHeader("Content-Type", "json")
                                    .build()
                    )
                }
                .build()
        return Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RadioApi::class.java)
    }

}
