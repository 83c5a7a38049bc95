/*
 * Searches from the Search tab and checks the result screen: tab titles with hit counts, rows that
 * open the VOD player or the program detail, the blank and empty cases, and paged requests. A type
 * step whose text ends in ! is followed by results without any tap on searchBtn. tabs() and
 * tabTitles() read the TabLayout, query() reads the search box, and requests() filters the server
 * log by path. started.last() is the intent of the screen opened most recently.
 */
package search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.zalraren.downloadapp.kots.view.search.SearchResultActivity
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerActivity
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerType
import com.zalraren.downloadapp.kots.view.vodProgramDetail.VodProgramDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import startup.PhoneRule

/** The Search tab, its result screen's two tabs over the stand-in search server, and what a result opens. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val rule = PhoneRule()

    private fun tabs() = rule.phone.find("tl_search_result") as TabLayout

    private fun tabTitles() = (0 until tabs().tabCount).map { tabs().getTabAt(it)!!.text.toString() }

    private fun query() = (rule.phone.find("searchEt") as TextView).text.toString()

    private fun requests(path: String) = rule.server.log.filter { it.contains(path) }

    @Test
    fun typedSearchShowsCountedTabsWhoseRowsOpenThePlayerAndTheProgram() {
        rule.start()
        rule.steps("tap:search_tap", "type:searchEt=드라마", "tap:searchBtn")
        assertTrue(rule.phone.top is SearchResultActivity)
        // Each tab's title carries its hit count for the query.
        assertEquals(listOf("다시보기 33건", "프로그램 5건"), tabTitles())
        assertTrue(rule.phone.visibleTexts().contains("주말 드라마 바람의 집"))

        // The newest episode: the second weekend drama's 8th, an ordinary VOD (ProgramExCode 1) plays as a replay.
        rule.steps("tap:fragment_recycler#0")
        assertTrue(rule.phone.top is VodPlayerActivity)
        val player = rule.phone.started.last()
        assertEquals("1000900200000100000", player.getStringExtra("PROGRAM_ID"))
        assertEquals("1000900200000100008", player.getStringExtra("CONTENT_ID"))
        // The -1 default makes a missing CONTENT_TYPE fail the comparison instead of passing as
        // zero.
        assertEquals(VodPlayerType.REPLAY.code, player.getIntExtra("CONTENT_TYPE", -1))
        rule.steps("back")

        // The program tab is tapped by its visible title, count included.
        rule.steps("tap:프로그램 5건", "tap:fragment_recycler#0")
        assertTrue(rule.phone.top is VodProgramDetailActivity)
        assertEquals("1000900100000100000", rule.phone.started.last().getStringExtra("PROGRAM_ID"))
        assertEquals("VOD", rule.phone.started.last().getStringExtra("PROGRAM_TYPE"))
    }

    @Test
    fun aPopularKeywordRowAndTheSpokenWordAreSearched() {
        rule.start()
        // #0 taps the first popular keyword; its text fills the search box and runs the search.
        rule.steps("tap:search_tap", "tap:rv_hit_list#0")
        assertTrue(rule.phone.top is SearchResultActivity)
        assertEquals("드라마", query())
        assertEquals(listOf("다시보기 33건", "프로그램 5건"), tabTitles())

        // say: supplies the recognised speech, which is searched like a typed query.
        rule.steps("back", "tap:speech_recog_btn", "say:뉴스")
        assertTrue(rule.phone.top is SearchResultActivity)
        assertEquals("뉴스", query())
        assertEquals(listOf("다시보기 10건", "프로그램 2건"), tabTitles())
    }

    @Test
    fun aBlankQueryOnlyToastsAndAQueryWithoutHitsShowsTheEmptyText() {
        rule.start()
        val screens = rule.phone.started.size
        rule.steps("tap:search_tap", "type:searchEt=   ", "tap:searchBtn")
        assertEquals("검색어를 입력해 주세요.", ShadowToast.getTextOfLatestToast())
        // Spaces alone count as blank, so only a toast appears, and the unchanged size of started
        // shows that no screen opened.
        assertEquals(screens, rule.phone.started.size)

        // A search on the result screen replaces the query in both tabs.
        rule.steps("type:searchEt=드라마!", "type:searchEt=우주여행!")
        assertEquals(listOf("다시보기 0건", "프로그램 0건"), tabTitles())
        val empty = rule.phone.find("emptyTextView") as TextView
        assertEquals(View.VISIBLE, empty.visibility)
        assertTrue(rule.phone.visibleTexts().contains("검색 결과가 없습니다."))
    }

    @Test
    fun pagingAsksPageByPageAndStopsPastTheTotal() {
        rule.start()
        rule.steps("tap:search_tap", "type:searchEt=드라마!")
        val list = rule.phone.find("fragment_recycler") as RecyclerView
        // Each scroll to the last row asks for the next page. settle() lets the answer arrive
        // before the next scroll.
        repeat(6) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            rule.phone.settle()
        }
        assertEquals(33, list.adapter!!.itemCount)
        // startNum steps by 10, and distinct() drops repeated asks. 33 hits need pages 0, 10, 20
        // and 30; the ask at 40 is already past the total and is the last, with none at 50.
        val pages = requests("/api/media_app.aspx").map { it.substringAfter("startNum=").toInt() }.distinct()
        assertEquals(listOf(0, 10, 20, 30, 40), pages)
    }

    @Test
    fun aMovieResultPlaysAsAMovie() {
        rule.start()
        rule.steps("tap:search_tap", "type:searchEt=명화!")
        rule.steps("tap:fragment_recycler#0")
        assertTrue(rule.phone.top is VodPlayerActivity)
        // A movie result sets CONTENT_TYPE to the MOVIE code rather than REPLAY.
        assertEquals(VodPlayerType.MOVIE.code, rule.phone.started.last().getIntExtra("CONTENT_TYPE", -1))
    }
}
