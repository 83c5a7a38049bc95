package logging

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import startup.PhoneRule

/** Logging: the shown screens and the main tab clicks reach the log server (assets/nlogger.json) through the app's logger. */
@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    @get:Rule
    val rule = PhoneRule()

    @Test
    fun shownScreensAndTabClicksReachTheLogServer() {
        rule.start()
        rule.steps("tap:category_tap", "tap:my_tap")
        val events = rule.server.log.filter { it.startsWith("log event: ") }
        assertTrue(events.toString(), "log event: MainActivity" in events)
        assertTrue(events.toString(), "log event: click nth_gubun1=카테고리탭 _A_depth1=첫화면" in events)
        assertTrue(events.toString(), "log event: click nth_gubun1=마이탭 _A_depth1=첫화면" in events)
    }
}
