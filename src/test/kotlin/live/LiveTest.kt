/*
 * Plays live channels on the phone that PhoneRule builds, with the rule given the temporary folder
 * data as its data folder. liveData copies stubs/server/data/live.json, lets a test edit it and
 * writes it into that folder; frame builds the stream-metadata step that drives midroll ads.
 * playing, requested and awaitUntil read the player state and the server's request log, and
 * several asserts compare the positions of requests in that log. Each test opens the live screen
 * with the page:setAppOnair bridge step before tapping, and the class runs in Robolectric's native
 * graphics mode.
 */
package live

import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalraren.downloadapp.kots.view.common.InLinkActivity
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.kots.view.vodProgramDetail.VodProgramDetailActivity
import com.zalraren.downloadapp.purchase.VoucherPurchaseActivity
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import startup.Media
import startup.PhoneRule
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** The live screen from the web page's bridge, its players (media3 on the device's decoder), list, settings, banner and midroll ads. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveTest {
    /**
     * A new empty temporary folder for each test instance; liveData writes live.json into it.
     */
    private val data = Files.createTempDirectory("live").toFile()

    @get:Rule
    val rule = PhoneRule { data }

    /** The stand-in's live data as the test changes it; the server reads it on each call. */
    private fun liveData(edit: (JsonObject) -> Unit) {
        // Always starts from the checked-in file, so edits from an earlier call are not carried
        // over.
        val json = JsonParser.parseString(File("stubs/server/data/live.json").readText()).asJsonObject
        edit(json)
        File(data, "live.json").writeText(json.toString())
    }

    /**
     * Returns a state followed by an address, as the READY and IDLE assertions below read it.
     */
    private fun playing() = Media.playing(rule.phone, rule.phone.top.window.decorView)

    /**
     * Matches by prefix, so a shorter query string also counts requests that carry further
     * parameters.
     */
    private fun requested(line: String) = rule.server.log.count { it.startsWith(line) }

    /** Lets the app run (the ad timer and the permit loop count real seconds) until [done] or 30 s. */
    private fun awaitUntil(done: () -> Boolean) {
        // Uses a wall-clock deadline, because idleFor moves only the looper's clock, not real
        // time.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Moves the main looper's clock ahead 100 ms and then sleeps 150 ms of real time, so
            // both scheduled main-thread work and background threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(150)
        }
        // Checks once more after the loop, so a timeout fails with the message "timed out".
        assertTrue("timed out", done())
    }

    /**
     * The three numbers fill the seconds fields in the order start, stop, media; frame(media = 10,
     * start = 10, stop = 20) gives startTime at second 10, stopTime at second 20 and mediaTime at
     * second 10.
     */
    private fun frame(media: Int, start: Int, stop: Int) =
        "meta:{\"sectionType\":\"CM\",\"programId\":\"1000836100000100000\",\"programName\":\"%EB%89%B4%EC%8A%A4\"," +
            "\"startTime\":\"2026-01-01T21:00:%02d.000Z\",\"stopTime\":\"2026-01-01T21:00:%02d.000Z\",\"mediaTime\":\"2026-01-01T21:00:%02d.000Z\"}"
                .format(start, stop, media)

    @Test
    fun aChannelPlaysThenAnotherFromTheListInTheChosenQualityAndTheBannersOpenTheirPages() {
        val phone = rule.start()
        // wait:2 gives the preroll time to finish before the asserts run.
        rule.steps("page:setAppOnair(\"MBC\")", "tap:player_preview_play_button", "wait:2")
        // The preroll booked for the channel plays to its end first.
        assertTrue(rule.server.log.single { it.startsWith("POST /api/v2/video/imbc") }.contains("\"channelid\": \"MBC\""))
        val ad = rule.server.log.indexOfFirst { it.startsWith("GET /static/clip.mp4?ad=live-pre-1") }
        // The ad clip must be requested before the channel's stream; if either request is missing,
        // indexOfFirst returns -1 and the range check fails.
        assertTrue(ad in 0 until rule.server.log.indexOfFirst { it.startsWith("GET /live/MBC/3.mp4") })
        assertEquals(1, requested("GET /NetInsight/tracking/complete?ad=live-pre-1"))
        assertEquals("READY ${rule.server.url}/live/MBC/3.mp4", playing())
        assertTrue(phone.visibleTexts().contains("MBC"))

        // Opens the channel list and picks its second row.
        rule.steps("tap:controller_list_button", "tap:recyclerView#1")
        // Choosing the row makes exactly one address request for ch=2 with onairtype=2, and the
        // preview title changes.
        assertEquals(1, requested("GET /Player/OnAirPlusURLUtilForAppSec2022?type=m&onairtype=2&ch=2"))
        assertEquals("에브리원", (phone.find("player_preview_program_title") as TextView).text.toString())

        // Choosing a quality from the settings asks again for the same channel, this time with
        // onairtype=3.
        rule.steps("tap:player_preview_play_button", "tap:controller_setting_button", "tap:고화질", "wait:2")
        assertEquals(1, requested("GET /Player/OnAirPlusURLUtilForAppSec2022?type=m&onairtype=3&ch=2"))
        assertEquals("READY ${rule.server.url}/live/EVERY1/3.mp4", playing())
        // The ad booking count is still 1, so changing channel and quality did not book another
        // preroll.
        assertEquals(1, requested("POST /api/v2/video/imbc"))

        rule.steps("tap:controller_list_button", "tap:liveBannerImageView")
        assertTrue(phone.top is InLinkActivity)
        assertEquals("${rule.server.url}/web/issue", shadowOf(phone.visiblePage(phone.top)).lastLoadedUrl)

        rule.steps("tap:inlinkBackBtn")
        (phone.find("banner_pager") as ViewPager2).setCurrentItem(1, false)
        // The pager was moved to its second banner without animation; wait:1 lets it settle before
        // the tap.
        rule.steps("wait:1", "tap:liveBannerImageView")
        assertTrue(phone.top is VodProgramDetailActivity)
        assertEquals("1003560100000100000", phone.top.intent.getStringExtra("PROGRAM_ID"))
    }

    @Test
    fun aWebBannerThatGivesNoActionTypeOpensItsPage() {
        // Removes ActionType from the first Android banner's Relation object, so the tap has to
        // fall back to opening the web page.
        liveData { it["banners"].asJsonObject["android"].asJsonArray[0].asJsonObject["Info"].asJsonObject["Relation"].asJsonObject.remove("ActionType") }
        val phone = rule.start()
        rule.steps("page:setAppOnair(\"MBC\")", "tap:player_preview_play_button", "tap:controller_list_button", "tap:liveBannerImageView")
        assertTrue(phone.top is InLinkActivity)
        assertEquals("${rule.server.url}/web/issue", shadowOf(phone.visiblePage(phone.top)).lastLoadedUrl)
    }

    @Test
    fun aChannelOffAirEndsAndOneWhosePermitLapsesStopsAndReloads() {
        val phone = rule.start()
        // This channel code yields the ended-broadcast message, and its confirm button closes the
        // live screen.
        rule.steps("page:setAppOnair(\"XYZ\")")
        assertTrue(phone.visibleTexts().contains("방송이 종료되었습니다."))
        rule.steps("tap:android:button1")
        assertTrue(phone.top !is OnAirActivity)

        // Sets Permit to N on the first APP channel; after the permit check, playback is expected
        // to stop.
        liveData { it["onair"].asJsonObject["APP"].asJsonArray[0].asJsonObject.addProperty("Permit", "N") }
        rule.steps("page:setAppOnair(\"MBC\")")
        // The permit loop starts with the play and asks once its clock reads a whole minute: the
        // clock jumps to just before the earliest such moment, and awaitUntil walks it from there.
        val pressed = SystemClock.elapsedRealtime()
        rule.steps("tap:player_preview_play_button")
        // idleFor is given only the time left until 59.5 s after the press, so time the tap step
        // already used is not counted twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pressed + 59_500 - SystemClock.elapsedRealtime()))
        // The schedule is asked for once, after the clock passes the minute.
        awaitUntil { requested("GET /Player/OnAirScheduleUtil") == 1 }
        // A count of two means the address was asked for once at the first play and once more on
        // the reload.
        awaitUntil { requested("GET /Player/OnAirURLUtilForAppSec2022?type=m&onairtype=3") == 2 }
        rule.steps("wait:1")
        // After the reload the play button shows again and the player is IDLE.
        assertTrue(phone.find("player_preview_play_button")!!.isShown)
        assertTrue(playing()!!.startsWith("IDLE"))
    }

    @Test
    fun aQualityThatNeedsAVoucherAsksToBuyOneThroughLoginOrTheVoucherScreen() {
        val phone = rule.start()
        rule.steps("page:setAppOnair(\"MBC\")", "tap:player_preview_play_button", "tap:controller_setting_button", "tap:HD")
        // HD asks for the address with onairtype=6; the purchase prompt shows while the quality-3
        // stream keeps playing.
        assertEquals(1, requested("GET /Player/OnAirURLUtilForAppSec2022?type=m&onairtype=6"))
        assertTrue(phone.find("purchase_confirm_button")!!.isShown)
        assertEquals("READY ${rule.server.url}/live/MBC/3.mp4", playing())

        rule.steps("tap:purchase_confirm_button")
        // While logged out, the purchase button opens login first; after logging in, the same
        // steps reach the voucher screen.
        assertTrue(phone.top is LoginActivity)
        rule.steps("type:et_login_id=tester", "type:et_login_pw=test1234", "tap:btn_login",
            "tap:player_preview_play_button", "tap:controller_setting_button", "tap:HD", "tap:purchase_confirm_button")
        assertTrue(phone.top is VoucherPurchaseActivity)
    }

    @Test
    fun aMidrollFromTheStreamsMetadataPlaysItsAdReturnsToLiveAndTheQueueRefills() {
        val phone = rule.start()
        // The channel plays after its preroll.
        rule.steps("page:setAppOnair(\"MBC\")", "tap:player_preview_play_button", frame(media = 5, start = 10, stop = 20))
        // Waits until the first midroll booking has been posted.
        awaitUntil { requested("POST /NetInsight/video/smr_live/smr_live/smr_live@smr_live") == 1 }

        // Once mediaTime reaches startTime (10), the booked ad cm1 plays in place of the channel.
        rule.steps("wait:1", frame(media = 10, start = 10, stop = 20))
        assertEquals("READY ${rule.server.url}/ads/cm1.mp4", playing())
        assertTrue(phone.visibleTexts().contains("광고"))

        // New ads are booked while the first one plays: the queue asks again after the empty answer.
        liveData { it["midroll"].asJsonObject["1000836100000100000"].asJsonArray.add(JsonParser.parseString("""{"id":"cm2","duration":"6","click":"{base}/web/ad/cm2"}""")) }
        // Waits for three booking posts in total, so cm2 is queued before the ad window ends.
        awaitUntil { requested("POST /NetInsight/video/smr_live/smr_live/smr_live@smr_live") == 3 }
        // mediaTime at stopTime (20) returns the player to the channel's stream.
        rule.steps(frame(media = 20, start = 10, stop = 20))
        assertEquals("READY ${rule.server.url}/live/MBC/3.mp4", playing())

        // A new window from 30 to 40, with mediaTime at its start, plays the refilled cm2.
        rule.steps(frame(media = 30, start = 30, stop = 40))
        assertEquals("READY ${rule.server.url}/ads/cm2.mp4", playing())
    }
}
