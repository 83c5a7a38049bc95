package network

import ads.util.PrefsStore
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.cookie.PersistentCookieStore
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.net.CookieStore
import java.net.HttpCookie

/**
 * Builds the Retrofit clients of the app; every response body is read with Gson.
 *
 * When the Java system property "app.server" is set (e.g. http://127.0.0.1:8089), every request,
 * including an absolute @Url one, goes to that server's scheme, host and port, keeping its own path
 * and query. Unset, the addresses the code passes are used unchanged.
 *
 * Callbacks of enqueued calls run on the main thread, as Retrofit does by default on a device; set
 * here so they do the same on a JVM host (Robolectric), where Retrofit would call them on OkHttp's threads.
 */
object RetrofitProvider {

    private val plainClient = OkHttpClient.Builder()
        .addInterceptor { chain -> chain.proceed(chain.request().run { newBuilder().url(toServer(url)).build() }) }
        .build()

    fun buildRetrofit(baseUrl: String): Retrofit = build(baseUrl, plainClient, Gson())

    fun buildRetrofitWithCookieStore(context: Context, baseUrl: String): Retrofit =
        build(baseUrl, cookieClient(context), Gson())

    /** Talk replies are read with a lenient Gson. */
    fun buildRetrofitWithCookieStoreAndGsonBuilder(context: Context, baseUrl: String): Retrofit =
        build(baseUrl, cookieClient(context), GsonBuilder().setLenient().create())

    /** Sends the SMR token last stored under PREF_TOKEN as a bearer token with each request. */
    fun buildRetrofitSMR(context: Context, baseUrl: String): Retrofit {
        val client = plainClient.newBuilder().addInterceptor { chain ->
            val token = PrefsStore.getStringFromSharedPref(context, PrefsStore.PREF_TOKEN)
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return build(baseUrl, client, Gson())
    }

    fun buildRetrofitSMRForMediaLog(context: Context, baseUrl: String): Retrofit = buildRetrofitSMR(context, baseUrl)

    private fun build(baseUrl: String, client: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    private fun toServer(url: HttpUrl): HttpUrl {
        val server = System.getProperty("app.server")?.toHttpUrlOrNull() ?: return url
        return url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
    }

    /**
     * A store per client, read from storage, so a logout's cleared cookies are not sent again.
     * Cookies are loaded and saved first, under the code's own URL: the server setting's rewrite
     * comes after, so it never changes where a cookie is filed.
     */
    private fun cookieClient(context: Context): OkHttpClient {
        val jar = StoreCookieJar(PersistentCookieStore(context.applicationContext))
        return plainClient.newBuilder().apply {
            interceptors().add(0, Interceptor { chain ->
                val url = chain.request().url
                val cookies = jar.loadForRequest(url).joinToString("; ") { "${it.name}=${it.value}" }
                val request = chain.request().newBuilder().apply { if (cookies.isNotEmpty()) header("Cookie", cookies) }.build()
                chain.proceed(request).also { jar.saveFromResponse(url, Cookie.parseAll(url, it.headers)) }
            })
        }.build()
    }

    /** Lets OkHttp keep its cookies in a java.net.CookieStore. */
    private class StoreCookieJar(private val store: CookieStore) : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            val now = System.currentTimeMillis()
            cookies.forEach {
                store.add(url.toUri(), HttpCookie(it.name, it.value).apply {
                    domain = it.domain
                    path = it.path
                    secure = it.secure
                    isHttpOnly = it.httpOnly
                    // An expiry in the past gives 0, which the store treats as expired.
                    if (it.persistent) maxAge = (maxOf(it.expiresAt, now) - now) / 1000
                })
            }
        }

        /**
         * Under the server setting every host the code names is that one server, so it gets every
         * cookie kept (as a login cookie of the hosts' shared parent domain reaches them all).
         */
        override fun loadForRequest(url: HttpUrl): List<Cookie> =
            (if (System.getProperty("app.server") != null) store.cookies else store.get(url.toUri()))
                .mapNotNull { Cookie.parse(url, "${it.name}=${it.value}") }
    }
}
