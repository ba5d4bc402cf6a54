/*
 * Reads and writes booleans on a given SharedPreferences; writes use apply, so they finish
 * asynchronously.
 */
package com.my.carey.cm.utils

import android.content.SharedPreferences

object SpUtils {
    fun getBoolean(sp: SharedPreferences, key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    fun putBoolean(sp: SharedPreferences, key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }
}
