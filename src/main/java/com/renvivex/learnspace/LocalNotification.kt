/*
 * Shows an alert as a high-importance system notification. Its channel is created again before
 * every post, so the first alert needs no separate setup step.
 */
package com.renvivex.learnspace

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

private const val BROADCAST_CHANNEL = "broadcasts"

/** Posts a broadcast alert as a local notification on its own channel. */
fun sendLocalNotification(context: Context, title: String, message: String) {
    val manager = context.getSystemService(NotificationManager::class.java)!!
    // Notification channels exist only from API 26. Creating a channel whose id already exists
    // makes no second channel, so doing this on every call is harmless.
    if (Build.VERSION.SDK_INT >= 26) {
        manager.createNotificationChannel(
            NotificationChannel(BROADCAST_CHANNEL, "Broadcasts", NotificationManager.IMPORTANCE_HIGH)
        )
    }
    val notification = NotificationCompat.Builder(context, BROADCAST_CHANNEL)
        .setSmallIcon(android.R.drawable.ic_dialog_info)
        .setContentTitle(title)
        .setContentText(message)
        .setAutoCancel(true)
        .build()
    // The id is the current time in milliseconds cut to an Int. Alerts posted at different moments
    // therefore stack instead of replacing one another.
    manager.notify(System.currentTimeMillis().toInt(), notification)
}
