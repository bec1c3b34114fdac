/*
 * Describes one audio article with its mp3 path, script text, cover image and menu grouping, all
 * as mutable defaulted fields.
 */
package com.edu.app.dzhen.net.entity.radio

class AudioPlayInfo {
    var createTime: Long = 0
    var downloadCount=0
    var id: Long = 0
    var content: String? = null// 稿件原文
    var imgUrl: String? =null
    var mp3path: String? =null
    var mp3TimeComsume:Long = 0
    var title: String? =null
    var typeName: String? =null
    var lockLevel=0
    var menuName:String? =null
    var followread=0
    var menuId:Long=0
   /**
    * target has the same type, so one entry can nest another; it stays null unless it is set.
    */
   var  target: AudioPlayInfo?=null
}
