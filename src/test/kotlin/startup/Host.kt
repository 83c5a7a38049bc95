package startup

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.kots.tutorial.TutorialActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * stubs/server/server.py as a child process on a free port; close() stops it and the processes it
 * started. [log] keeps its request lines (method, path, query, form); [echo] also prints each.
 */
class StandInServer(dataDir: File? = null, private val echo: Boolean = false) : AutoCloseable {
    private val process: Process
    val url: String
    val log: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        val command = mutableListOf("python3", "stubs/server/server.py", "0")
        if (dataDir != null) command += listOf("--data", dataDir.path)
        process = ProcessBuilder(command).redirectErrorStream(true).start()
        val out = process.inputStream.bufferedReader()
        url = generateSequence { out.readLine() }.first { it.startsWith("serving on ") }.removePrefix("serving on ").trim()
        thread(isDaemon = true) {
            out.forEachLine {
                log += it
                if (echo) println("  [server] $it")
            }
        }
    }

    override fun close() {
        // python3 may be a shim that started the real interpreter as its child.
        process.toHandle().descendants().forEach { it.destroy() }
        process.destroy()
        process.waitFor(5, TimeUnit.SECONDS)
    }
}

/** The device's and the user's part while the app starts: network, permissions, video playback, taps. */
object Host {
    const val CLIP_MS = 3000

    /**
     * Between tests Robolectric drops the main looper's messages and the Choreographer's callbacks,
     * while Compose's main-thread dispatcher (made once per process) still believes its dispatch
     * and its frame are scheduled, and would wait for them forever: it is told they are not.
     */
    fun freshComposeFrames() {
        val main = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            main.javaClass.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(main, false)
        }
    }

    /** The manifest's permissions, and the storage ones IntroActivity checks though SDK 35 no longer lists them. */
    fun grantRequestedPermissions(app: Application) {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions.orEmpty(),
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
    }

    /** External storage mounted with free space, as a phone has it (Robolectric reports it removed). */
    fun mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 20, 1 shl 19, 1 shl 19)
    }

    /** Marks the active network as having [transport] and the internet, or neither when null. */
    fun setNetwork(app: Application, transport: Int?) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (transport != null) shadowOf(caps).addTransportType(transport).also { shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * The Firebase settings a build bakes in from google-services.json (which the project lacks);
     * the key has the right form but is no real one, so Firebase's own calls fail and are only logged.
     */
    fun initFirebase(app: Application) {
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:000000000000:android:0000000000000000").setApiKey("AIza" + "0".repeat(35)).setProjectId("stand-in").build())
    }

    /** Starts the manifest's launcher activity the way the home screen does. */
    fun launch(app: Application): Activity {
        initFirebase(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Lets time pass on the main looper in 100 ms steps (real sleeps between them let OkHttp's threads
     * deliver) until [done] or the timeout; plays any video the screen has started to its end.
     */
    fun idleUntil(activity: Activity, timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val played = mutableSetOf<VideoView>()
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            videoViews(activity.window.decorView).filter { it !in played }.forEach { if (play(it)) played += it }
            Thread.sleep(20)
        }
        return false
    }

    /** The next activity the app starts from [activity], or null when none starts before the timeout. */
    fun awaitNext(app: Application, activity: Activity, timeoutMs: Long = 20_000): Intent? {
        var next: Intent? = null
        idleUntil(activity, timeoutMs) { next = shadowOf(app).nextStartedActivity; next != null }
        return next
    }

    /**
     * Follows each screen from the launcher until MainActivity shows, calling [onScreen] for each;
     * on the tutorial the user pages to the end and taps start. Returns MainActivity.
     */
    fun followToMain(app: Application, onScreen: (Activity) -> Unit = {}): MainActivity {
        var activity = launch(app)
        while (true) {
            onScreen(activity)
            if (activity is MainActivity) return activity
            if (activity is TutorialActivity) tapThroughTutorial(activity)
            val next = awaitNext(app, activity) ?: error("${activity.javaClass.simpleName} started no screen")
            activity = start(next)
        }
    }

    private fun tapThroughTutorial(activity: Activity) {
        val res = activity.resources
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(res.getIdentifier("tutorial_pager", "id", activity.packageName))
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(res.getIdentifier("start_btn", "id", activity.packageName)).performClick()
    }

    private fun videoViews(view: View): List<VideoView> = when (view) {
        is VideoView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { videoViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Prepares, renders and completes the clip a VideoView was given, as the device's player would. */
    fun play(video: VideoView): Boolean {
        val shadow = shadowOf(video)
        val uri = shadow.videoURIString?.let(Uri::parse) ?: return false
        val onCompletion = shadow.onCompletionListener ?: return false
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.context, uri), ShadowMediaPlayer.MediaInfo(CLIP_MS, 0))
        val player = MediaPlayer().apply { setDataSource(video.context, uri); prepare() }
        shadow.onPreparedListener?.onPrepared(player)
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLIP_MS.toLong()))
        onCompletion.onCompletion(player)
        return true
    }

    /** Lets the screen settle for a moment, then draws its window into a PNG (needs @GraphicsMode(NATIVE)). */
    fun screenshot(activity: Activity, file: File) {
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
