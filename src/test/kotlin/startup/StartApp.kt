package startup

import android.app.Application
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The `start` command: runs the app from the manifest's launcher against the stand-in server, writes
 * a PNG of each screen it opens to target/screens/ and prints one line per screen, up to MainActivity.
 * Skipped unless -Dstart=true.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        assumeTrue(System.getProperty("start") == "true")
        val app: Application = RuntimeEnvironment.getApplication()
        Host.setNetwork(app, NetworkCapabilities.TRANSPORT_WIFI)
        Host.grantRequestedPermissions(app)
        StandInServer().use { server ->
            System.setProperty("app.server", server.url)
            println("stand-in server: ${server.url}")
            var n = 0
            Host.followToMain(app) { activity ->
                val png = File("target/screens/%02d-%s.png".format(++n, activity.javaClass.simpleName))
                Host.screenshot(activity, png)
                println("screen $n: ${activity.javaClass.name} -> $png")
            }
            println("MainActivity shows: start-up done")
        }
    }
}
