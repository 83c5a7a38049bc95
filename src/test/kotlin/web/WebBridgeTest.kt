/*
 * Robolectric tests for the iMBCHandler calls that MainActivity's web pages make, sent through
 * PhoneRule's page: steps, and for the screens and outside intents these calls produce. Screens
 * the app opens itself are checked through phone.top and phone.started, and links handed to other
 * apps through phone.outside. The tests cover a tab switch, the VOD detail page, app and web
 * banners, the live screen, a mini app channel that sends the user to the store, and the link
 * check in the page's WebViewClient.
 */
package web

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.viewpager2.widget.ViewPager2
import com.zalraren.downloadapp.kots.view.common.InLinkActivity
import com.zalraren.downloadapp.kots.view.common.NewsActivity
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.kots.view.vodProgramDetail.VodProgramDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import startup.PhoneRule

/** The web pages' iMBCHandler bridge in MainActivity's tabs, and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class WebBridgeTest {
    @get:Rule
    val rule = PhoneRule()

    @Test
    fun pageCallsChangeTabsOpenScreensAndSendLinksOut() {
        val phone = rule.start()
        // goTab("MY") must land on ViewPager2 page 3, so changing the tab order changes this
        // index.
        rule.steps("tap:category_tap", "page:goTab(\"MY\")")
        assertEquals(3, (phone.find("container") as ViewPager2).currentItem)

        rule.steps("tap:home_tap", "page:startVodProgram(\"1000845100000100000\",\"VOD\")")
        assertTrue(phone.top is VodProgramDetailActivity)
        // The detail screen's WebView loads a URL that ends in the program id passed to
        // startVodProgram.
        assertEquals("https://m.broadcaster.example/wiz/tvapp/v6/detail/vod/1000845100000100000",
            shadowOf(phone.visiblePage(phone.top)).lastLoadedUrl)

        // The banner URL names DetailForApp, but the shared text must be the server's /web/Detail
        // link with the same id 7.
        rule.steps("page:setAppBanner(\"APP\",\"{base}/web/DetailForApp?id=7\",\"iMBC 연예뉴스\")", "tap:enewsShareBtn")
        assertTrue(phone.top is InLinkActivity)
        // The share goes out with the real send intent wrapped in EXTRA_INTENT, as a chooser does,
        // so the text is read from the inner intent.
        val shared = phone.outside.last().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("${rule.server.url}/web/Detail?id=7", shared.getStringExtra(Intent.EXTRA_TEXT))
        rule.steps("tap:inlinkBackBtn")
        assertTrue(phone.top is VodProgramDetailActivity)

        rule.steps("page:setAppBanner(\"APP\",\"{base}/web/news\",\"MBC뉴스\")")
        assertTrue(phone.top is NewsActivity)
        // A WEB banner opens no app screen; its URL leaves as the data of an outside intent, even
        // with an empty title.
        rule.steps("tap:news_back", "page:setAppBanner(\"WEB\",\"https://example.org/event\",\"\")")
        assertEquals(Uri.parse("https://example.org/event"), phone.outside.last().data)

        rule.steps("page:setAppOnair(\"MBC\")")
        assertTrue(phone.top is OnAirActivity)
        // The live screen's launch intent must carry the channel code and the full-screen mode as
        // extras.
        val live = phone.started.last()
        assertEquals(OnAirActivity::class.java.name, live.component?.className)
        assertEquals("MBC", live.getStringExtra("ONAIR_CHANNEL_CODE"))
        assertEquals("FULL_SCREEN", live.getStringExtra("ONAIR_SCREEN_MODE"))
    }

    @Test
    fun miniAppChannelsAskToMoveInsteadOfOpeningTheLiveScreen() {
        val phone = rule.start()
        // Installed: only an app whose package name starts with the mini app's.
        shadowOf(phone.app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.zalraren.mini.lite"; name = "Main" } })
        // Counts launched screens first, so the test can show that accepting the prompt starts
        // none.
        val screens = phone.started.size
        // The home page's first load offers the push consent over the alert; the user declines it first.
        rule.steps("page:setAppSchedule(\"FM4U\")", "tap:iv_dialog_cancel", "tap:tv_dialog_ok")
        assertTrue(phone.visibleTexts().contains("mini 앱으로 이동하시겠습니까?"))
        // android:button1 is the dialog's positive button; accepting must open the store page for
        // com.zalraren.mini, not launch the installed com.zalraren.mini.lite.
        rule.steps("tap:android:button1")
        assertEquals(screens, phone.started.size)
        assertEquals(Uri.parse("market://details?id=com.zalraren.mini"), phone.outside.last().data)
    }

    @Test
    fun aLinkThatLeavesThePageGoesOutAsAViewIntent() {
        val phone = rule.start()
        val web = phone.visiblePage(phone.top)!!
        // A minimal main-frame GET with a gesture; only its URL changes between the two calls
        // below.
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A link on the app's own web host stays in the WebView (false); a link to another host is
        // taken over (true).
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(web, request("https://m.broadcaster.example/wiz/app/v6/home#top")))
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web, request("https://shop.example/item/1")))
        // Lets pending work run, so the outside VIEW intent is recorded; MainActivity must still
        // be on top afterwards.
        phone.settle()
        assertEquals(Uri.parse("https://shop.example/item/1"), phone.outside.last().data)
        assertTrue(phone.top is MainActivity)
    }
}
