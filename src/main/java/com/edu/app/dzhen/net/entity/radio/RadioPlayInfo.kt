/*
 * Holds one radio entry with its name, playUrl, cover image, remark, creation time and view count.
 */
package com.edu.app.dzhen.net.entity.radio

class RadioPlayInfo {
    var category: String?=null
    var code: String?=null
    var id:Long = 0
    var createTime:Long=0
    var viewTimes=0
    var imgUrl: String?=null
    var name: String?=null
    var playUrl: String?=null
    var remark: String?=null

}
