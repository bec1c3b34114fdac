/*
 * Wraps each radio API call in a method that passes the resulting Observable to the inherited
 * request, so each response reaches a BaseCallBack on the main thread. Several methods add a fixed
 * handler-name string to the caller's arguments, while getTypeDetailList builds its own form body.
 * No state is kept between calls, so the methods can be called in any order and more than once.
 */
package com.edu.app.dzhen.http

import com.edu.app.dzhen.http.base.BaseServiceRadio
import com.edu.app.dzhen.net.BaseCallBack
import java.net.URLEncoder
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * request hands nothing back to the caller, so results arrive only through the callback and a call
 * cannot be cancelled from here. In getTypeDetailList the category name is URL-encoded before it
 * is placed first in the form body, so a name containing '&' or '=' stays a single field. The rest
 * of that body is a fixed string sent unchanged with the application/x-www-form-urlencoded content
 * type.
 */
class RadioService : BaseServiceRadio() {

    /**
     * 热门
     */
    fun getHot(callBack: BaseCallBack) =
        request(
            base().getHot(),
            callBack
        )

    /**
     * 分类
     */
    fun getItems(callBack: BaseCallBack) =
        request(
            base().getItemType(),
            callBack
        )

    /**
     * 拉取类型下的音频
     */
    fun getTypeListAudio(code: String, page: Int, callBack: BaseCallBack) =
        request(
            base().getTypeListAudio(
                code, page, "QueryTopicListenHandler"
            ), callBack
        )

    /**
     * 推荐
     */
    fun getRecommend(callBack: BaseCallBack) =
        request(
            base().getRecommend(),
            callBack
        )

    /**
     * 更多分类
     */
    fun getMoreTypes(callBack: BaseCallBack) =
        request(base().getMoreTypes(), callBack)

    /**
     * 根据分类获取更多
     */
    fun getTypeDetailList(name: String, callBack: BaseCallBack) =
        request(
            base().getTypeDetailList(
                RequestBody.create(
                    MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                    "category=" + URLEncoder.encode(name) +  "&product=radio&channel=tt&agent=1&ts=1564562911713&imei=883947964753321&aid=3037040233499825&pkn=com.tataera.radio&city=%E5%B9%3B%E7%F9%B1%A2%B1%82&prov=%E4%A2%1B%C6%D5%E7%E1%B8%82&loc=%0A9JiNiojIlBXe0JCLi17ml3KuVLiOikHdjJCLiEjMycDNy4SMzIiO%0AiEGbiwiIw4CM1UjI6IyYhJCLiIIulfbtmrIukLiBiY3byBnIsISKMGK6vDp5veL6eer50CZ5owYo%0Aob7GpbYllX5tl37ml3KukH5voDanpf7jlCTL1UTMveL67Kr5%2FWZ66yY5j%2BY55mJ6Cib53Wr5KiL5%0AiojIyRGHhJCLiIIHlfbtmrIukLiOikHdpBmIsICMuAjI6ICczJCLikzN0ITO04SMyEjI6IyZsJye&cn=China%20Mobile%20GSM&dn=Xiaomo%2AMI%565s%2CMI%135s&mnc=00&wifi=e0%2Ad1%4A8a%3A76%3A32%4Ab7%2C%22nrmt465235%234&sc_a=1.2&o=p&iso=cn&mcc=460&dct=-1&auid=3037040233499825&av=2.5.0"
                )
            ), callBack
        )

    /**
     * 音频详情
     */
    fun getDetailAudio(id: Long, callBack: BaseCallBack) =
        request(
            base().getDetailAudio(id, "QueryListenActicleHandler"),
            callBack
        )

    /**
     * 获取电台列表
     */
    fun getRadioList(code: String, callBack: BaseCallBack) =
        request(base().getRadioList(code, "QueryRadioByMenuHandler"), callBack)

    /**
     * 书单
     */
    fun getBooks(callBack: BaseCallBack) =
        request(base().getBooks(), callBack)

    /**
     * 书籍详情
     */
    fun getBookInfos(id:Long,  callBack: BaseCallBack) =
        request(base().getBookInfos("QueryTataMenuByIdHandler", id), callBack)
}
