/*
 * Drives deep-link steps through PhoneRule and checks which screens the app starts and with what
 * extras. Each test builds an address with link(), passes it to rule.steps, then reads
 * rule.phone's started intents, its top screen or the page its web view loaded. The running-app
 * tests call rule.start() before any link; the cold-start test does not, so the link step itself
 * launches the router and then the intro. DeepLinkManager.deepLinkStore is shared state, and the
 * failure test expects it to be empty after each route that opens nothing.
 */
package deeplink

import android.content.Intent
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.kots.deeplink.DeepLinkManager
import com.zalraren.downloadapp.kots.deeplink.DeepLinkRouterActivity
import com.zalraren.downloadapp.kots.view.TVApplication
import com.zalraren.downloadapp.kots.view.intro.IntroActivity
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerActivity
import com.zalraren.downloadapp.kots.view.vodProgramDetail.VodProgramDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import startup.PhoneRule

/** A link opens, through the router, the attribution SDK's listener and MainActivity, the live screen, program page or player. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule
    val rule = PhoneRule()

    /**
     * Builds the "link:" step string and leaves sub2 and sub3 out of the query when they are null;
     * link("programDetail", "PREVIEW") therefore carries only deep_link_value and deep_link_sub1,
     * which is the missing-sub case below.
     */
    private fun link(value: String, sub1: String, sub2: String? = null, sub3: String? = null) = "link:https://go.example/app?deep_link_value=$value" +
        "&deep_link_sub1=$sub1" + (sub2?.let { "&deep_link_sub2=$it" } ?: "") + (sub3?.let { "&deep_link_sub3=$it" } ?: "")

    /**
     * Gives the short class names of every intent the phone has started so far, in start order;
     * component!! makes the test fail on any intent without an explicit component.
     */
    private fun names() = rule.phone.started.map { it.component!!.className.substringAfterLast('.') }

    @Test
    fun aLinkOnTheRunningAppOpensItsTarget() {
        // Starts the app first, so every link in this test reaches an app that is already running.
        val phone = rule.start()
        rule.steps(link("programDetail", "SKETCH", "1000845100000100000"))
        assertTrue(phone.top is VodProgramDetailActivity)
        // The program page is a web view, and the expected address uses sub1 in lower case
        // followed by sub2 as the last path segment.
        assertEquals("https://m.broadcaster.example/wiz/tvapp/v6/detail/sketch/1000845100000100000",
            shadowOf(phone.visiblePage(phone.top)).lastLoadedUrl)

        // The router brings MainActivity forward (closing the page above it), which routes the link.
        rule.steps(link("player", "ONAIR", "MBC"))
        assertTrue(phone.top is OnAirActivity)
        // Takes the last two started intents, the MainActivity one and the live screen's;
        // destructuring throws if fewer than two were started.
        val (main, live) = phone.started.takeLast(2)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // This is an exact comparison, so any extra flag fails it; the picture-in-picture test
        // masks NEW_TASK out before making the same check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, main.flags)
        assertEquals(OnAirActivity::class.java.name, live.component?.className)
        // For a player ONAIR link, sub2 becomes the channel code extra and the screen mode is
        // always FULL_SCREEN.
        assertEquals("MBC", live.getStringExtra("ONAIR_CHANNEL_CODE"))
        assertEquals("FULL_SCREEN", live.getStringExtra("ONAIR_SCREEN_MODE"))

        // A VOD player link needs both sub2 and sub3, which arrive as PROGRAM_ID and CONTENT_ID.
        rule.steps(link("player", "VOD", "1000845100000100000", "1000845100000100001"))
        assertTrue(phone.top is VodPlayerActivity)
        val player = phone.started.last()
        assertEquals(VodPlayerActivity::class.java.name, player.component?.className)
        assertEquals("1000845100000100000", player.getStringExtra("PROGRAM_ID"))
        assertEquals("1000845100000100001", player.getStringExtra("CONTENT_ID"))
    }

    @Test
    fun aLinkOnAColdStartWaitsThroughTheIntroForMainActivity() {
        // There is no rule.start() here, so this step is what launches the app.
        rule.steps(link("programDetail", "VOD", "1000845100000100000"))
        val started = names()
        // Only the first two and the last two started intents are checked, so other screens may
        // start in between.
        assertEquals(listOf("DeepLinkRouterActivity", "IntroActivity"), started.take(2))
        assertEquals(listOf("MainActivity", "VodProgramDetailActivity"), started.takeLast(2))
        assertTrue(rule.phone.top is VodProgramDetailActivity)
    }

    @Test
    fun anUnknownRouteOrAMissingSubOpensNothingAndClearsTheStore() {
        rule.start()
        // Three failing routes: an unknown value, a VOD player link without sub3, and a
        // programDetail link without sub2.
        for (step in listOf(link("gift", "VOD", "1"), link("player", "VOD", "1000845100000100000"), link("programDetail", "PREVIEW"))) {
            // The started count is taken before each step, so only the intents from that step are
            // compared.
            val before = rule.phone.started.size
            rule.steps(step)
            assertEquals(listOf("DeepLinkRouterActivity", "MainActivity"), names().drop(before))
            assertTrue(rule.phone.top is MainActivity)
            assertNull(DeepLinkManager.deepLinkStore.value)
        }
    }

    @Test
    fun withPictureInPictureMainOpensInANewTask() {
        rule.start()
        val app = rule.app as TVApplication
        // Sets the picture-in-picture flag on the application object before the link arrives.
        app.isPipActive = true
        rule.steps(link("programDetail", "HOTCLIP", "1000845100000100000"))
        // Picks the last MainActivity intent that carries NEW_TASK; last throws when there is
        // none, which fails the test.
        val main = rule.phone.started.last { it.component?.className == MainActivity::class.java.name && it.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 }
        // Removing NEW_TASK must leave the same CLEAR_TOP and SINGLE_TOP pair the running-app test
        // expects.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, main.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv())
        // Handling the link clears the flag.
        assertFalse(app.isPipActive)
        assertTrue(rule.phone.top is VodProgramDetailActivity)
    }
}
