// Stand-in for the oscvpush push SDK (com.siyee.oscvpush), which no registry here serves: only the
// members this app calls.
package com.siyee.oscvpush.util

import android.os.Build

object RomUtils {
    private val PUSH_ROMS = listOf("xiaomi", "huawei", "honor", "oppo", "vivo", "meizu")

    @JvmStatic
    fun isXiaomi(): Boolean = Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)

    /** Whether the phone's maker runs a push service of its own. */
    @JvmStatic
    fun isSupportedPush(): Boolean = Build.MANUFACTURER.lowercase() in PUSH_ROMS
}
