// Stand-in for the oscvpush push SDK (com.siyee.oscvpush), which no registry here serves: a plain
// stand-in that registers with no push service and reads a message from the intent's extras.
package com.siyee.oscvpush.mi

import android.content.Context
import android.content.Intent

class MiPushRegister private constructor() {

    /** The message an opened notification carries: the intent's extras, or null when it has none. */
    fun buildMessage(intent: Intent): MiPushMessage? {
        val extras = intent.extras ?: return null
        return MiPushMessage(extras.keySet().associateWith { extras.get(it)?.toString() })
    }

    class MiPushMessage(val extra: Map<String, String?>)

    companion object {
        private val instance = MiPushRegister()

        @JvmStatic
        fun getInstance(context: Context): MiPushRegister = instance
    }
}
