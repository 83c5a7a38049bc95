/*
 * Checks that a cookie set by one Retrofit call is sent on the next call and stored under the base
 * URL given to buildRetrofitWithCookieStore. The app.server property sends requests to a
 * MockWebServer, while base names a different host. Two responses are queued: one sets the cookie
 * and one is empty. tearDown clears the property and stops the server, so later tests are not
 * redirected.
 */
package network

import android.content.Context
import app.cookie.PersistentCookieStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.http.GET
import java.net.URI

/** Login cookies come back on later calls, kept under the code's own address. */
@RunWith(RobolectricTestRunner::class)
class RetrofitProviderTest {
    interface Api {
        @GET("ping")
        fun ping(): Call<Void>
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty("app.server")
        server.shutdown()
    }

    @Test
    fun cookieIsKeptUnderTheCodesOwnAddressAndSentBackUnderTheServerSetting() {
        // Max-Age of an hour keeps the cookie valid for the whole test.
        server.enqueue(MockResponse().addHeader("Set-Cookie", "session=abc; Max-Age=3600"))
        server.enqueue(MockResponse())
        System.setProperty("app.server", server.url("/").toString())
        val base = "https://member.portal.example/"

        RetrofitProvider.buildRetrofitWithCookieStore(context, base).create(Api::class.java).ping().execute()
        RetrofitProvider.buildRetrofitWithCookieStore(context, base).create(Api::class.java).ping().execute()

        // The first request is taken and skipped, since it was sent before any cookie existed.
        server.takeRequest()
        assertEquals("session=abc", server.takeRequest().getHeader("Cookie"))
        // A new PersistentCookieStore finds the cookie under base, so the cookie was kept under
        // base and not under the server's address.
        assertEquals(listOf("abc"), PersistentCookieStore(context).get(URI(base)).map { it.value })
    }
}
