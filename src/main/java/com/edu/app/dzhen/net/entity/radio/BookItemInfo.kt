package com.edu.app.dzhen.net.entity.radio

import java.io.Serializable

/**
 * One book section: its label and articles; passed whole to BookMoreActivity under "info".
 */
class BookItemInfo : Serializable {
    var label: String? = null
    var acticles: List<ArticleInfo>? = null
}
