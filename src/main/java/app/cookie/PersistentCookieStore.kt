/*
 * Keeps HttpCookies in memory grouped under a key URI built from scheme, cookie domain and cookie
 * path, and mirrors each add and removal into SharedPreferences so the store is reloaded on
 * construction. Lookups match the request host and path against those keys and drop expired
 * cookies from both the map and preferences as they are found.
 */
package app.cookie

import android.content.Context
import android.content.SharedPreferences
import com.zalraren.downloadapp.network.cookie.SerializableHttpCookie
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

class PersistentCookieStore(context: Context) : CookieStore {

    private val prefs: SharedPreferences
    private val cookieMap: MutableMap<URI, MutableSet<HttpCookie>> = LinkedHashMap()

    init {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE)
        loadCookies()
    }

    override fun add(uri: URI?, cookie: HttpCookie?) {
        val fixedUri = toStoredUri(uri, cookie)
        (cookieMap[fixedUri] ?: run { cookieMap[fixedUri] = HashSet(); cookieMap[fixedUri] })?.let {
            // Removing first replaces a cookie equal by name, domain and path with the newly given
            // one.
            it.remove(cookie)
            if (cookie != null) {
                it.add(cookie)
                saveCookiePref(fixedUri, cookie)
            }
        }
    }

    override fun get(uri: URI): MutableList<HttpCookie> = findCookiesFor(uri).toMutableList()

    override fun getCookies(): MutableList<HttpCookie> {
        val result = ArrayList<HttpCookie>()

        cookieMap.keys.forEach { mUri ->
            cookieMap[mUri]?.let { set -> result.addAll(set.filter { !it.hasExpired() }) }
        }

        return result
    }

    override fun getURIs(): MutableList<URI> = cookieMap.keys.toMutableList()

    override fun remove(uri: URI?, cookie: HttpCookie?): Boolean {
        var changed = false
        cookieMap[uri]?.let {
            changed = it.remove(cookie)

            if (changed && uri != null && cookie != null)
                removeCookiePref(uri, cookie)
        }

        return changed
    }

    override fun removeAll(): Boolean {
        cookieMap.clear()
        clearPrefs()

        return true
    }

    private fun domainMatches(domain: String, host: String): Boolean {
        return host == domain || host.endsWith(".$domain")
    }

    private fun pathMatches(path: String, pathToMatch: String): Boolean {
        // Path "/a/" matches "/a/b" through the trailing slash; "/a" matches "/a/b" because the
        // next character is '/', but not "/ab".
        return pathToMatch == path ||
                (pathToMatch.startsWith(path) && path[path.lastIndex] == '/') ||
                (pathToMatch.startsWith(path) && pathToMatch.substring(path.length)[0] == '/')
    }

    private fun toStoredUri(uri: URI?, cookie: HttpCookie?): URI {
        var domain: String? = cookie?.domain

        // Stripping a leading dot makes ".example.com" and "example.com" share one key.
        if (domain?.get(0) == '.')
            domain = domain.substring(1)

        // A missing scheme falls back to "http" and a missing path to "/".
        return URI(
            uri?.scheme ?: "http",
            domain,
            cookie?.path ?: "/",
            null
        )
    }

    private fun findCookiesFor(uri: URI): MutableList<HttpCookie> {
        val result = ArrayList<HttpCookie>()

        cookieMap.keys.forEach { mUri ->
            if (domainMatches(mUri.host, uri.host) &&
                pathMatches(mUri.path, uri.path)
            ) {
                cookieMap[mUri]?.let { result.addAll(it) }
            }
        }

        if (result.isNotEmpty()) {
            val cookiesToDelete = ArrayList<HttpCookie>()
            val cookies = result.iterator()

            while (cookies.hasNext()) {
                val cookie = cookies.next()

                if (cookie.hasExpired()) {
                    cookiesToDelete.add(cookie)
                    cookies.remove()
                }
            }

            // Expired cookies are removed by identity from every key's set and from preferences.
            cookiesToDelete.forEach { expired ->
                cookieMap.forEach { (key, set) ->
                    if (set.removeAll { it === expired }) removeCookiePref(key, expired)
                }
            }
        }

        return result
    }

    private fun loadCookies() {
        prefs.all.forEach { entry ->
            val keyTokens = entry.key.split("\\|".toRegex(), 2)
            val uri = URI(keyTokens[0])
            val cookie: HttpCookie? = SerializableHttpCookie().decode(entry.value.toString())
            var cookies = cookieMap[uri]

            if (cookies == null) {
                cookies = HashSet()
                cookieMap[uri] = cookies
            }

            if (cookie != null)
                cookies.add(cookie)
        }
    }

    private fun clearPrefs() {
        prefs.edit().clear().apply()
    }

    private fun removeCookiePref(uri: URI, cookie: HttpCookie) {
        val editor = prefs.edit()

        editor.remove(uri.toString() + "|" + cookie.name)
        editor.apply()
    }

    private fun saveCookiePref(uri: URI, cookie: HttpCookie) {
        val editor = prefs.edit()

        // The name in the key gives one stored entry per key URI and cookie name, so saving again
        // overwrites it.
        editor.putString(uri.toString() + "|" + cookie.name, SerializableHttpCookie().encode(cookie))
        editor.apply()
    }

    companion object {
        private const val COOKIE_PREFS = "cookieStore"
    }
}
