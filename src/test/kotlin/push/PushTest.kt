/*
 * Exercises push notifications and the push-consent dialog through PhoneRule. A push step must
 * post one notification on the message channel with the given title, big text and small icon. The
 * consent dialog is offered on the home page's first load. A refusal keeps it away for 30 days,
 * using a date stored under PUSH_ALERT. The settings event switch agrees or refuses, and it logs
 * an EventLog request only for a logged-in user. consentShows() needs both an open dialog and the
 * consent title, and eventLogs() counts EventLog requests in the server log.
 */
package push

import ads.util.PrefsStore
import android.app.NotificationManager
import android.os.Bundle
import android.widget.Switch
import androidx.core.app.NotificationCompat
import app.resources.DrawableResources
import com.google.firebase.messaging.RemoteMessage
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.kots.utils.FCM.FireBaseMessagingService
import com.zalraren.downloadapp.utils.TimeUtils
import login.LoginManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import startup.PhoneRule
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Push messages on the message channel, and the push consent offered on the first home load and from the settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the settings screen's rows as ./start draws them (the event switch is on screen)
class PushTest {
    @get:Rule
    val rule = PhoneRule()

    /**
     * This is the app's own date string, the same form that the consent messages and PUSH_ALERT
     * hold.
     */
    private val today = TimeUtils.getTimeUtils().currentDate

    private fun notifications() = shadowOf(rule.app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun consentShows() = rule.phone.dialog != null && rule.phone.visibleTexts().contains("알림 수신 동의")

    private fun eventLogs() = rule.server.log.count { it.startsWith("GET /App/EventLog") }

    private fun saved(key: String) = PrefsStore.getBooleanFromSharedPref(rule.app, key)

    private fun eventSwitch() = rule.phone.views(rule.phone.find("setting_sub_view_event")!!).filterIsInstance<Switch>().single().isChecked

    /** The home page finishes its first load (the page's call needs a loaded page). */
    private fun homeLoads() = rule.steps("page:goTab(\"HOME\")")

    @Test
    fun aPushShowsOnTheMessageChannelAndOpensMainAndTheFirstHomeLoadOffersConsentOnce() {
        val phone = rule.start()
        rule.steps("push:새 소식|오늘 밤 9시 생방송")
        val shown = notifications().single()
        assertEquals("message", shown.channelId)
        assertEquals("새 소식", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("오늘 밤 9시 생방송", shown.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString())
        assertEquals(DrawableResources.ic_notification, shown.smallIcon.resId)
        rule.steps("tap:notification")
        // Tapping the notification starts MainActivity.
        assertEquals(MainActivity::class.java.name, phone.started.last().component?.className)

        // The Category page's first load offers nothing; the Home page's does.
        rule.steps("tap:category_tap", "page:goTab(\"NONE\")")
        assertFalse(consentShows())
        rule.steps("tap:home_tap")
        homeLoads()
        assertTrue(consentShows())
        assertTrue(phone.visibleTexts().contains("좋아요"))
        // Agreeing takes these two taps and then shows a result message dated today, and
        // SET_EVENT_ALERT is saved as true.
        rule.steps("tap:tv_dialog_ok", "tap:android:button2")
        assertTrue(phone.visibleTexts().contains("광고성 알림(PUSH) 수신에 동의하셨습니다. $today"))
        assertTrue(saved("SET_EVENT_ALERT"))
        rule.steps("tap:tv_dialog_ok")
        assertNull(phone.dialog)

        // After a restart the first home load offers nothing, because consent was already given.
        rule.steps("restart")
        homeLoads()
        assertFalse(consentShows())
    }

    @Test
    fun aDataOnlyMessageShowsNoNotification() {
        val service = Robolectric.buildService(FireBaseMessagingService::class.java).create().get()
        // A message with only a data payload and no notification part posts nothing.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("event", "live") }))
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun aRefusalKeepsTheOfferAwayForThirtyDays() {
        rule.start()
        homeLoads()
        rule.steps("tap:iv_dialog_cancel")
        assertTrue(rule.phone.visibleTexts().contains("광고성 알림(PUSH) 수신에 미동의하셨습니다. $today"))
        // A refusal stores today under PUSH_ALERT, and the offer returns only once that date is at
        // least 30 days old.
        assertEquals(today, PrefsStore.getStringFromSharedPref(rule.app, "PUSH_ALERT"))
        rule.steps("tap:tv_dialog_ok", "restart")
        homeLoads()
        assertFalse(consentShows())

        val day = DateTimeFormatter.ofPattern("yyyy.MM.dd")
        // 29 days ago is still inside the window, so there is no offer.
        PrefsStore.putStringToSharedPref(rule.app, "PUSH_ALERT", LocalDate.now().minusDays(29).format(day))
        rule.steps("restart")
        homeLoads()
        assertFalse(consentShows())
        // 30 days ago ends the window, so the dialog shows again on the next home load.
        PrefsStore.putStringToSharedPref(rule.app, "PUSH_ALERT", LocalDate.now().minusDays(30).format(day))
        rule.steps("restart")
        homeLoads()
        assertTrue(consentShows())
    }

    @Test
    fun theSettingsSwitchAgreesAndRefusesAndTheEventCheckAsksToLogInOrThanksTheLoggedInUser() {
        val phone = rule.start()
        // When logged out, the event switch first shows the event prompt; button2 on that prompt
        // goes on to agree without logging in.
        rule.steps("tap:my_tap", "tap:ll_setting", "tap:setting_sub_view_event")
        assertTrue(phone.visibleTexts().any { it.startsWith("알림 동의 이벤트 로그인하고 참여하시면") })
        rule.steps("tap:android:button2")
        assertTrue(phone.visibleTexts().contains("광고성 알림(PUSH) 수신에 동의하셨습니다. $today"))
        rule.steps("tap:tv_dialog_ok")
        assertTrue(saved("SET_EVENT_ALERT") && eventSwitch())

        // A second tap refuses: it clears the preference and the switch and sets PUSH_ALERT to
        // today. No EventLog request is made while logged out.
        rule.steps("tap:setting_sub_view_event")
        assertTrue(phone.visibleTexts().contains("광고성 알림(PUSH) 수신에 미동의하셨습니다. $today"))
        rule.steps("tap:tv_dialog_ok")
        assertFalse(saved("SET_EVENT_ALERT") || eventSwitch())
        assertEquals(today, PrefsStore.getStringFromSharedPref(rule.app, "PUSH_ALERT"))
        assertEquals(0, eventLogs())

        // After logging in, agreeing through the event switch shows the thanks message and makes
        // exactly one EventLog request.
        rule.steps("back", "tap:tv_menu_login_btn", "type:et_login_id=tester", "type:et_login_pw=test1234", "tap:btn_login",
            "tap:ll_setting", "tap:setting_sub_view_event")
        assertTrue(phone.visibleTexts().contains("이벤트에 참여해주셔서 감사합니다."))
        assertEquals(1, eventLogs())
        // The session ends while the consent still shows: no second thanks, no second log.
        rule.steps("tap:android:button1")
        // The logout happens while the consent result is open. settle() lets pending work run
        // before the checks that no second log and no thanks appear.
        LoginManager.logout(rule.app)
        phone.settle()
        assertEquals(1, eventLogs())
        assertTrue(phone.visibleTexts().contains("확인") && !phone.visibleTexts().contains("이벤트에 참여해주셔서 감사합니다."))
    }
}
