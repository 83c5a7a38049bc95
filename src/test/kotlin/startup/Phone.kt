package startup

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.kots.tutorial.TutorialActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** A step that can't be done: no such view, no web page on the screen, a screen that failed to start. */
class StepFailed(message: String) : Exception(message)

/**
 * The phone under the start command and the tests: the app's screens as Android stacks them
 * (started, finished, results handed back, intents that leave the app), and the steps a user and the
 * device take on them, each followed by one line and, when [screens] is set, one PNG.
 */
class Phone(val app: Application, val server: StandInServer, private val screens: File? = null, val out: (String) -> Unit = ::println) {
    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Activity?, val requestCode: Int) {
        val activity: Activity get() = controller.get()
    }

    private val stack = mutableListOf<Screen>()
    private val played = mutableSetOf<View>()
    private val finishedPages = mutableSetOf<WebView>()
    private var shots = 0
    private var toasts = 0
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private var serviceStarts = 0
    private var failure: String? = null

    /** Intents that left the app (links, shares, the store), newest last. */
    val outside = mutableListOf<Intent>()

    /** Every screen of the app that was started, newest last. */
    val started = mutableListOf<Intent>()

    val top: Activity get() = stack.lastOrNull()?.activity ?: throw StepFailed("no screen of the app shows")

    /** The dialog showing on top of the screen, if any. */
    val dialog: Dialog? get() = shownDialogs().lastOrNull()

    /** The dialogs showing, the newest last; a closed screen's are gone with it, as a device removes its windows. */
    private fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { d ->
        val owner = generateSequence(d.context) { (it as? android.content.ContextWrapper)?.baseContext }.firstNotNullOfOrNull { it as? Activity }
        d.isShowing && (owner == null || stack.any { it.activity === owner } && !owner.isFinishing && !owner.isDestroyed)
    }

    /** Starts the app from the launcher (or from a [link] another app opens) and follows its screens until MainActivity shows. */
    fun startApp(link: String? = null): MainActivity {
        Host.initFirebase(app)
        if (link != null) link(link) else open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null, -1)
        var last: Activity? = null
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            settle { top !== last }
            val activity = top
            if (activity === last) continue
            last = activity
            out("screen ${shots + 1}: ${activity.javaClass.name} -> ${shot(activity)}")
            failure?.let { throw StepFailed(it) }
            // A link's route may have covered MainActivity at once.
            stack.firstNotNullOfOrNull { it.activity as? MainActivity }?.let { return it }
            if (activity is TutorialActivity) tapThroughTutorial(activity)
        }
        throw StepFailed("MainActivity did not show; ${top.javaClass.simpleName} stayed")
    }

    /** Performs one step (see README), lets the app settle, prints its line and writes its PNG. */
    fun step(n: Int, step: String) {
        val (kind, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        failure = null
        when (kind) {
            "tap" -> tap(arg)
            "type" -> type(arg)
            "back" -> back()
            "home" -> home()
            "wait" -> settle(minMs = (arg.toDouble() * 1000).toLong())
            "restart" -> restart()
            "page" -> page(arg)
            "link" -> if (stack.isEmpty()) startApp(arg) else link(arg)
            "push" -> Push.receive(this, arg)
            "net" -> net(arg)
            "say" -> Speech.say(this, arg)
            "swipe" -> swipe(arg)
            "meta" -> Media.meta(this, arg)
            "cast" -> Cast.step(this, arg)
            else -> throw StepFailed("no step kind '$kind'")
        }
        if (kind != "wait") settle()
        val activity = top
        val onTop = dialog?.let { dialogName(it) } ?: visibleFragment(activity)
        val url = visiblePage(activity)?.let { shadowOf(it).lastLoadedUrl }
        val media = Media.playing(this, activity.window.decorView)
        out("step $n: $step -> ${activity.javaClass.simpleName}${if (activity.isInPictureInPictureMode) " (picture-in-picture)" else ""}" +
            "${onTop?.let { " [$it]" } ?: ""}" +
            "${url?.let { " url=$it" } ?: ""}${media?.let { " media=$it" } ?: ""} | ${visibleTexts().joinToString(" / ")}")
        if (screens != null) out("  png: ${shot(activity)}")
        failure?.let { throw StepFailed(it) }
    }

    /**
     * Lets time pass on the main looper in 100 ms steps, each taking at least 100 ms of the wall clock
     * as on a device (the network threads and the app's own timers run meanwhile), starting and closing
     * screens as the app asks, until [minMs] have passed and the app has been quiet (no request, no
     * screen change, no shown clip in its last 1.5 s) for a second, or [done], or 20 s. A request to a
     * path it already asked in this settle (a playing VOD's report each second, a list's polling)
     * repeats and does not count.
     */
    fun settle(minMs: Long = 1000, done: () -> Boolean = { false }) {
        var quiet = 0
        val asked = mutableSetOf<String>()
        var logged = server.log.size
        var waited = 0L
        val deadline = System.currentTimeMillis() + maxOf(20_000, minMs * 2)
        while (System.currentTimeMillis() < deadline) {
            val began = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            waited += 100
            val changed = followScreens()
            startServices()
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount()
                out("  toast: ${ShadowToast.getTextOfLatestToast()}")
            }
            stack.lastOrNull()?.let { playVideos(it.activity.window.decorView) }
            if (stack.isNotEmpty() && done()) return
            Thread.sleep(maxOf(0L, began + 100 - System.currentTimeMillis()))
            val lines = synchronized(server.log) { server.log.subList(logged, server.log.size).toList() }
            logged += lines.size
            val fresh = lines.count { asked.add(it.substringBefore('?').split(' ').take(2).joinToString(" ")) }
            val ending = stack.lastOrNull()?.let { Media.ending(this, it.activity.window.decorView) } == true
            quiet = if (changed || fresh > 0 || ending) 0 else quiet + 1
            if (waited >= minMs && quiet >= 10) return
        }
    }

    // --- the activity stack ---

    private fun open(intent: Intent, caller: Activity?, requestCode: Int) {
        val name = intent.component!!.className
        val info = app.packageManager.getActivityInfo(ComponentName(app, name), 0)
        val existing = stack.indexOfLast { it.activity.javaClass.name == name && !it.activity.isFinishing }
        val single = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
        val clearTop = intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0
        val singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        started += intent
        out("  started ${name.substringAfterLast('.')} ${describeExtras(intent)}")
        if (existing >= 0 && (single || clearTop || intent.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0 ||
                (singleTop && existing == stack.lastIndex))) {
            val screen = stack[existing]
            if (single || clearTop) {
                while (stack.lastIndex > existing) close(stack.removeAt(stack.lastIndex))
            } else if (existing != stack.lastIndex) {
                stack.last().controller.pause().stop()
                stack.removeAt(existing)
                stack += screen
            }
            if (!single && clearTop && !singleTop) {
                close(stack.removeAt(stack.lastIndex))
            } else {
                if (screen.activity.lifecycleState() == "stopped") screen.controller.restart()
                else if (screen.activity.lifecycleState() == "resumed") screen.controller.pause()
                screen.controller.newIntent(intent).resume()
                return
            }
        }
        val below = stack.lastOrNull()
        below?.let { if (it.activity.lifecycleState() == "resumed") it.controller.pause() }
        val type = Class.forName(name).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(type, intent)
        try {
            stack += Screen(controller, intent, caller, requestCode)
            reportTask(controller.get())
            controller.setup()
        } catch (e: Throwable) {
            stack.removeAt(stack.lastIndex)
            failure = "${name.substringAfterLast('.')} failed to start: $e"
            out("  $failure")
            runCatching { controller.destroy() }
            below?.controller?.resume()
            return
        }
        below?.let { if (!it.activity.isFinishing) it.controller.stop() }
    }

    /** What the device tells of the app's one task: [activity] is its root when it opens it; its base is the bottom screen. */
    private fun reportTask(activity: Activity) {
        shadowOf(activity).setIsTaskRoot(stack.size == 1)
        val task = ShadowAppTask.newInstance()
        Shadow.extract<ShadowAppTask>(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply {
            baseIntent = stack.first().intent
            baseActivity = baseIntent.component
        })
        shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
    }

    private fun Activity.lifecycleState(): String = when {
        isDestroyed -> "destroyed"
        (this as? FragmentActivity)?.lifecycle?.currentState?.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED) == true -> "resumed"
        (this as? FragmentActivity)?.lifecycle?.currentState?.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED) == true -> "started"
        else -> "stopped"
    }

    /** Pauses, stops and destroys a screen; what the app throws there fails the step, as a crash in onCreate does. */
    private fun close(screen: Screen) {
        try {
            if (screen.activity.lifecycleState() == "resumed") screen.controller.pause()
            if (screen.activity.lifecycleState() != "stopped") screen.controller.stop()
            screen.controller.destroy()
        } catch (e: Throwable) {
            failure = "${screen.activity.javaClass.simpleName} failed to close: $e"
            out("  $failure")
        }
    }

    /** Starts the screens the app asked for and closes the finished ones; true when anything changed. */
    private fun followScreens(): Boolean {
        var changed = false
        while (true) {
            val any = stack.lastOrNull()?.activity ?: return changed
            val next = shadowOf(any).nextStartedActivityForResult ?: break
            shadowOf(app).nextStartedActivity
            changed = true
            route(next.intent, any, next.requestCode)
        }
        for (screen in stack.toList().asReversed()) {
            if (!screen.activity.isFinishing && !screen.activity.isDestroyed) continue
            changed = true
            val wasTop = screen === stack.last()
            stack.remove(screen)
            if (screen.requestCode >= 0 && screen.caller != null && stack.any { it.activity === screen.caller }) {
                shadowOf(screen.caller).receiveResult(screen.intent, shadowOf(screen.activity).resultCode, shadowOf(screen.activity).resultIntent)
            }
            if (wasTop) stack.lastOrNull()?.let {
                if (it.activity.lifecycleState() == "stopped") it.controller.restart()
                it.controller.resume()
            }
            close(screen)
        }
        return changed
    }

    /** Starts the services the app asked for as Android does: created once, then a start command for each request. */
    private fun startServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val name = intent.component!!.className
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create() }
                .withIntent(intent).startCommand(0, ++serviceStarts)
        }
    }

    /** An intent from outside the app's screens (the launcher, a notification, another app), routed as [route] does. */
    fun deliver(intent: Intent) = route(intent, null, -1)

    /** An intent the app started: one of its own screens opens, anything else leaves the app. */
    private fun route(intent: Intent, caller: Activity?, requestCode: Int) {
        val target = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.let { ComponentName(it.packageName, it.name) }
        if (target == null || target.packageName != app.packageName) {
            outside += intent
            val inner = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) else null
            out("  intent out: ${inner?.let { "chooser -> ${describe(it)}" } ?: describe(intent)}")
            return
        }
        open(Intent(intent).setComponent(target), caller, requestCode)
    }

    private fun describe(intent: Intent): String =
        listOfNotNull(intent.action, intent.data?.toString(), intent.type, describeExtras(intent).takeIf { it != "{}" }, contentSize(intent)).joinToString(" ")

    /** The size of the content:// file an intent hands over, as the app receiving it reads it. */
    private fun contentSize(intent: Intent): String? = intent.data?.takeIf { it.scheme == "content" }?.let { uri ->
        runCatching { app.contentResolver.openInputStream(uri)!!.use { "(${it.readBytes().size} bytes)" } }.getOrNull()
    }

    private fun describeExtras(intent: Intent): String =
        intent.extras?.keySet()?.sorted()?.joinToString(", ", "{", "}") { "$it=${intent.extras?.get(it)}" } ?: "{}"

    // --- the user's steps ---

    /** The view with the resource id [name] (android:NAME for the platform's ids), on the dialog first. */
    fun find(name: String): View? {
        val (pkg, id) = if (name.startsWith("android:")) "android" to name.removePrefix("android:") else app.packageName to name
        val res = app.resources.getIdentifier(id, "id", pkg)
        // The dialogs showing, the top one first (two may show at once), then the screen.
        val roots = shownDialogs().asReversed().mapNotNull { it.window?.decorView } + top.window.decorView
        for (root in roots) {
            val all = if (res != 0) views(root).filter { it.id == res } else emptyList()
            (all.firstOrNull { it.isShown && onScreen(it) } ?: all.firstOrNull { it.isShown } ?: all.firstOrNull())?.let { return it }
            if (res == 0 || dialog != null) {
                views(root).firstOrNull { v -> v.isShown && ((v as? TextView)?.text?.toString()?.trim() == name || v.contentDescription?.toString() == name) }
                    ?.let { return it }
            }
        }
        return null
    }

    private fun tap(arg: String) {
        if (arg == "notification") return Push.tapNewest(this)
        val name = arg.substringBefore('#')
        val view = find(name) ?: return composed(name)?.let { (root, at) -> touch(root, at.center.x, at.center.y) }
            ?: throw StepFailed("no view '$name' on ${top.javaClass.simpleName}")
        if (arg.contains('#')) return tapRow(view, arg.substringAfter('#').toInt())
        if (!view.isClickable && view is ViewGroup) {
            // A finger on a view that takes no clicks itself lands on what it shows at its centre.
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            return touch(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
        }
        var clickable: View? = view
        while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
        (clickable ?: view).performClick()
    }

    /** The composable that shows [text] (in a ComposeView on the dialog or the screen), its view and its place in it. */
    private fun composed(text: String): Pair<View, androidx.compose.ui.geometry.Rect>? =
        listOfNotNull(dialog?.window?.decorView, top.window.decorView).flatMap(::views).filterIsInstance<ViewRootForTest>()
            .filter { it.view.isShown }.firstNotNullOfOrNull { root ->
                root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                    .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                        node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }
                    ?.let { root.view to it.boundsInRoot }
            }

    private fun tapRow(list: View, row: Int) {
        when (list) {
            is RecyclerView -> {
                val count = list.adapter?.itemCount ?: 0
                if (row >= count) throw StepFailed("list has $count rows, no row $row")
                list.scrollToPosition(row)
                settle(minMs = 300)
                val item = list.findViewHolderForAdapterPosition(row)?.itemView ?: throw StepFailed("row $row is not laid out")
                touch(list, item.left + item.width / 2f, item.top + item.height / 2f)
            }
            is AdapterView<*> -> {
                val count = list.adapter?.count ?: 0
                if (row >= count) throw StepFailed("list has $count rows, no row $row")
                list.performItemClick(list.getChildAt(row - list.firstVisiblePosition), row, list.adapter.getItemId(row))
            }
            else -> throw StepFailed("${list.javaClass.simpleName} is no list")
        }
    }

    /**
     * A finger drags row K of the list NAME (NAME#K) leftward across its width, as a swipe that pulls out a row's hidden actions;
     * on a view NAME that is no list, it drags the page that holds it upward until the view shows whole.
     */
    private fun swipe(arg: String) {
        val target = find(arg.substringBefore('#')) ?: throw StepFailed("no view '${arg.substringBefore('#')}' on ${top.javaClass.simpleName}")
        if (target !is RecyclerView) return scrollTo(target, arg)
        val list = target
        val item = list.findViewHolderForAdapterPosition(arg.substringAfter('#', "0").toInt())?.itemView ?: throw StepFailed("row ${arg.substringAfter('#', "0")} is not laid out")
        val (x, y, t) = Triple(item.right - 1f, item.top + item.height / 2f, SystemClock.uptimeMillis())
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, MotionEvent.ACTION_MOVE, x - i * item.width / 10f, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x - item.width, y, 0))
    }

    private fun scrollTo(view: View, name: String) {
        val page = generateSequence(view.parent as? View) { it.parent as? View }.firstOrNull { it.canScrollVertically(1) }
            ?: throw StepFailed("'$name' is on no page that scrolls")
        repeat(10) {
            val (at, pageAt) = IntArray(2).also { view.getLocationInWindow(it) } to IntArray(2).also { page.getLocationInWindow(it) }
            if (at[1] + view.height <= pageAt[1] + page.height || !page.canScrollVertically(1)) return
            val (x, t) = page.width / 2f to SystemClock.uptimeMillis()
            page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, page.height * 0.75f, 0))
            for (i in 1..10) page.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, MotionEvent.ACTION_MOVE, x, page.height * (0.75f - i * 0.05f), 0))
            // The finger rests before it lifts, so the page does not fling on.
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, page.height * 0.25f, 0))
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 516, MotionEvent.ACTION_UP, x, page.height * 0.25f, 0))
            settle(minMs = 300)
        }
    }

    /** A finger down and up at (x, y) of [view], as the touch screen sends it. */
    fun touch(view: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun type(arg: String) {
        val name = arg.substringBefore('=')
        val text = arg.substringAfter('=')
        val field = find(name) as? TextView ?: throw StepFailed("no text field '$name' on ${top.javaClass.simpleName}")
        field.requestFocus()
        field.text = text.removeSuffix("!")
        if (text.endsWith("!")) field.onEditorAction((field.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it != 0 } ?: EditorInfo.IME_ACTION_DONE)
    }

    private fun back() {
        val shown = dialog
        // The key reaches the screen's onBackPressed as on a device: its own override first (ComponentActivity's hands it to the dispatcher).
        if (shown != null) shown.onBackPressed() else top.onBackPressed()
    }

    /** The user leaves the app for the home screen: onUserLeaveHint, then the screen pauses and stops (unless it went picture-in-picture). */
    private fun home() {
        val screen = stack.last()
        screen.controller.userLeaving()
        shadowOf(Looper.getMainLooper()).idle()
        if (!screen.activity.isInPictureInPictureMode) {
            screen.controller.pause().stop()
        } else {
            // The system moves the screen into its picture-in-picture window and tells it so.
            screen.activity.onPictureInPictureModeChanged(true, screen.activity.resources.configuration)
            screen.controller.pause()
        }
    }

    /** The app's screens close; the launcher starts it again (its stored data stays, as on a phone). */
    private fun restart() {
        closeScreens()
        startApp()
    }

    /** Closes the app's screens, the top first (a test's end too: the app's objects outlive a test, their observers must not). */
    fun closeScreens() {
        failure = null
        while (stack.isNotEmpty()) close(stack.removeAt(stack.lastIndex))
        ShadowDialog.reset()
        failure?.let { throw StepFailed(it) }
    }

    /**
     * The web page on the screen calls iMBCHandler.METHOD(ARGS) as its script would; first the
     * WebView's clients are told that the page finished loading.
     */
    private fun page(arg: String) {
        val call = Regex("""(\w+)\((.*)\)""").matchEntire(arg.trim()) ?: throw StepFailed("page step is METHOD(ARG,...), not '$arg'")
        val web = visiblePage(top) ?: throw StepFailed("no web page on ${top.javaClass.simpleName}")
        finishLoading(web)
        val bridge = shadowOf(web).getJavascriptInterface("iMBCHandler") ?: throw StepFailed("the page has no iMBCHandler")
        val args = Regex(""""((?:[^"\\]|\\.)*)"|([^,\s][^,]*)""").findAll(call.groupValues[2]).map { it.groupValues[1].ifEmpty { it.groupValues[2].trim() } }
            .map { it.replace("{base}", server.url) }.toList()
        val method = bridge.javaClass.methods.firstOrNull {
            it.name == call.groupValues[1] && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java)
        } ?: throw StepFailed("iMBCHandler has no ${call.groupValues[1]} with ${args.size} arguments")
        val values = method.parameterTypes.zip(args).map { (type, value) ->
            when (type) {
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> value.toInt()
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> value.toLong()
                Double::class.javaPrimitiveType, Double::class.javaObjectType -> value.toDouble()
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> value.toBoolean()
                else -> value
            }
        }
        try {
            method.invoke(bridge, *values.toTypedArray())
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException
        }
    }

    /** What the device's web engine does when the page it loads is done: progress 100, page finished, a history entry. */
    fun finishLoading(web: WebView) {
        val url = shadowOf(web).lastLoadedUrl ?: return
        if (!finishedPages.add(web)) return
        shadowOf(web).pushEntryToHistory(url)
        web.webChromeClient?.onProgressChanged(web, 100)
        web.webViewClient?.onPageFinished(web, url)
    }

    /**
     * The WebView that shows on [activity] (the current tab's, in a pager), if any. Robolectric's
     * WebView measures 0x0, so its place is that of the nearest ancestor with a size.
     */
    fun visiblePage(activity: Activity): WebView? = views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull { web ->
        ancestorsShown(web) && generateSequence<View>(web) { it.parent as? View }.first { it.width > 0 && it.height > 0 || it.parent !is View }.let(::onScreen)
    }

    private fun ancestorsShown(view: View): Boolean = generateSequence(view.parent as? View) { it.parent as? View }.all { it.visibility == View.VISIBLE }

    /**
     * Another app opens URI with a VIEW intent (the app's task, if any, comes to the front), routed by
     * the manifest's intent filters; a link none takes is the attribution service's (Attribution.kt).
     */
    private fun link(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (stack.isNotEmpty()) intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }
            ?: return Attribution.open(this, intent)
        open(intent.setComponent(ComponentName(info.packageName, info.name)), null, -1)
    }

    private fun net(arg: String) {
        val transport = when (arg) {
            "wifi" -> android.net.NetworkCapabilities.TRANSPORT_WIFI
            "cell" -> android.net.NetworkCapabilities.TRANSPORT_CELLULAR
            "off" -> null
            else -> throw StepFailed("net is wifi, cell or off, not '$arg'")
        }
        Host.setNetwork(app, transport)
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun tapThroughTutorial(activity: Activity) {
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(app.resources.getIdentifier("tutorial_pager", "id", app.packageName))
        pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(app.resources.getIdentifier("start_btn", "id", app.packageName)).performClick()
    }

    private fun playVideos(root: View) {
        val shown = views(root)
        shown.filterIsInstance<android.widget.VideoView>().filter { it !in played }.forEach { if (Host.play(it)) played += it }
        Media.showSurfaces(shown)
    }

    // --- what shows ---

    private fun dialogName(dialog: Dialog): String =
        (top as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<androidx.fragment.app.DialogFragment>()
            ?.firstOrNull { it.dialog === dialog }?.javaClass?.simpleName ?: dialog.javaClass.simpleName

    private fun visibleFragment(activity: Activity): String? =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.lastOrNull { it.isVisible && it.view?.let(::onScreen) == true }?.javaClass?.simpleName

    /** The texts that show on the dialog on top, or else on the screen (composables' too), in order, each short. */
    fun visibleTexts(): List<String> {
        val root = dialog?.window?.decorView ?: top.window.decorView
        return views(root).filter { it.isShown && onScreen(it) }.flatMap { view ->
            when (view) {
                is TextView -> listOf(view.text.toString())
                is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
                    .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
                else -> emptyList()
            }
        }.map { it.replace('\n', ' ').trim() }.filter { it.isNotEmpty() }
            .map { if (it.length > 40) it.take(39) + "…" else it }.take(16)
    }

    private fun onScreen(view: View): Boolean = view.getGlobalVisibleRect(Rect())

    fun views(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Draws the screen, and the dialog over it, into target/screens/NN-<Activity>.png; returns the file. */
    private fun shot(activity: Activity): File? {
        val dir = screens ?: return null
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        dialog?.window?.decorView?.takeIf { it.width > 0 }?.let { d ->
            canvas.drawColor(Color.argb(128, 0, 0, 0))
            canvas.save()
            canvas.translate((bitmap.width - d.width) / 2f, (bitmap.height - d.height) / 2f)
            d.draw(canvas)
            canvas.restore()
        }
        val file = File(dir, "%02d-%s.png".format(++shots, activity.javaClass.simpleName))
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
