/*
 * Mutable holder of three nullable strings: name, pic and url.
 */
package com.edu.app.dzhen.net.entity

class TvInfo {
    var name: String? = null
    var pic: String? = null
    var url: String? = null
}
