/*
 * Configures the Cast framework for this app. The receiver application ID comes from a string
 * resource, and launch options allow an Android receiver. Media options add a notification with
 * playback toggle and stop-casting actions, and route the expanded controller to
 * ExpandedControlsActivity. No extra session providers are added.
 */
package com.zalraren.downloadapp.cast

import android.content.Context
import app.resources.StringResIds
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {

    /**
     * 기본 카스팅 설정
     */
    override fun getCastOptions(context: Context): CastOptions {

        // The index array picks which of the listed actions appear in the compact notification;
        // indices 0 and 1 select both the toggle and the stop action.
        val notificationOptions = NotificationOptions.Builder()
            .setActions(
                listOf(
                    MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                    MediaIntentReceiver.ACTION_STOP_CASTING
                ), intArrayOf(0, 1)
            )
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()

        // Marks the launch as compatible with Android receiver apps, not only web receivers.
        val launchOptions = LaunchOptions.Builder()
            .setAndroidReceiverCompatible(true)
            .build()

        return CastOptions.Builder()
            .setLaunchOptions(launchOptions)
            .setReceiverApplicationId(context.getString(StringResIds.app_id))
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Returning null adds no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
