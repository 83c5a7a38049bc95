/*
 * Runs voucher purchases and checks the receipts the app POSTs to the recurring-billing route and
 * the screens that follow. Billing.armNextPurchase sets the token that the next purchase returns,
 * so it is called before buy(). login() signs in from the My tab with the given id. buy() opens
 * the voucher screen and calls purchaseVoucher on its page with a product type. receipts() filters
 * the server log for those POSTs. DAY formats dates the way the My tab shows a pass's period.
 */
package purchase

import android.app.Activity
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.purchase.VoucherPurchaseActivity
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import startup.Billing
import startup.PhoneRule
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Buy a voucher on the voucher screen with Play Billing; the receipt goes to the billing server. */
@RunWith(RobolectricTestRunner::class)
class VoucherPurchaseTest {
    @get:Rule
    val rule = PhoneRule()

    private val complete = "이용권 구매가 완료되었습니다."
    private val pass = "30일 자유이용권"

    /**
     * The log keeps every request for the whole test, so the counts below include receipts sent
     * again.
     */
    private fun receipts() = rule.server.log.filter { it.startsWith("POST /Bill/AndroidRecurring") }

    private fun login(id: String) = rule.steps("tap:my_tap", "tap:tv_menu_login_btn", "type:et_login_id=$id", "type:et_login_pw=test1234", "tap:btn_login")

    private fun buy(type: String) = rule.steps("tap:ll_ticket", "page:purchaseVoucher(\"$type\")")

    @Test
    fun aBoughtPassIsSentToTheServerCompletesAndShowsInTheMyTab() {
        val phone = rule.start()
        login("tester")
        Billing.armNextPurchase("token-pass-1")
        buy("pass")

        // single() also checks that one purchase posts exactly one receipt.
        val form = receipts().single()
        listOf("\"istest\": \"Y\"", "\"packageName\": \"com.zalraren.downloadapp\"",
            "\"productId\": \"imbc_30days_allusingpass_3555\"", "\"token\": \"token-pass-1\"").forEach { assertTrue(form, form.contains(it)) }
        assertTrue(phone.visibleTexts().contains(complete))
        // The voucher screen's result is already RESULT_OK while its completion dialog is showing.
        assertEquals(Activity.RESULT_OK, shadowOf(phone.top).resultCode)

        rule.steps("tap:android:button1", "tap:purchase_back_button")
        val today = LocalDate.now()
        // Today plus 29 days gives a 30-day period that counts today.
        val dates = "${today.format(DAY)}~${today.plusDays(29).format(DAY)}"
        assertTrue(phone.top is MainActivity)
        assertTrue(phone.visibleTexts().containsAll(listOf(pass, dates)))
    }

    @Test
    fun loggedOutThePageAsksForLoginFirstAndNoPurchaseStarts() {
        val phone = rule.start()
        rule.steps("tap:my_tap")
        // A purchase is armed, but when logged out none should start: receipts stay empty even
        // after logging in returns to the voucher screen.
        Billing.armNextPurchase()
        buy("pass")
        assertTrue(phone.visibleTexts().contains("로그인이 필요한 서비스입니다. 로그인 화면으로 이동하시겠습니까?"))
        rule.steps("tap:android:button1")
        assertTrue(phone.top is LoginActivity)

        rule.steps("type:et_login_id=tester", "type:et_login_pw=test1234", "tap:btn_login")
        assertTrue(phone.top is VoucherPurchaseActivity)
        assertTrue(receipts().isEmpty())
    }

    @Test
    fun aSubscriptionIsAcknowledgedAndOneTheUserHoldsAlready1756IsFinishedToo() {
        val phone = rule.start()
        login("tester")
        Billing.armNextPurchase("token-sub-1")
        buy("subscribe")
        assertTrue(receipts().single().contains("\"productId\": \"imbc_pack_automatic_payment_3553\""))
        assertTrue(phone.visibleTexts().contains(complete))

        rule.steps("tap:android:button1")
        Billing.armNextPurchase("token-sub-2")
        // A second subscription while one is held still posts a receipt and completes, yet the My
        // tab lists the subscription only once.
        rule.steps("page:purchaseVoucher(\"subscribe\")")
        assertEquals(2, receipts().size)
        assertTrue(phone.visibleTexts().contains(complete))
        rule.steps("tap:android:button1", "back")
        assertEquals(1, phone.visibleTexts().count { it == "자유이용권 정기결제" })
    }

    @Test
    fun aReceiptRegisteredAlreadyIsFinishedAndOneOfAnotherMemberIsRefusedAndSentAgainAtTheNextVisit() {
        val phone = rule.start()
        login("tester")
        Billing.armNextPurchase("token-shared")
        buy("pass")
        rule.steps("tap:android:button1")
        // The same token for the same member completes again without adding a second pass row.
        Billing.armNextPurchase("token-shared")
        rule.steps("page:purchaseVoucher(\"pass\")")
        assertTrue(phone.visibleTexts().contains(complete))
        rule.steps("tap:android:button1", "back")
        assertEquals(1, phone.visibleTexts().count { it == pass })

        // Logs out through the confirmation dialog before signing in as another member.
        rule.steps("tap:tv_menu_login_btn", "tap:android:button1")
        login("noname")
        Billing.armNextPurchase("token-shared")
        buy("pass")
        // This third receipt repeats the token under another member, so the refusal shows error
        // code -100 and the screen ends with RESULT_CANCELED.
        assertEquals(3, receipts().size)
        assertTrue(phone.visibleTexts().any { it.startsWith("에러가 발생하였습니다. 에러코드 : -100") })
        assertEquals(Activity.RESULT_CANCELED, shadowOf(phone.top).resultCode)

        rule.steps("tap:android:button1", "back", "tap:ll_ticket")
        // Reopening the voucher screen sends the refused token again as a fourth receipt, and no
        // pass appears for this member.
        assertEquals(4, receipts().size)
        assertTrue(receipts().last().contains("token-shared"))
        rule.steps("tap:android:button1", "back")
        assertFalse(phone.visibleTexts().contains(pass))
    }

    private companion object {
        val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")
    }
}
