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
 * a PNG of each screen it opens to target/screens/ and prints one line per screen up to MainActivity,
 * then performs the steps listed one per line in the file -Dstart.steps names (see README), one line
 * and one PNG each; a `link:` step given first starts the app instead of the launcher (a cold start
 * from a link). Data files of -Dstart.data replace the server's shipped ones.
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
        Media.registerDecoder()
        val steps = System.getProperty("start.steps")?.let { File(it).readLines() }.orEmpty().filter { it.isNotBlank() }
        StandInServer(System.getProperty("start.data")?.let(::File), echo = true).use { server ->
            System.setProperty("app.server", server.url)
            println("stand-in server: ${server.url}")
            val phone = Phone(app, server, File("target/screens"))
            if (steps.firstOrNull()?.startsWith("link:") != true) {
                phone.startApp()
                println("MainActivity shows: start-up done")
            }
            steps.forEachIndexed { i, step ->
                try {
                    phone.step(i + 1, step)
                } catch (e: StepFailed) {
                    println("step ${i + 1}: $step -> cannot: ${e.message}")
                    throw AssertionError("step ${i + 1} ($step): ${e.message}")
                }
            }
        }
    }
}
