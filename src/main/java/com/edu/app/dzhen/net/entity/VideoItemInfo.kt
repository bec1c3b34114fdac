/*
 * Mutable holder for one video entry; ids are Long, counts start at 0, and createTime is a string.
 */
package com.edu.app.dzhen.net.entity

class VideoItemInfo {
    /**
     * Untyped Any?, unlike createTime, which is a String.
     */
    var auditTime: Any? = null
    var collectionCount = 0
    var commentCount = 0
    var createTime: String? = null
    var geoId: Long = 0
    var id: Long = 0
    var pic: String? = null
    var pid: Long = 0
    var playCount = 0
    var publishUserName: String? = null
    var shareCount = 0
    var shareUrl: String? = null
    var status = 0
    var thumbCount = 0
    var title: String? = null
    var updateTime: Any? = null
    var url: String? = null
    var userHeadImg: String? = null
    var videoLength: String? = null
}
