/*
 * Carries the same audio fields as AudioPlayInfo but has no nested target field.
 */
package com.edu.app.dzhen.net.entity.radio

class AudioPlaySeInfo {
    var content: String? = null// 稿件原文
    var createTime: Long = 0
    /**
     * Untyped fields such as downloadCount are inferred as Int from their zero default.
     */
    var downloadCount=0
    var followread=0
    var id: Long = 0
    var imgUrl: String? =null
    var mp3path: String? =null
    var mp3TimeComsume:Long = 0
    var title: String? =null
    var typeName: String? =null
    var lockLevel=0
    var menuName:String? =null
    var menuId:Long=0
}
