package startup

import android.app.Application
import android.net.NetworkCapabilities
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * A test's phone: Wi-Fi, the granted permissions and the video decoder as the device gives them, the stand-in
 * server (its data files replaced by those of [data], if given) with the app pointed at it, and
 * [start] to run the app to MainActivity. [steps] performs steps as the start command does. After
 * the test the app's screens close.
 */
class PhoneRule(private val data: () -> File? = { null }) : ExternalResource() {
    val app: Application get() = RuntimeEnvironment.getApplication()
    lateinit var server: StandInServer
    lateinit var phone: Phone
    private var count = 0

    override fun before() {
        Billing.reset()
        Cast.reset()
        Host.setNetwork(app, NetworkCapabilities.TRANSPORT_WIFI)
        Host.grantRequestedPermissions(app)
        Host.mountStorage()
        Media.registerDecoder()
        Host.freshComposeFrames()
        server = StandInServer(data())
        System.setProperty("app.server", server.url)
        phone = Phone(app, server)
    }

    override fun after() {
        phone.closeScreens()
        server.close()
        System.clearProperty("app.server")
    }

    fun start(): Phone = phone.also { it.startApp() }

    fun steps(vararg steps: String) = steps.forEach { phone.step(++count, it) }

    /** The stand-in server's user logs in and buys a pass on the My tab's voucher page as a user does, back on the My tab. */
    fun buyPass() {
        steps(*LOGIN, "tap:ll_ticket")
        Billing.armNextPurchase()
        steps("page:purchaseVoucher(\"pass\")", "tap:android:button1", "tap:purchase_back_button")
    }

    companion object {
        /** The stand-in server's user logs in from the My tab. */
        val LOGIN = arrayOf("tap:my_tap", "tap:tv_menu_login_btn", "type:et_login_id=tester", "type:et_login_pw=test1234", "tap:btn_login")
    }
}
