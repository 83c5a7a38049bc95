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
import retrofit2.http.Url
import java.net.URI

/**
 * Every request can be sent to a server on this machine, and login cookies come back on later calls,
 * kept under the code's own address.
 */
@RunWith(RobolectricTestRunner::class)
class RetrofitProviderTest {
    interface Api {
        @GET("ping")
        fun ping(): Call<Void>

        @GET
        fun track(@Url url: String): Call<Void>
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty("app.server")
        server.shutdown()
    }

    @Test
    fun serverSettingSendsBaseUrlAndAbsoluteUrlRequestsToIt() {
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        System.setProperty("app.server", server.url("/").toString())

        val api = RetrofitProvider.buildRetrofit("https://control.example/api/").create(Api::class.java)
        api.ping().execute()
        api.track("https://tracking.example/log?t=1").execute()

        assertEquals("/api/ping", server.takeRequest().path)
        assertEquals("/log?t=1", server.takeRequest().path)
    }

    @Test
    fun withoutServerSettingTheGivenAddressIsUsed() {
        server.enqueue(MockResponse())

        RetrofitProvider.buildRetrofit(server.url("/v1/").toString()).create(Api::class.java).ping().execute()

        assertEquals("/v1/ping", server.takeRequest().path)
    }

    @Test
    fun cookieIsKeptUnderTheCodesOwnAddressAndSentBackUnderTheServerSetting() {
        server.enqueue(MockResponse().addHeader("Set-Cookie", "session=abc; Max-Age=3600"))
        server.enqueue(MockResponse())
        System.setProperty("app.server", server.url("/").toString())
        val base = "https://member.portal.example/"

        RetrofitProvider.buildRetrofitWithCookieStore(context, base).create(Api::class.java).ping().execute()
        RetrofitProvider.buildRetrofitWithCookieStore(context, base).create(Api::class.java).ping().execute()

        server.takeRequest()
        assertEquals("session=abc", server.takeRequest().getHeader("Cookie"))
        assertEquals(listOf("abc"), PersistentCookieStore(context).get(URI(base)).map { it.value })
    }
}
