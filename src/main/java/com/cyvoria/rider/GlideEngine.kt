/*
 * Adapts PictureSelector's image-engine interface to Glide through the GlideApp entry point, so
 * the picker's previews, folder covers and grid thumbnails are all drawn by Glide. One instance is
 * created eagerly in the companion, and createGlideEngine hands out that same object on every
 * call.
 */
package com.cyvoria.rider

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector's image loading, done by Glide.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        GlideApp.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        // Loads into imageView the same way as the three-argument overload; longImageView and
        // callback are left untouched.
        GlideApp.with(context).load(url).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // centerCrop fills the thumbnail's bounds and crops the overflow, where loadImage keeps
        // Glide's default fit.
        GlideApp.with(context).load(url).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        GlideApp.with(context).load(url).centerCrop().into(imageView)
    }

    companion object {
        private val instance = GlideEngine()

        fun createGlideEngine(): GlideEngine = instance
    }
}
