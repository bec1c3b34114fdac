/*
 * Builds a single Retrofit Api the first time api is read and reuses it after that. url resolves
 * the base address through URLConfig. init sets up an OkHttp client with no proxy, 15-second
 * connect, read and write timeouts and a URL-logging interceptor, then binds Api to it with Gson
 * conversion.
 */
package com.edu.app.dzhen.net.service

import com.edu.app.dzhen.net.URLConfig
import com.orhanobut.logger.Logger
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpService {

    private val url by lazy {
        URLConfig.host(URLConfig.BASE_URL)
    }

    /**
     * Api returns Call, so only the Gson converter is registered.
     */
    val api: Api by lazy { init() }
    private fun init(): Api {
        val client = OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    Logger.d(chain.request().url())
                    // The request goes on unchanged, so this interceptor only logs.
                    chain.proceed(chain.request())
                }
                .build()
        return Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api::class.java)
    }

}
