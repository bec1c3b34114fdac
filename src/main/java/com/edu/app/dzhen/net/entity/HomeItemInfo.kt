/*
 * Mutable holder for one home list entry; ids are Long, dates are kept as strings and counts start
 * at 0.
 */
package com.edu.app.dzhen.net.entity

class HomeItemInfo {
    var advFlag = 0
    var contentId: Long = 0
    var contentTitle: String? = null
    var contentTypeCode = 0
    var count = 0
    /**
     * Three separate cover slots, each nullable.
     */
    var coverUrl1: String? = null
    var coverUrl2: String? = null
    var coverUrl3: String? = null
    var degreeOfHot = 0
    var imageCount = 0
    var issueDate: String? = null
    var liveStatus = 0
    var pid: Long = 0
    var publishDate: String? = null
    var readHistoryId = 0
    var videoTime = 0
    var writerName: String? = null
}
