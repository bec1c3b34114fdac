package com.edu.app.dzhen.net.entity.radio

import java.io.Serializable

/**
 * One article of a book section; passed whole to BookItemListActivity under "info".
 */
class ArticleInfo : Serializable {
    var id: Long = 0
    var title: String = ""
    var subtitle: String? = null
    var imgUrl: String? = null
    var typeName: String? = null
    var num = 0
    var viewTimes = 0
}
