package com.edu.app.dzhen.event

import java.io.Serializable

/**
 * 播放事件携带的音频信息
 */
class PlayItemInfo(
        var itemId: Long,
        var title: String,
        var name: String,
        var url: String,
        var cover: String,
        var action: String,
        var now: Long,
        var count: Long
) : Serializable
