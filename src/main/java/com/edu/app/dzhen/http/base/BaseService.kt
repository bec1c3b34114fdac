/*
 * Gives subclasses the shared Api instance and a request helper that runs an Observable<String> on
 * the IO scheduler and relays its outcome to a BaseCallBack on the main thread.
 */
package com.edu.app.dzhen.http.base

import com.edu.app.dzhen.net.BaseCallBack
import com.edu.app.dzhen.net.service.Api
import com.edu.app.dzhen.net.service.HttpService
import com.selvabex.app.news.base.net.call.BaseObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseService {

    fun base(): Api =
        HttpService.api

    /**
     * subscribeOn keeps the network work off the main thread, and observeOn lets the callbacks
     * update views directly.
     */
    fun request(ob: Observable<String>, call: BaseCallBack) =
        ob.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<String>() {
                override fun error(code: Int, e: String) {
                    call.error(code, e)
                }

                override fun success(result: String) {
                    call.success(result)
                }
            })
}
