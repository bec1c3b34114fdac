/*
 * Wraps an RxJava Observer so that subclasses handle only a success value or an error code with a
 * message. onNext logs each value as JSON and passes it to success. onError logs the throwable,
 * maps its type to a code and a message, and calls error once. onSubscribe and onComplete do
 * nothing, so this class never keeps or disposes the subscription.
 */
package com.selvabex.app.news.base.net.call

import android.accounts.NetworkErrorException

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.orhanobut.logger.Logger

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.TimeoutException

import org.json.JSONException

/**
 * 统一处理异常问题，给外界成功回调
 */
abstract class BaseObserver<T> : Observer<T> {
    protected abstract fun error(code: Int, e:String )
    protected abstract fun success(result: T)
    fun netWorkError(){}
    override fun onNext(t: T) {
        // The value is turned into JSON with Gson only for logging, before success runs.
        Logger.d(Gson().toJson(t))
        try {
            // Exceptions thrown by success are handed to onError, so the caller's error path runs.
            success(t)
        } catch (e: Exception) {
            onError(e)
        }
    }

    override fun onComplete() {

    }


    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        Logger.e(e.toString())

        val builder = StringBuilder()
        // Any exception thrown by an error implementation is caught and dropped here.
        try {
            // The checks run in order, and the first matching type wins. For example, a
            // SocketTimeoutException is also an InterruptedIOException, and it lands on the
            // timeout branch with code 0. Parse failures get -2, connection failures get 500, and
            // any other type gets -1.
            if (e is NetworkErrorException) {
                builder.append("网络异常")
                error(0, builder.toString())
            } else if (e is NoRouteToHostException || e is UnknownHostException || e is ConnectException) {
                builder.append("连接服务器失败")
                error(500, builder.toString())
            } else if (e is SocketTimeoutException || e is InterruptedIOException || e is TimeoutException) {
                builder.append("请求超时")
                error(0, builder.toString())
            } else if (e is JsonSyntaxException) {
                builder.append("解析错误")
                error(-2, builder.toString())
            } else if (e is JsonParseException || e is JSONException || e is ParseException) {
                builder.append("解析错误")
                error(-2, builder.toString())
            } else {
                //如果以上错误都没有符合的，直接返回错误信息
                error(-1, e.message ?: e.toString())
            }
        } catch (e1: Exception) {

        }

    }
}
