/*
 * Robolectric tests that drive VodPlayerActivity through PhoneRule's step strings against the
 * rule's local server, then read PlayerManager for the playing URL, play state and start position.
 * Each test starts the phone, buys a pass and goes to the home tab before any content opens. The
 * first test follows playback, the controller's auto-hide, the episode list and picture-in-picture
 * on leaving. The second test reads the play time the player reports to the server on exit, then
 * checks both answers to the resume prompt this brings up.
 */
package vod

import android.view.View
import com.zalraren.downloadapp.kots.view.TVApplication
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerActivity
import com.zalraren.imbcplayer.player.manager.PlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import startup.PhoneRule

/** VodPlayerActivity over the stand-in VOD routes, for a user who holds a voucher (tester buys one first). */
@RunWith(RobolectricTestRunner::class)
class VodPlayerTest {
    @get:Rule
    val rule = PhoneRule()

    /**
     * Both tests call this right after start and before open, so the VOD page is always reached by
     * a pass holder on the home tab.
     */
    private fun loginAndGoHome() { rule.buyPass(); rule.steps("tap:home_tap") }

    /**
     * Builds the page call with a program id made of the content id's first 16 characters plus
     * 000; for 1000900100000100003 this gives
     * startAppContent("1000900100000100000","1000900100000100003",4).
     */
    private fun open(content: String, type: Int) = rule.steps("page:startAppContent(\"${content.take(16)}000\",\"$content\",$type)")

    /**
     * Strips the server's base URL so assertions compare plain paths such as
     * /vod/1000900100000100003/2.mp4, whatever address the server has.
     */
    private fun playing() = PlayerManager.currentPlayUrl.removePrefix(rule.server.url)

    @Test
    fun aPaidVodPlaysTheListPlaysAnotherEpisodeAndLeavingGoesPictureInPicture() {
        val phone = rule.start()
        loginAndGoHome()
        open("1000900100000100003", 4)
        assertTrue(phone.top is VodPlayerActivity)
        assertTrue(phone.visibleTexts().contains("수목 드라마 푸른 등대 3화"))

        rule.steps("tap:player_preview_play_button")
        assertEquals("/vod/1000900100000100003/2.mp4", playing())
        assertTrue(PlayerManager.isPlaying())
        // The controller hides 5 s after playback starts; a tap on the picture brings it back.
        rule.steps("wait:6")
        assertFalse(phone.find("controller_vod_rew")!!.isShown)
        rule.steps("tap:imbcPlayerView")
        assertTrue(phone.find("controller_vod_rew")!!.isShown)

        rule.steps("tap:controller_vod_list_button")
        assertEquals(View.VISIBLE, phone.find("content_list_container")!!.visibility)
        assertTrue(phone.visibleTexts().containsAll(listOf("16회", "15회")))
        // recyclerView#1 is the list's second row; the expected URL shows that it leads to content
        // 1000900100000100015.
        rule.steps("tap:recyclerView#1", "tap:player_preview_play_button")
        assertEquals("/vod/1000900100000100015/2.mp4", playing())

        // Leaving with the home step must put the activity into picture-in-picture, set
        // TVApplication's flag and keep the player running.
        rule.steps("home")
        assertTrue(phone.top.isInPictureInPictureMode)
        assertTrue((phone.app as TVApplication).isPipActive)
        assertTrue(PlayerManager.isPlaying())
    }

    @Test
    fun aVodLeftMidwayOffersToContinueWhereItStoppedOrToStartOver() {
        val phone = rule.start()
        loginAndGoHome()
        open("1000900100000100003", 4)
        rule.steps("tap:player_preview_play_button", "wait:6", "back")
        // Takes the last UpdatePlayTime request in the server log and reads its mediaTime query
        // value as seconds; after about six seconds of play it must be at least 3.
        val saved = rule.server.log.last { it.contains("/Seamless/UpdatePlayTime") }.substringAfter("mediaTime=").substringBefore('&').toLong()
        assertTrue(saved >= 3)

        open("1000900100000100003", 4)
        assertEquals(View.VISIBLE, phone.find("seamless_container")!!.visibility)
        assertTrue(phone.visibleTexts().any { it.contains("이어서 보시겠습니까?") })
        rule.steps("tap:seamless_button")
        // The saved seconds come back multiplied by 1000; a saved 6, for example, must give a
        // startPosition of 6000.
        assertEquals(saved * 1000, PlayerManager.startPosition)

        rule.steps("back")
        open("1000900100000100003", 4)
        // Starting over sets startPosition to 0 and plays the same file again.
        rule.steps("tap:seamless_from_first_button")
        assertEquals(0L, PlayerManager.startPosition)
        assertEquals("/vod/1000900100000100003/2.mp4", playing())
    }
}
