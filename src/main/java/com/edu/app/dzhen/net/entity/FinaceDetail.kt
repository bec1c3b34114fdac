/*
 * Mutable holder for one content item plus paging counters; every Int field starts at 0.
 */
package com.edu.app.dzhen.net.entity

class FinaceDetail {
    var browseNumber = 0
    var commentNumber = 0
    var content: String? = null
    var endIndex = 0
    var endNum = 0
    var id = 0
    var infoId = 0
    var pageNum = 0
    var pageSize = 0
    var pages = 0
    var pariseNumber = 0
    /**
     * Typed Any?, so readers must check the runtime type before use.
     */
    var relatedCate: Any? = null
    var relatedStock: String? = null
    var sortRule: Any? = null
    var sortType = 0
    var startIndex = 0
    var startPosition = 0
    var total = 0
}
