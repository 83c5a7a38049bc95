package startup

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Firebase's delivery on the device: a push message handed to the app's messaging service, and a tap on the notification shown. */
object Push {
    /** `push:TITLE|BODY`: a message with that notification, as Firebase hands it to the manifest's MESSAGING_EVENT service. */
    fun receive(phone: Phone, arg: String) {
        val app = phone.app
        val info = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .firstOrNull()?.serviceInfo ?: throw StepFailed("the manifest has no messaging service")
        val type = Class.forName(info.name).asSubclass(FirebaseMessagingService::class.java)
        val service = Robolectric.buildService(type).create().get()
        val data = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", arg.substringBefore('|'))
            putString("gcm.n.body", arg.substringAfter('|', ""))
        }
        service.onMessageReceived(RemoteMessage(data))
        val shown = newest(phone) ?: return phone.out("  notification: none shown")
        phone.out("  notification: channel=${shown.channelId} title=${shown.extras.getString(NotificationCompat.EXTRA_TITLE)} " +
            "text=${shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)}")
    }

    private fun newest(phone: Phone) = shadowOf(phone.app.getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull()

    /** `tap:notification`: the newest notification's content intent is sent, as the shade does on a tap. */
    fun tapNewest(phone: Phone) {
        val notification = newest(phone) ?: throw StepFailed("no notification shows")
        val intent = shadowOf(notification.contentIntent).savedIntent ?: throw StepFailed("the notification opens nothing")
        phone.deliver(Intent(intent))
    }
}
