/*
 * Runs the app's start-up in Robolectric against a StandInServer and checks which screens open, in
 * order, and what the intro does on version, permission and network answers. Before each test,
 * setUp sets Wi-Fi and grants every requested permission. Each test then calls serve, with or
 * without a version.json of its own, before any launch. tearDown closes that server and clears its
 * URL, so each test starts on a server of its own. Host's followToMain, launch, idleUntil and
 * awaitNext start the launcher activity and wait on the activities the intro opens next.
 */
package startup

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.resources.StringResIds
import com.zalraren.downloadapp.kots.tutorial.TutorialActivity
import com.zalraren.downloadapp.kots.view.intro.PermissionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Start-up: launcher → intro (version check, permissions, video, opening ad) → tutorial once → main tabs. */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    /**
     * A fresh directory for each test; serve writes its version.json here, so the server's shipped
     * data files stay untouched.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Stays null in a test until serve runs.
     */
    private var server: StandInServer? = null

    @Before
    fun setUp() {
        // Every test begins online and with all permissions; the offline and permission tests
        // change this after setUp.
        Host.setNetwork(app, NetworkCapabilities.TRANSPORT_WIFI)
        Host.grantRequestedPermissions(app)
    }

    @After
    fun tearDown() {
        // The `?.` skips the close when the test never called serve.
        server?.close()
        // Without this, a later test could still read the previous test's server URL.
        System.clearProperty("app.server")
    }

    private fun serve(versionJson: String? = null) {
        // With no JSON, data is null and the server keeps its shipped files; with JSON, a "data"
        // folder holds only version.json.
        val data = versionJson?.let { folder.newFolder("data").also { dir -> dir.resolve("version.json").writeText(it) } }
        // Points the app at this server, as PhoneRule does; every test here sets it before
        // launching.
        server = StandInServer(data).also { System.setProperty("app.server", it.url) }
    }

    private fun screensToMain(): List<String> {
        val screens = mutableListOf<String>()
        // Gets each activity's simple class name in the order followToMain reports them, e.g.
        // IntroActivity, TutorialActivity, MainActivity on a first run.
        Host.followToMain(app) { screens += it.javaClass.simpleName }
        return screens
    }

    @Test
    fun firstStartShowsTutorialThenMainWithItsFourTabs() {
        serve()
        val screens = mutableListOf<String>()
        val main = Host.followToMain(app) { screens += it.javaClass.simpleName }
        // Runs the main looper's pending work, so that main's fragments are added before the tabs
        // are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("IntroActivity", "TutorialActivity", "MainActivity"), screens)
        // A set, so the order in which the fragments were added does not matter.
        val tabs = main.supportFragmentManager.fragments.map { it.javaClass.simpleName }.toSet()
        assertEquals(setOf("HomeFragment", "CategoryWebFragment", "SearchFragment", "MenuFragment"), tabs)
    }

    @Test
    fun secondStartSkipsTutorial() {
        serve()
        // The first run uses up the tutorial, so only the second list is checked.
        screensToMain()

        assertEquals(listOf("IntroActivity", "MainActivity"), screensToMain())
    }

    private fun updateDialog(forced: Boolean): Pair<Activity, AlertDialog> {
        // IsCoercionUpdate carries the forced flag, and URL is a store link to the app's own
        // package.
        serve("""{"android": {"IsCoercionUpdate": $forced, "Version": "99.0", "URL": "market://details?id=${app.packageName}"}}""")
        val intro = Host.launch(app)
        // Idles until the intro shows an alert dialog; that dialog is then returned with the
        // intro.
        Host.idleUntil(intro) { ShadowAlertDialog.getLatestAlertDialog() != null }
        return intro to ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun forcedUpdateOffersOnlyTheStore() {
        val (intro, dialog) = updateDialog(forced = true)

        assertEquals(intro.getString(StringResIds.update_force_message), shadowOf(dialog).message)
        // On a forced update the put-off button is hidden, so the store button is the only way on.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(intro.isFinishing)
    }

    @Test
    fun optionalUpdateCanBePutOffAndStartUpGoesOn() {
        val (intro, dialog) = updateDialog(forced = false)

        assertEquals(intro.getString(StringResIds.update_notice_message), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // After the update is put off, start-up goes on; the tutorial is still unseen, so it comes
        // next.
        assertEquals(TutorialActivity::class.java.name, Host.awaitNext(app, intro)?.component?.className)
    }

    @Test
    fun missingPermissionOpensPermissionScreen() {
        serve()
        // Takes back the one permission after setUp granted everything; the intro then opens
        // PermissionActivity.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val intro = Host.launch(app)

        assertEquals(PermissionActivity::class.java.name, Host.awaitNext(app, intro)?.component?.className)
    }

    @Test
    fun offlineStartShowsNetworkAlertAndGoesNoFurther() {
        serve()
        // With no network at all, the intro shows its network alert.
        Host.setNetwork(app, null)
        val intro = Host.launch(app)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(intro.getString(StringResIds.text_network_check), shadowOf(dialog).message)
        // A null result within 2 s means that the intro started no next screen.
        assertEquals(null, Host.awaitNext(app, intro, timeoutMs = 2_000))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(intro.isFinishing)
    }
}
