/*
 * Builds, on first use, the one BmhApi proxy this object hands out. The first read of api runs
 * init once, and later reads reuse the same instance. Its OkHttp client bypasses any proxy, allows
 * 15 seconds each to connect, read and write, and logs every request URL. Gson and RxJava2
 * adapters make endpoints return Observables.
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

object HttpServiceBmh {

    /**
     * Retrofit needs this base URL to end in a slash, otherwise the Video.ashx endpoint path
     * cannot be resolved relative to it.
     */
    private val url by lazy {
        URLConfig.host("http://appapi.baomihua.com/AppInterface/")
    }

    /**
     * init runs only on the first access here, so building the client costs nothing until a list
     * is requested.
     */
    val api: BmhApi by lazy { init() }
    private fun init(): BmhApi {
        val client = OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    Logger.d(chain.request().url())
                    // The interceptor adds a Content-Type header of json to every outgoing request
                    // after logging its URL; it does not remove any existing value.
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
                .create(BmhApi::class.java)
    }

}
