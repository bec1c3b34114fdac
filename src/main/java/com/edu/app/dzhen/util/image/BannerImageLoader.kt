package com.edu.app.dzhen.util.image

import android.content.Context
import android.widget.ImageView
import com.edu.app.dzhen.util.ImageLoadUtil
import com.youth.banner.loader.ImageLoader

/**
 * Loads each banner picture, given as a url string, through ImageLoadUtil.
 */
class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        ImageLoadUtil.load(context, path?.toString() ?: "", imageView)
    }
}
