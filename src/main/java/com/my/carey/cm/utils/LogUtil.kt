/*
 * Writes error-level log lines under one fixed tag.
 */
package com.my.carey.cm.utils

import android.util.Log

object LogUtil {
    private const val TAG = "rider"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
