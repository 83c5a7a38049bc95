package startup

import android.content.ComponentName
import android.content.Intent
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.zalraren.downloadapp.kots.deeplink.DeepLinkRouterActivity
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Stand-in for the attribution service's part in a deep link (it can't be had here): the link opens
 * the app's exported router with the VIEW intent, and the service's answer, a FOUND result made from
 * the link's own deep_link_* query parameters, reaches the listener the app subscribed with the SDK.
 */
object Attribution {
    fun open(phone: Phone, intent: Intent) {
        phone.deliver(intent.setComponent(ComponentName(phone.app, DeepLinkRouterActivity::class.java)))
        val uri = intent.data!!
        val values = uri.queryParameterNames.filter { it.startsWith("deep_link_") }.associateWith { uri.getQueryParameter(it)!! }
        subscribed().onDeepLinking(DeepLinkResult(DeepLink.AFKeystoreWrapper(values), null))
    }

    /** The listener the SDK holds (TVApplication subscribed it), found among the SDK's objects. */
    private fun subscribed(): DeepLinkListener {
        val seen = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        val queue = ArrayDeque<Any>(listOf(AppsFlyerLib.getInstance()))
        while (queue.isNotEmpty()) {
            val value = queue.removeFirst()
            if (value is DeepLinkListener) return value
            if (!seen.add(value)) continue
            generateSequence<Class<*>>(value.javaClass) { it.superclass }.takeWhile { it.name.startsWith("com.appsflyer") }
                .flatMap { it.declaredFields.asSequence() }.filter { !it.type.isPrimitive }
                .forEach { field ->
                    field.isAccessible = true
                    val held = field.get(if (Modifier.isStatic(field.modifiers)) null else value) ?: return@forEach
                    if (held is DeepLinkListener || held.javaClass.name.startsWith("com.appsflyer")) queue += held
                }
        }
        throw StepFailed("no deep-link listener is subscribed with the attribution SDK")
    }
}
