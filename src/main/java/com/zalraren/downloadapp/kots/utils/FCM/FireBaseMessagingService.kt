/*
 * Handles Firebase Cloud Messaging callbacks. A message that carries a notification payload
 * becomes a system notification that opens MainActivity when tapped. Data-only messages are
 * ignored, and a new token is only logged. Each time it posts, showNotification registers the
 * "message" channel first. Every post uses notification id 0, so a new message replaces the one
 * already shown.
 */
package com.zalraren.downloadapp.kots.utils.FCM

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.log.Logger
import app.resources.DrawableResources
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalraren.downloadapp.kots.MainActivity

class FireBaseMessagingService : FirebaseMessagingService() {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Channel {
        companion object {
            /**
             * Declared as var, so the channel id is read from this field on every notification.
             */
            var MESSAGE = "message"
        }
    }

    companion object {
        fun getSmallIcon() = DrawableResources.ic_notification
    }

    private fun showNotification(remoteMessage: RemoteMessage) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // From Android S a PendingIntent must state its mutability, so this branch passes
        // FLAG_MUTABLE. Below S, FLAG_ONE_SHOT lets the intent fire only once. Both branches use
        // request code 0.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE,
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT,
            )
        }

        // On Android O and later the channel's own settings take precedence over the builder's.
        // This channel turns off sound, lights and vibration.
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val channelId = Channel.MESSAGE

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(getSmallIcon())
            .setContentTitle(remoteMessage.notification?.title)
            .setContentText(remoteMessage.notification?.body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(remoteMessage.notification?.body))
            .setAutoCancel(true)
            .setSound(sound)
            .setContentIntent(pendingIntent)


        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channel = NotificationChannel(channelId, "MESSAGE", NotificationManager.IMPORTANCE_HIGH).apply {
            description = "MESSAGE Notification"
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            lightColor = Color.GRAY
            setSound(null, null)
            enableLights(false)
            enableVibration(false)
        }
        // If a channel with this id already exists, creating it again changes only its name and
        // description; importance and sound stay as first registered.
        notificationManager.createNotificationChannel(channel)
        notificationManager.notify(0, notificationBuilder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only the notification block is checked, so data-only messages post nothing.
        remoteMessage.notification?.let {
            showNotification(remoteMessage)
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Logger.print(
            FireBaseMessagingService::class.java.simpleName,
            ::onNewToken.name,
            "New token: $newToken",
        )
    }
}
