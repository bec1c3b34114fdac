/*
 * Mutable holder for one listed item; ids and timestamps are Long, and several fields are untyped
 * Any? that need type checks before use.
 */
package com.edu.app.dzhen.net.entity

class FinanceInfo {
    var author: String? = null
    var cateId: Long = 0
    var cateName: String? = null
    var createDate: Long = 0
    var createTime: Long = 0
    var dataSource: Any? = null
    var dataStatus = 0
    var dayFirstInfo = false
    var id: Long = 0
    var imgPath: String? = null
    /**
     * Both the list and each of its entries may be null.
     */
    var imgPathList: List<String?>? = null
    var isNewInfo = 0
    var isRead: Any? = null
    var newsSource: String? = null
    var originalStatus = 0
    var sonCateId: Any? = null
    var sonCateName: String? = null
    var status = 0
    var theme: Any? = null
    var title: String? = null
    var topStatus = 0
    var updateTime: Any? = null
}
