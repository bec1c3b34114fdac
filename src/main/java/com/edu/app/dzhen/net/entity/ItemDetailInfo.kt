/*
 * Mutable holder for one entry's detail; it shares many field names with HomeItemInfo but adds
 * detail text, a share URL and thumb counts.
 */
package com.edu.app.dzhen.net.entity

class ItemDetailInfo {
    var advertisingImagesVo: Any? = null
    var classificationId: Long = 0
    var classificationName: String? = null
    var contentDetail: String? = null
    var contentId: Long = 0
    var contentTitle: String? = null
    var contentTypeCode = 0
    var count = 0
    var coverUrl1: String? = null
    /**
     * Unlike coverUrl1, the second and third covers are untyped Any?.
     */
    var coverUrl2: Any? = null
    var coverUrl3: Any? = null
    var headSculpture: String? = null
    var issueDate: String? = null
    var label: String? = null
    var pid: Long = 0
    var publishDate: String? = null
    var shareUrl: String? = null
    var thumbContent = 0
    var thumbNum = 0
    var writerName: String? = null
}
