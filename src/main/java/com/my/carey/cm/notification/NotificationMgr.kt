/*
 * Turns each NoticeBody into an auto-cancelling system notification whose tap opens the app's
 * launch activity. Every caller goes through one shared instance, which numbers the notifications
 * itself.
 */
package com.my.carey.cm.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.my.carey.model.im.NoticeBody

/**
 * Posts received notices as system notifications that open the app.
 */
class NotificationMgr private constructor() {
    /**
     * Each notification takes a fresh id, so a new notice sits beside earlier ones instead of
     * replacing them; the counter lives only in this instance.
     */
    private var nextId = 1

    fun handleReceiveNotifyMessage(context: Context, noticeBody: NoticeBody) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O on; creating the same channel id again on a later
        // call leaves the existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "notice", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(noticeBody.title)
            .setContentText(noticeBody.content)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(nextId++, notification)
    }

    companion object {
        private const val CHANNEL_ID = "notice"
        val instance = NotificationMgr()
    }
}
