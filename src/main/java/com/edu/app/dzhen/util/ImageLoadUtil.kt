/*
 * Wraps Glide to load a URL into an ImageView with one preset per method: center crop with
 * automatic disk caching, a placeholder, rounded corners, no transformation, or blur. Each request
 * is bound to the lifecycle of the given context through Glide.with. Every method except loadRound
 * is @JvmStatic, so Java callers reach loadRound through ImageLoadUtil.Companion.
 */
package com.edu.app.dzhen.util

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform

import jp.wasabeef.glide.transformations.BlurTransformation

class ImageLoadUtil {
    companion object {
        @JvmStatic
        fun load(context: Context, url: String, imageView: ImageView) {
            // AUTOMATIC lets Glide choose what to cache on disk based on where the data comes
            // from.
            Glide.with(context).load(url)
                    .apply(RequestOptions().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView)
        }

        /**
         * centerCrop runs before the corner rounding; the two are chained, since optionalTransform
         * replaces the transformation that centerCrop set. optionalTransform skips them for
         * resource types it cannot transform, rather than failing.
         */
        fun loadRound(context: Context, url: String,radius:Int, imageView: ImageView){
            Glide.with(context).load(url)
                    .apply(RequestOptions().centerCrop()
                            .optionalTransform(MultiTransformation(CenterCrop(), RoundedCorners(radius)))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView)
        }

        @JvmStatic
        fun loadPlaceholder(context: Context, url: String, imageView: ImageView) {
            // Uses the same options as the first load overload: center crop and automatic disk
            // caching.
            Glide.with(context).load(url)
                    .apply(RequestOptions().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView)
        }

        @JvmStatic
        fun load(context: Context, url: String,defaultImg: Int, imageView: ImageView) {
            // defaultImg is a drawable resource shown in the view while the URL loads.
            Glide.with(context).load(url)
                    .apply(RequestOptions().centerCrop().placeholder(defaultImg)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView)
        }

        @JvmStatic
        fun loadNoType(context: Context, url: String, imageView: ImageView) {
            // With no transformation set, Glide picks its scaling from the ImageView's scaleType.
            Glide.with(context).load(url)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView)
        }

        @JvmStatic
        fun loadBlur(context: Context, url: String, blur:Int?,imageView: ImageView) {
            // Applies only the blur, with no crop. A null blur uses radius 50, so loadBlur(ctx,
            // url, null, view) blurs at 50.
            Glide.with(context).load(url).apply(bitmapTransform(BlurTransformation(blur?:50))).into(imageView)
        }
    }
}
