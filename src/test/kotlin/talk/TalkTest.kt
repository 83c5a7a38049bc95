/*
 * Runs live-talk scenarios on a phone from PhoneRule. Each test starts the app, drives it with
 * step strings and checks the visible texts and the server's request log. PhoneRule builds the
 * server on the temporary data directory, which stays empty unless a test writes its own talk.json
 * there. openTalk opens a channel's live view from the home tab and presses its live-talk button.
 * requested counts logged request lines by prefix, so a test can check that the app asked for a
 * page, or did not.
 */
package talk

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkAdapter
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import startup.PhoneRule
import java.io.File
import java.nio.file.Files

/** The live talk beside the live channel, against the stand-in talk server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TalkTest {
    /**
     * JUnit makes a new TalkTest for each test, so each test gets its own empty directory.
     */
    private val data = Files.createTempDirectory("talk").toFile()

    @get:Rule
    val rule = PhoneRule { data }

    private val login = PhoneRule.LOGIN

    private fun openTalk(channel: String) =
        rule.steps("tap:home_tap", "page:setAppOnair(\"$channel\")", "tap:player_preview_play_button", "tap:controller_live_talk_button")

    private fun texts() = rule.phone.visibleTexts()

    /**
     * A prefix match, so one count covers every query tail after the given path.
     */
    private fun requested(line: String) = rule.server.log.count { it.startsWith(line) }

    @Test
    fun aLoggedInViewerReadsWritesBlocksReportsAndDeletesTalks() {
        rule.start()
        rule.steps(*login)
        openTalk("MBC")
        // The talk list shows the channel's talks from the server's talk.json.
        assertTrue(texts().containsAll(listOf("라이브 톡", "vie*****", "화면 잘 나와요")))

        rule.steps("tap:talk_write_button", "type:editTalkContents=안녕하세요", "tap:iv_write")
        // Writing posts the talk, and the app confirms it in an alert, which button1 dismisses.
        assertTrue(texts().contains("등록되었습니다."))
        rule.steps("tap:android:button1")
        // The filter keeps the writer's id and text in order, so each must appear exactly once
        // after the post.
        assertEquals(listOf("tester", "안녕하세요"), texts().filter { it == "tester" || it == "안녕하세요" })

        // The first talk of another viewer: block, then report it for the first reason.
        rule.steps("tap:block_btn", "tap:android:button1")
        assertTrue(texts().containsAll(listOf("차단한 사용자의 톡입니다.", "차단해제")))
        // Row #0 of the reason list is sent as reason 1, as the log line checked below shows.
        rule.steps("tap:report_btn", "tap:android:select_dialog_listview#0")
        assertTrue(texts().contains("신고가 접수되었습니다."))
        assertTrue(rule.server.log.contains("talk report: 1001 talk 7 by viewer02, reason 1, from tester"))

        // Dismisses the report alert, then deletes the viewer's own talk and confirms.
        rule.steps("tap:android:button1", "tap:delete", "tap:android:button1")
        assertFalse(texts().contains("안녕하세요"))

        rule.steps("tap:closeBtn")
        // closeBtn hides only the talk view; the live channel screen stays on top.
        assertEquals(View.GONE, rule.phone.find("liveView")!!.visibility)
        assertTrue(rule.phone.top is OnAirActivity)
    }

    @Test
    fun theListEndsOnAnEmptyPageBlockedViewersTalksAreMarkedAndATalkStopsAt120Bytes() {
        // Reads the shipped talk.json and adds a block of viewer01 by tester on channel 1001. It
        // writes the result to the data directory before start, so the server serves this version.
        val talks = JsonParser.parseString(File("stubs/server/data/talk.json").readText()).asJsonObject
        talks["1001"].asJsonObject["blocks"].asJsonArray.add(JsonParser.parseString("""{"svc_div":"1001","user_id":"tester","block_id":"viewer01","reg_date":"01.01 21:00"}"""))
        File(data, "talk.json").writeText(talks.toString())
        rule.start()
        rule.steps(*login)
        openTalk("MBC")
        // Scrolled to its last row, the list asks for the next page until one comes back empty.
        rule.steps("tap:talk_list_recyclerview#6", "wait:2")
        // Page 3 is asked for and page 4 never, so the first empty page stops the paging.
        assertTrue(requested("POST /Talk/TalkList?svcdiv=1001&page=3&") > 0)
        assertEquals(0, requested("POST /Talk/TalkList?svcdiv=1001&page=4&"))
        val shown = ((rule.phone.find("talk_list_recyclerview") as RecyclerView).adapter as TalkAdapter).snapshot().items
        assertEquals(7, shown.size)
        // Checks row by row that blocked is true exactly for viewer01's talks.
        assertEquals(shown.map { it.usrId == "viewer01" }, shown.map { it.blocked })

        // 61 syllables are 122 bytes in KSC5601: the last one goes.
        rule.steps("tap:talk_write_button", "type:editTalkContents=" + "가".repeat(60) + "나")
        assertTrue(texts().contains("120byte 이상 등록하실 수 없습니다."))
        rule.steps("tap:android:button1")
        assertEquals("가".repeat(60), (rule.phone.find("editTalkContents") as TextView).text.toString())
        // After the alert, the text is cut back to the 60 syllables that fit, and the counter
        // shows the full 120 bytes.
        assertEquals("120 / 120 byte", (rule.phone.find("textByteInfo") as TextView).text.toString())

        // Two syllables over, the two that go give one alert, not one each.
        rule.steps("type:editTalkContents=" + "가".repeat(60) + "나다", "tap:android:button1")
        // After the one dismissal, no second alert remains.
        assertFalse(texts().contains("120byte 이상 등록하실 수 없습니다."))
        assertEquals("가".repeat(60), (rule.phone.find("editTalkContents") as TextView).text.toString())
    }

    @Test
    fun aHiddenChannelsTalkGivesItsAlertAndClosesAndWritingLoggedOutAsksToLogIn() {
        rule.start()
        // The shipped hide list hides the 24-hour channel's talk.
        openTalk("CH24")
        // The hidden channel shows an alert instead of talks.
        assertTrue(texts().contains("라이브 톡이 없습니다"))
        rule.steps("tap:android:button1", "back")
        assertEquals(View.GONE, rule.phone.find("liveView")!!.visibility)
        // No TalkList request means that the hidden channel's talk was never fetched.
        assertEquals(0, requested("POST /Talk/TalkList"))

        rule.steps("back")
        openTalk("MBC")
        // Logged out, tapping write asks to log in; confirming opens LoginActivity, and no
        // TalkWrite is sent.
        rule.steps("tap:talk_write_button")
        assertTrue(texts().contains("로그인이 필요한 서비스입니다. 로그인하시겠습니까?"))
        rule.steps("tap:android:button1")
        assertTrue(rule.phone.top is LoginActivity)
        assertEquals(0, requested("POST /Talk/TalkWrite"))
    }
}
