// Stand-in for the oscvpush push SDK (com.siyee.oscvpush), which no registry here serves: only the
// members this app calls.
package com.siyee.oscvpush.util

import android.util.Log

object LogUtils {
    @JvmStatic
    fun e(msg: String) {
        Log.e("oscvpush", msg)
    }
}
