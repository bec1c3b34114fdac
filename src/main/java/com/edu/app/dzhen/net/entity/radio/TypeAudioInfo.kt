/*
 * Has the same fields as RadioItemInfo, except that createTime is a Long here rather than an Int.
 */
package com.edu.app.dzhen.net.entity.radio

class TypeAudioInfo {
    var category: String? =null
    var code: String?=null
    var id: Long=0
    var createTime: Long=0
    var downloadCount=0
    var imgUrl: String?=null
    var lockLevel=0
    var menuName: String?=null
    var num=0
    var prefaceImgUrl: String?=null
    var title: String?=null
    var typeName: String?=null
}
