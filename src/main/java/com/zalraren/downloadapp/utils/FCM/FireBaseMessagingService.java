/*
 * Receives Firebase Cloud Messaging pushes and, when a message carries a notification payload,
 * posts it as a system notification that opens MainActivity when tapped. onMessageReceived drops
 * messages without that payload before showNotification builds the notification, and onNewToken
 * only logs the new registration token.
 */
package com.zalraren.downloadapp.utils.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.AppLogger.Logger;
import com.zalraren.downloadapp.view.MainActivity;

public class FireBaseMessagingService extends FirebaseMessagingService {
    private void showNotification(RemoteMessage message) {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in the
        // task, so the tap returns to it instead of stacking on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = "message";
        // Title and body come from the notification payload, which onMessageReceived has checked
        // is non-null; the body also fills the expanded BigTextStyle view.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle(message.getNotification().getTitle())
                        .setContentText(message.getNotification().getBody())
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getNotification().getBody()))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "MESSAGE",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("MESSAGE Notification");
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setLightColor(Color.GRAY);
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);



            notificationManager.createNotificationChannel(channel);
        }

        // Every notification uses id 0, so a new message replaces one still shown instead of
        // adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.getNotification() != null) {
            showNotification(message);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.print("MyFirebaseMsgService", "onNewToken", "New token: " + token);
    }

    /**
     * Returns the fixed small-icon resource used for every notification.
     */
    private static int getNotificationIcon() {
        int iconLevel = R.drawable.ic_notification;
        return iconLevel;

    }

}
