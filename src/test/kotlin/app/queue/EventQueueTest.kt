/*
 * Checks when EventQueue sends its events to a local HTTP server. The server records each request
 * body, and each test polls for bodies with a timeout. A null poll means nothing was sent in that
 * time. Sends come from an urgent event, from a full queue, from reconnecting while offline events
 * wait, or from start after events were logged early. Every send is one JSON array of the queued
 * events, in logging order.
 */
package app.queue

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.event.Event
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Analytics events wait in the queue and reach the log server together, as one JSON array. */
@RunWith(RobolectricTestRunner::class)
class EventQueueTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Request bodies in the order they arrive; poll blocks until a body arrives or the timeout
     * runs out.
     */
    private val bodies = LinkedBlockingQueue<String>()
    private lateinit var server: HttpServer
    private lateinit var url: String

    @Before
    fun startServer() {
        // The device is online.
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        // Port 0 lets the system pick a free port, which is read back for the URL below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            bodies.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            // A length of -1 answers with headers only and no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        url = "http://127.0.0.1:${server.address.port}/log"
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    /**
     * Each event points at this test's server, so its body lands in bodies.
     */
    private fun event(title: String, urgent: Boolean) = Event(url, mapOf("nth_event" to title), urgent)

    @Test
    fun anUrgentEventSendsEverythingQueuedInOrder() {
        // Capacity 100 is far above the few events logged here, so only urgency can trigger this
        // send.
        val queue = EventQueue(context, 100)
        queue.start()
        // Starting with nothing queued sends nothing.
        assertNull(bodies.poll(300, TimeUnit.MILLISECONDS))

        queue.log(event("MainActivity", urgent = false))
        assertNull(bodies.poll(300, TimeUnit.MILLISECONDS))

        queue.log(event("click", urgent = true))
        val sent = JSONArray(bodies.poll(5, TimeUnit.SECONDS))
        // The earlier non-urgent event rides along with the urgent one: two entries, oldest first.
        assertEquals(2, sent.length())
        assertEquals("MainActivity", sent.getJSONObject(0).getString("nth_event"))
        assertEquals("click", sent.getJSONObject(1).getString("nth_event"))
    }

    @Test
    fun aFullQueueIsSentWithoutAnUrgentEvent() {
        // With capacity 2, the second event fills the queue and triggers the send by itself.
        val queue = EventQueue(context, 2)
        queue.start()

        queue.log(event("a", urgent = false))
        queue.log(event("b", urgent = false))

        assertEquals(2, JSONArray(bodies.poll(5, TimeUnit.SECONDS)).length())
    }

    @Test
    fun offlineTheQueueKeepsItsEventsForTheNextSend() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        // The current online capabilities are kept so they can be restored below.
        val online = cm.getNetworkCapabilities(cm.activeNetwork)
        // A capabilities object with no capability at all makes the device look offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val queue = EventQueue(context, 100)
        queue.start()
        queue.log(event("click", urgent = true))
        assertNull(bodies.poll(500, TimeUnit.MILLISECONDS))

        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        queue.log(event("click", urgent = true))
        // The first click was kept while offline, so the second urgent event sends both of them.
        assertEquals(2, JSONArray(bodies.poll(5, TimeUnit.SECONDS)).length())
    }

    @Test
    fun eventsLoggedBeforeStartGoOutWhenItStarts() {
        val queue = EventQueue(context, 100)
        queue.log(event("click", urgent = true))
        // Logging before start sends nothing, even for an urgent event.
        assertNull(bodies.poll(300, TimeUnit.MILLISECONDS))

        queue.start()
        assertEquals(1, JSONArray(bodies.poll(5, TimeUnit.SECONDS)).length())
    }
}
