/*
 * Loads images into ImageViews through the app's generated Glide API, first rewriting media-host
 * paths that lack a scheme into https URLs. Both loadImage overloads build the same chain: load
 * the normalized URL, apply the caller's RequestOptions if given, set the placeholder and error
 * drawable, then start the load into the view. They differ only in whether the request is bound to
 * a Context or to a Fragment lifecycle.
 */
package com.cyvoria.rider.utils

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.RequestOptions
import com.cyvoria.rider.GlideApp
import com.cyvoria.rider.GlideRequest
import com.cyvoria.rider.R

object GlideUtil {
    const val RES_HOST = "res.media-host.example"

    fun loadImage(context: Context, view: ImageView, url: String?, placeholder: Int? = null, options: RequestOptions? = null) {
        GlideApp.with(context).load(getMediaUrl(url)).let {
            if (null == options) {
                it
            } else {
                it.apply(options)
            }
        }.let {
            if (null == placeholder) {
                // With no placeholder given, the default mipmap serves as both the loading and the
                // error drawable.
                it.placeholder(R.mipmap.def_image).error(R.mipmap.def_image)
            } else {
                it.placeholder(placeholder).error(placeholder)
            }
        }.into(view)
    }

    fun loadImage(fragment: Fragment, view: ImageView, url: String?, placeholder: Int? = null, options: RequestOptions? = null) {
        GlideApp.with(fragment).load(getMediaUrl(url)).let {
            if (null == options) {
                it
            } else {
                it.apply(options)
            }
        }.let {
            if (null == placeholder) {
                it.placeholder(R.mipmap.def_image).error(R.mipmap.def_image)
            } else {
                it.placeholder(placeholder).error(placeholder)
            }
        }.into(view)
    }

    fun getMediaUrl(url: String?): String {
        return if (null != url) {
            var temp: String = url
            if (temp.startsWith("/$RES_HOST")) {
                temp = "https:/$temp"
            } else if (temp.startsWith("//$RES_HOST")) {
                temp = "https:$temp"
            }
            temp
        } else {
            ""
        }
    }
}
