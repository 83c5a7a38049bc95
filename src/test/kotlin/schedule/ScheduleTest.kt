/*
 * Opens channel schedules through page calls and checks the day picker, the on-air row and the
 * requests the server received. data is a temporary directory whose files PhoneRule uses. withDays
 * rewrites the schedule.json from stubs/server/data into that directory before start, so the
 * chosen channels have programmes only on the given day offsets. day() formats today plus an
 * offset as yyyyMMdd, and label() turns that into the picker's text. chosenDay() and onAirRows()
 * read the rows of the two RecyclerViews.
 */
package schedule

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.schedule.ScheduleAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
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
import java.text.SimpleDateFormat
import java.util.Calendar

/** The channel schedules, on-air and MBIC, by day, from the stand-in server's schedule routes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScheduleTest {
    /**
     * Created when the test instance is built, outside any rule, so it already exists when
     * PhoneRule's lambda reads it.
     */
    private val data = Files.createTempDirectory("schedule").toFile()

    @get:Rule
    val rule = PhoneRule { data }

    /** Shipped schedules with these channels' days (offsets from today) replaced; the server reads the file on each call. */
    private fun withDays(vararg days: Pair<String, List<Int>>) {
        val plans = JsonParser.parseString(File("stubs/server/data/schedule.json").readText()).asJsonObject
        // The code is looked up under onair first, then under mbic; a code found in neither fails
        // with a NullPointerException.
        for ((code, offsets) in days) (plans["onair"].asJsonObject[code] ?: plans["mbic"].asJsonObject[code]).asJsonObject
            .add("days", JsonArray().apply { offsets.forEach(::add) })
        File(data, "schedule.json").writeText(plans.toString())
    }

    private fun day(offset: Int): String =
        SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)

    private fun list(name: String) = rule.phone.find(name) as RecyclerView

    /**
     * Returns only the rows the RecyclerView has laid out, which may be fewer than the adapter's
     * items.
     */
    private fun rows(name: String) = list(name).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    /**
     * Ids are resolved by name at run time through Resources.getIdentifier, so a misspelt id
     * returns null.
     */
    private fun text(row: View, id: String) = row.findViewById<TextView>(rule.app.resources.getIdentifier(id, "id", rule.app.packageName))

    /** The day the picker shows chosen (its row disabled, as the adapters mark it). */
    private fun chosenDay() = rows("recyclerView").filter { !it.isEnabled }.map { text(it, "contentNumber").text.toString() }

    /** The titles of the programme rows marked on air now. */
    private fun onAirRows() = rows("recyclerView_schedule").filter { text(it, "liveState").isShown }.map { text(it, "title").text.toString() }

    private fun label(offset: Int) = com.zalraren.downloadapp.utils.TimeUtils.getTimeUtils().makeScheduleDate(day(offset))

    @Test
    fun aChannelsScheduleOpensOnTodayWithTheProgrammeOnAirThenTomorrowAndCloses() {
        val phone = rule.start()
        rule.steps("page:setAppSchedule(\"MBC\")")
        // The on-air channel code goes into the TV list request as sCode.
        assertTrue(rule.server.log.contains("GET /Schedule/ListForApp?type=TV&sCode=MBC"))
        assertEquals(listOf(label(0)), chosenDay())
        assertEquals(listOf("뉴스데스크"), onAirRows())

        // #1 taps the picker's second row, tomorrow. It has no on-air programme, and its first row
        // starts at 00:00.
        rule.steps("tap:recyclerView#1")
        assertEquals(listOf(label(1)), chosenDay())
        assertEquals(emptyList<String>(), onAirRows())
        assertEquals("00:00", text(rows("recyclerView_schedule").first(), "time").text.toString())

        rule.steps("tap:closeBtn")
        assertFalse(phone.top is OnAirActivity)
    }

    @Test
    fun aScheduleWithoutTodayHidesTheDayPickerAndOneWithoutDaysSaysItIsEmpty() {
        // EVERY1 keeps only tomorrow and the day after, so with no today the picker hides and
        // nothing is listed. MBC keeps no days at all and shows the empty-schedule message.
        withDays("EVERY1" to listOf(1, 2), "MBC" to emptyList())
        val phone = rule.start()
        rule.steps("page:setAppSchedule(\"EVERY1\")")
        assertFalse(phone.find("scheduleDaySelectView")!!.isShown)
        assertEquals(0, list("recyclerView_schedule").adapter!!.itemCount)

        rule.steps("tap:closeBtn", "page:setAppSchedule(\"MBC\")")
        assertTrue(phone.visibleTexts().contains("편성표 정보가 없습니다."))
        // Confirming the message leaves the on-air screen open with the picker still hidden.
        rule.steps("tap:android:button1")
        assertFalse(phone.find("scheduleDaySelectView")!!.isShown)
        assertTrue(phone.top is OnAirActivity)
    }

    @Test
    fun anMbicChannelsSideScheduleJoinsItsThreeDaysAnswersThenCloseReturnsToThePlayer() {
        // 5001 has programmes today and in two days. The side schedule still asks for each of the
        // three days separately and lists all three, even the empty one.
        withDays("5001" to listOf(0, 2))
        val phone = rule.start()
        rule.steps("page:setAppOnair(\"5001\")", "tap:player_preview_play_button", "tap:controller_schedule_button")
        (0..2).forEach { assertTrue(rule.server.log.contains("GET /MbicLive/Schedule?channelid=5001&sDate=${day(it)}")) }
        val picker = list("recyclerView").adapter as ScheduleAdapter
        assertEquals((0..2).map { day(it) }, (0 until picker.itemCount).map { picker.getItem(it).dataDate })
        assertEquals(listOf(label(0)), chosenDay())
        assertEquals(listOf("라이브 공연"), onAirRows())

        // Tomorrow answered no programme: its day is listed, with no rows.
        rule.steps("tap:recyclerView#1")
        assertEquals(listOf(label(1)), chosenDay())
        assertEquals(0, list("recyclerView_schedule").adapter!!.itemCount)
        rule.steps("tap:recyclerView#2")
        // The day after tomorrow lists 24 programme rows.
        assertEquals(24, list("recyclerView_schedule").adapter!!.itemCount)

        rule.steps("tap:closeBtn")
        assertTrue(phone.top is OnAirActivity)
        // Closing hides the right-hand panel, and the player widens to the full window width.
        assertFalse(phone.find("onairRightView")!!.isShown)
        assertEquals(phone.top.window.decorView.width, phone.find("fl_playerview")!!.width)
    }
}
