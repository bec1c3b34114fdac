/*
 * Builds, on first use, the one BBCApi proxy this object hands out. The first read of api runs
 * init, and later reads get the same instance, because lazy computes once and synchronizes by
 * default. Its OkHttp client connects directly, times out after 15 seconds per phase, and logs
 * each request. Gson converts bodies, and RxJava2 turns calls into Observables.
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

object HttpServiceBBC {

    /**
     * Retrofit's baseUrl rejects a URL whose path lacks a trailing slash, so the value
     * URLConfig.host returns must end in one for relative endpoint paths to resolve under it.
     */
    private val url by lazy {
        URLConfig.host("http://apps.iyuba.cn/minutes/")
    }

    /**
     * Any endpoint call must go through this property so that init runs only once.
     */
    val api: BBCApi by lazy { init() }
    private fun init(): BBCApi {
        val client = OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    Logger.d(chain.request().url())
                    // Each request is logged by URL, then rebuilt with a Content-Type header of
                    // json added before the chain continues.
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
                .create(BBCApi::class.java)
    }

}
