/*
 * Holds one radio list item with its category, code, images, lock level and counts.
 */
package com.edu.app.dzhen.net.entity.radio

class RadioItemInfo {
    var category: String? =null
    var code: String?=null
    var id: Long=0
    /**
     * createTime is an Int here, while RadioPlayInfo and TypeAudioInfo store it as a Long.
     */
    var createTime: Int=0
    var downloadCount=0
    var imgUrl: String?=null
    var lockLevel=0
    var menuName: String?=null
    var num=0
    var prefaceImgUrl: String?=null
    var title: String?=null
    var typeName: String?=null
}
