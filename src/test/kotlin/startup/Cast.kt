package startup

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.internal.zzar
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.util.concurrent.Executor

/**
 * Google Play services' cast runtime and a TV, the device's part, as a plain stand-in (without Play
 * services the Cast SDK's CastContext never starts under Robolectric, so no session could). The
 * shadows below, listed in src/test/resources/robolectric.properties, take the SDK's entry points:
 * CastContext.getSharedInstance reads the manifest's options provider as the SDK does and gives one
 * context; its SessionManager holds the session to the TV. `cast:DEVICE` connects a session to a TV
 * named DEVICE, `cast:off` ends it, each reported to the session and cast-state listeners as the
 * runtime reports them. The session's RemoteMediaClient is the SDK's own; its load goes to the TV,
 * which records it (printed as `  cast: load ...`), plays it and answers with its media status in
 * the Cast media protocol (MEDIA_STATUS), which the SDK hands to the callbacks registered with it.
 */
object Cast {
    private val main = Handler(Looper.getMainLooper())
    private var shared: CastContext? = null
    internal var options: CastOptions? = null
    internal val sessionListeners = mutableListOf<Pair<SessionManagerListener<Session>, Class<*>>>()
    internal val stateListeners = mutableListOf<CastStateListener>()
    internal var client: RemoteMediaClient? = null
    private var mediaSessions = 0

    /** What the app loaded on the TV, oldest first. */
    val loads = mutableListOf<MediaLoadRequestData>()

    /** The session to the TV, while one is connected. */
    var session: CastSession? = null
        private set

    /** The TV the session is connected to. */
    var device: CastDevice? = null
        private set

    /** No session, no listeners, nothing loaded: a phone that has cast nothing (PhoneRule calls it). */
    fun reset() {
        shared = null
        options = null
        sessionListeners.clear()
        stateListeners.clear()
        loads.clear()
        session = null
        device = null
        client = null
    }

    /** The step: `cast:DEVICE` connects a session to the TV named DEVICE, `cast:off` ends it. */
    fun step(phone: Phone, arg: String) = when {
        arg == "off" -> end() ?: throw StepFailed("no cast session to end")
        arg.isBlank() -> throw StepFailed("cast is cast:DEVICE or cast:off")
        else -> connect(phone.app, arg)
    }

    /** The shared CastContext, made once with the options of the manifest's OptionsProvider, as the SDK makes it. */
    fun context(app: Context): CastContext = shared ?: run {
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        val provider = info.metaData?.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY)
            ?: throw IllegalStateException("The manifest names no cast options provider")
        val given = (Class.forName(provider).getDeclaredConstructor().newInstance() as OptionsProvider).getCastOptions(app.applicationContext)
        options = given
        CastContext::class.java.declaredConstructors.single { it.parameterCount == 5 }.let { c ->
            c.isAccessible = true
            c.newInstance(app.applicationContext, given, emptyList<Any>(), null, null) as CastContext
        }.also { shared = it }
    }

    private fun connect(app: Context, name: String): CastSession {
        end()
        val given = context(app).castOptions
        // The TV's record as discovery gives it (play-services-cast 22.1.0's constructor: id, host, name, model, version, port, ...).
        device = CastDevice::class.java.declaredConstructors.single { it.parameterCount == 19 }.let { c ->
            c.isAccessible = true
            c.newInstance("tv-${name.hashCode().toUInt()}", null, name, "TV", "1", 8009, emptyList<Any>(), 5, 0,
                null, null, 0, null, null, null, false, null, null, null) as CastDevice
        }
        val started = CastSession(app.applicationContext, CastMediaControlIntent.categoryForCast(given.receiverApplicationId),
            "session-${System.nanoTime()}", given, null, null)
        // The SDK's own media client, as a session builds it when the receiver app has started.
        client = RemoteMediaClient(zzar(null))
        session = started
        state(CastState.CONNECTING)
        notify(started) { onSessionStarting(it) }
        notify(started) { onSessionStarted(it, it.sessionId!!) }
        state(CastState.CONNECTED)
        println("  cast: session on $name (receiver ${given.receiverApplicationId})")
        return started
    }

    private fun end(): CastSession? {
        val ended = session ?: return null
        notify(ended) { onSessionEnding(it) }
        session = null
        client = null
        notify(ended) { onSessionEnded(it, 0) }
        state(CastState.NOT_CONNECTED)
        println("  cast: session on ${device?.friendlyName} ended")
        device = null
        return ended
    }

    private fun notify(session: Session, call: SessionManagerListener<Session>.(Session) -> Unit) =
        sessionListeners.toList().filter { it.second.isInstance(session) }.forEach { it.first.call(session) }

    private fun state(state: Int) = stateListeners.toList().forEach { it.onCastStateChanged(state) }

    /** The TV takes a load: it records it, starts playing (when asked to) and reports its media status. */
    fun load(client: RemoteMediaClient, request: MediaLoadRequestData) {
        val media = request.mediaInfo ?: return
        loads += request
        val meta = media.metadata
        println("  cast: load ${media.contentId} type=${media.contentType} at=${request.currentTime}ms autoplay=${request.autoplay}" +
            " title=\"${meta?.getString(MediaMetadata.KEY_TITLE)}\" subtitle=\"${meta?.getString(MediaMetadata.KEY_SUBTITLE)}\"" +
            " images=${meta?.images?.size ?: 0} on ${device?.friendlyName}")
        val status = JSONObject().put("type", "MEDIA_STATUS").put("requestId", 0).put("status", JSONArray().put(JSONObject()
            .put("mediaSessionId", ++mediaSessions).put("playbackRate", 1.0)
            .put("playerState", if (request.autoplay == false) "PAUSED" else "PLAYING")
            .put("currentTime", request.currentTime / 1000.0).put("supportedMediaCommands", 15)
            .put("volume", JSONObject().put("level", 1.0).put("muted", false))
            .put("media", media.zza())))
        main.post { if (this.client === client) client.onMessageReceived(device!!, RemoteMediaClient.NAMESPACE, status.toString()) }
    }
}

@Implements(CastContext::class)
class ShadowCastContext {
    companion object {
        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context): CastContext = Cast.context(context)

        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context, executor: Executor): Task<CastContext> = Tasks.forResult(Cast.context(context))
    }

    @RealObject
    private lateinit var real: CastContext
    private var sessionManager: SessionManager? = null

    /** Play services' part of the context (its module, the route discovery) is the stand-in's. */
    @Implementation
    fun __constructor__(context: Context, options: CastOptions, providers: List<*>,
                        a: com.google.android.gms.internal.cast.zzbf?, b: com.google.android.gms.cast.internal.zzn?) {
        sessionManager = SessionManager(null, context)
    }

    @Implementation
    fun getSessionManager(): SessionManager = sessionManager!!

    @Implementation
    fun getCastOptions(): CastOptions = Cast.options!!

    @Implementation
    fun getCastState(): Int = if (Cast.session != null) CastState.CONNECTED else CastState.NOT_CONNECTED

    @Implementation
    fun addCastStateListener(listener: CastStateListener) {
        Cast.stateListeners += listener
    }

    @Implementation
    fun removeCastStateListener(listener: CastStateListener) {
        Cast.stateListeners -= listener
    }

    @Implementation
    fun getMergedSelector(): MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory(CastMediaControlIntent.categoryForCast(Cast.options!!.receiverApplicationId)).build()
}

@Implements(SessionManager::class)
class ShadowSessionManager {
    @Implementation
    fun getCurrentCastSession(): CastSession? = Cast.session

    @Implementation
    fun getCurrentSession(): Session? = Cast.session

    @Implementation
    fun addSessionManagerListener(listener: SessionManagerListener<Session>) {
        Cast.sessionListeners += listener to Session::class.java
    }

    @Suppress("UNCHECKED_CAST")
    @Implementation
    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        Cast.sessionListeners += (listener as SessionManagerListener<Session>) to type
    }

    @Implementation
    fun removeSessionManagerListener(listener: SessionManagerListener<Session>) {
        Cast.sessionListeners.removeAll { it.first === listener }
    }

    @Implementation
    fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        Cast.sessionListeners.removeAll { it.first === listener }
    }
}

/** A session's link to Play services is the stand-in's: it is connected while it is the current one. */
@Implements(Session::class)
open class ShadowSession {
    @RealObject
    private lateinit var real: Session
    private var id: String? = null

    @Implementation
    fun __constructor__(context: Context, category: String, sessionId: String) {
        id = sessionId
    }

    @Implementation
    fun getSessionId(): String? = id

    @Implementation
    fun isConnected(): Boolean = real === Cast.session

    @Implementation
    fun isConnecting(): Boolean = false

    @Implementation
    fun isDisconnected(): Boolean = real !== Cast.session

    @Implementation
    fun isDisconnecting(): Boolean = false

    @Implementation
    fun isResuming(): Boolean = false

    @Implementation
    fun isSuspended(): Boolean = false
}

@Implements(CastSession::class)
class ShadowCastSession : ShadowSession() {
    @RealObject
    private lateinit var real: CastSession

    @Implementation
    fun __constructor__(context: Context, category: String, sessionId: String, options: CastOptions,
                        a: com.google.android.gms.internal.cast.zzbf?, b: com.google.android.gms.cast.framework.media.internal.zzu?) {
    }

    @Implementation
    fun getCastDevice(): CastDevice? = if (real === Cast.session) Cast.device else null

    @Implementation
    fun getRemoteMediaClient(): RemoteMediaClient? = if (real === Cast.session) Cast.client else null

    /** The TV's volume, as its status tells it: full and not muted; it sends no volume changes. */
    @Implementation
    fun addCastListener(listener: com.google.android.gms.cast.Cast.Listener) {}

    @Implementation
    fun removeCastListener(listener: com.google.android.gms.cast.Cast.Listener) {}

    @Implementation
    fun isMute(): Boolean = false

    @Implementation
    fun getVolume(): Double = 1.0
}

/** The SDK's media client; what it loads goes to the TV. */
@Implements(RemoteMediaClient::class)
class ShadowRemoteMediaClient {
    @RealObject
    private lateinit var real: RemoteMediaClient

    @Implementation
    fun load(request: MediaLoadRequestData): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        Cast.load(real, request)
        return null
    }
}
