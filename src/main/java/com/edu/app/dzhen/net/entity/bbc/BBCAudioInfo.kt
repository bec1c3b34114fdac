/*
 * Holds one BBC audio item as mutable properties: BbcId defaults to zero and every text field to
 * null.
 */
package com.edu.app.dzhen.net.entity.bbc

class BBCAudioInfo {
    var BbcId: Long = 0
    var CreatTime: String? = null
    var DescCn: String? = null
    var HotFlg: String? = null
    var Category: String? = null
    var Pic: String? = null
    var PublishTime: String? = null
    /**
     * ReadCount is stored as a String, not a number, so it must be parsed before any arithmetic.
     */
    var ReadCount: String? = null
    var Sound: String? = null
    var Title: String? = null
    var Title_cn: String? = null
    var Url: String? = null
}
