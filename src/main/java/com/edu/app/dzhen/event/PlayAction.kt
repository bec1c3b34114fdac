/*
 * Serializable holder of one audio item's id, texts, URLs and an action string.
 */
package com.edu.app.dzhen.event

import java.io.Serializable

class PlayAction(
        var itemId: Long,
        var title: String,
        var name: String,
        var url: String,
        var cover: String,
        var action: String
) : Serializable
