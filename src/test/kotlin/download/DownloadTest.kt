package download

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import app.download.local.MyVodDownloadManager
import com.zalraren.downloadapp.purchase.VoucherPurchaseActivity
import com.zalraren.downloadapp.view.menu.myvod.MyVodActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import startup.PhoneRule
import java.io.File
import java.nio.file.Files

/** Download a VOD from a web page's button, watch it offline from My VOD, delete it. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /** The server's data: the media is sent at the rate [rate] sets. */
    private val data = Files.createTempDirectory("download").toFile().apply {
        File(this, "download.json").writeText("""{"bytes_per_second": 0}""")
    }

    @get:Rule
    val rule = PhoneRule { data }

    private val clip = File("src/main/res/raw/app_intro.mp4").readBytes()
    private val ep16 = "1000900100000100016_12.mp4"
    private val ep15 = "1000900100000100015_12.mp4"

    private fun rate(bytesPerSecond: Int) = File(data, "download.json").writeText("""{"bytes_per_second": $bytesPerSecond}""")

    private fun login() = rule.steps(*PhoneRule.LOGIN)

    /** The web page's download button for an episode, then the first quality (초고화질, item 12). */
    private fun download(broadcastId: String) = rule.steps("page:startDownload(\"$broadcastId\")", "tap:android:select_dialog_listview#0")

    private fun mediaStoreUri(name: String): Uri? = rule.app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        arrayOf(MediaStore.Video.Media._ID), "${MediaStore.Video.Media.DISPLAY_NAME} = ?", arrayOf(name), null)!!.use {
        if (it.moveToFirst()) Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it.getLong(0).toString()) else null
    }

    /** The file's bytes as a player reads them from the media store; null before the engine has written it. */
    private fun stored(name: String): ByteArray? = mediaStoreUri(name)?.let { uri ->
        runCatching { rule.app.contentResolver.openInputStream(uri)!!.use { it.readBytes() } }.getOrNull()
    }

    private fun record(name: String) = rule.app.getSharedPreferences("DOWNLOAD_LIST", Context.MODE_PRIVATE).getString(name, null)

    /** The download's record says 100%, as the engine writes it when the file is complete. */
    private fun done(name: String) = record(name)?.contains("\"progress\":100") == true

    private fun mediaRequests() = rule.server.log.filter { it.startsWith("GET /vod/download/") }

    @Test
    fun aPaidDownloadFromThePageFinishesInMyVodPlaysOfflineAndIsListedAfterARestart() {
        val phone = rule.start()
        rule.buyPass()
        rule.steps("tap:home_tap")
        download("1000900100000100016")
        assertTrue(phone.top is MyVodActivity)
        phone.settle(minMs = 20_000) { done(ep16) }
        assertArrayEquals(clip, stored(ep16))
        assertTrue(phone.visibleTexts().containsAll(listOf("수목 드라마 푸른 등대", "[초고화질] 16회")))
        assertFalse(phone.visibleTexts().contains("0%"))

        rule.steps("tap:iv_myvod_play_img")
        val view = phone.outside.last()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(mediaStoreUri(ep16), view.data)
        assertEquals("video/*", view.type)

        // After a restart the same button finds the file and offers My VOD, which still lists it.
        rule.steps("restart", "tap:home_tap")
        download("1000900100000100016")
        assertTrue(phone.visibleTexts().contains("이미 다운로드한 파일입니다. 보관함으로 이동하시겠습니까?"))
        rule.steps("tap:android:button1")
        assertTrue(phone.top is MyVodActivity)
        assertTrue(phone.visibleTexts().contains("[초고화질] 16회"))
        assertEquals(1, mediaRequests().size)
    }

    @Test
    fun aSecondDownloadQueuesBehindTheRunningOneAndASwipeDeleteRemovesOnlyItsRowFileAndRecord() {
        rate(200)
        val phone = rule.start()
        rule.buyPass()
        rule.steps("tap:home_tap")
        download("1000900100000100016")
        rule.steps("back")
        download("1000900100000100015")
        assertTrue(phone.visibleTexts().contains("대기중 1"))
        phone.settle(minMs = 60_000) { done(ep15) }
        assertEquals(listOf(ep16, ep15), mediaRequests().map { it.substringAfterLast('/') })
        assertArrayEquals(clip, stored(ep16))

        val texts = phone.visibleTexts()
        val row15 = if (texts.indexOf("[초고화질] 15회") < texts.indexOf("[초고화질] 16회")) 0 else 1
        rule.steps("swipe:rv_myvod_list#$row15", "tap:ll_delete", "tap:android:button1")
        assertNull(mediaStoreUri(ep15))
        assertNull(record(ep15))
        assertFalse(phone.visibleTexts().contains("[초고화질] 15회"))
        assertTrue(phone.visibleTexts().contains("[초고화질] 16회"))
        assertArrayEquals(clip, stored(ep16))

        rule.steps("swipe:rv_myvod_list#0", "tap:ll_delete", "tap:android:button1")
        assertNull(mediaStoreUri(ep16))
        assertTrue(phone.visibleTexts().contains("다운로드한 VOD가 없습니다."))
    }

    @Test
    fun aDownloadStoppedByClosingTheAppResumesFromItsOffsetWithRange() {
        rate(100)
        val phone = rule.start()
        rule.buyPass()
        rule.steps("tap:home_tap")
        download("1000900100000100016")
        phone.settle(minMs = 10_000) { (stored(ep16)?.size ?: 0) > 0 }
        rule.steps("restart")
        // A device ends the closed app's process; here the paused download's thread ends by itself,
        // at worst when its read times out (30 s), and a resume before that would queue behind it.
        phone.settle(minMs = 100_000) { !MyVodDownloadManager.getInstance().isDownloading }
        assertFalse(MyVodDownloadManager.getInstance().isDownloading)
        val part = stored(ep16)!!
        assertTrue("${part.size} bytes", part.isNotEmpty() && part.size < clip.size)

        rate(0)
        rule.steps("tap:my_tap", "tap:ll_myvod", "tap:iv_myvod_btn")
        phone.settle(minMs = 20_000) { done(ep16) }
        assertArrayEquals(clip, stored(ep16))
        assertEquals(2, mediaRequests().size)
        assertTrue(rule.server.log.any { it.startsWith("GET /Player/DownloadURLUtil?broadcastId=1000900100000100016&itemid=12") })
    }

    @Test
    fun unpaidTheNoProductDialogOffersTheVoucherScreenAndLoggedOutNothingStarts() {
        val phone = rule.start()
        // The home page's first load offers the push consent; the user declines it first.
        rule.steps("tap:home_tap", "page:startDownload(\"1000900100000100016\")", "tap:iv_dialog_cancel", "tap:tv_dialog_ok")
        assertTrue(phone.dialog == null)
        assertFalse(rule.server.log.any { it.startsWith("GET /App/VodInfo") })

        login()
        rule.steps("tap:home_tap")
        download("1000900100000100016")
        assertTrue(phone.visibleTexts().contains("이용권이 필요한 콘텐츠입니다. 이용권을 구매하시겠습니까?"))
        rule.steps("tap:android:button1")
        assertTrue(phone.top is VoucherPurchaseActivity)
        assertTrue(mediaRequests().isEmpty())
        assertNull(mediaStoreUri(ep16))
        assertTrue(phone.started.none { it.component?.className == MyVodActivity::class.java.name })
    }
}
