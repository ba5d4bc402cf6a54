package com.my.carey.cm.utils

import android.content.Context

object AndroidUtils {
    /** The app's version name from its package info. */
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
