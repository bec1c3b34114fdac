/*
 * Gives subclasses the BBCApi from HttpServiceBBC and a request helper that subscribes on the IO
 * scheduler and relays each error or result to a BaseCallBack on the main thread.
 */
package com.edu.app.dzhen.http.base

import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.service.BBCApi
import com.edu.app.dzhen.net.service.HttpServiceBBC
import com.selvabex.app.news.base.net.call.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseServiceBBC {

    fun base(): BBCApi =
        HttpServiceBBC.api


    /**
     * Unlike BaseService, this accepts Observable<Any>, so a result of any type reaches
     * call.success without conversion.
     */
    fun request(ob: Observable<Any>, call: BaseCallBack) =
        ob.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<Any>() {
                override fun error(code: Int, e: String) {
                    call.error(code, e)
                }

                override fun success(result: Any) {
                    call.success(result)
                }
            })
}
