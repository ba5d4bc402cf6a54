/*
 * Success messages use the short toast duration and error messages the long one. The resource
 * overload looks the string up first.
 */
package com.my.carey.cm.widget

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short toasts for a success or an error.
 */
object Toasty {
    fun success(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun error(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    fun error(context: Context, @StringRes resId: Int) {
        error(context, context.getString(resId))
    }
}
