/*
 * Tests that build c_2 with many argument shapes and check what its members return, call, post or
 * store. Results are observed through recording fakes: an ILogger that keeps only levels, a local
 * HttpServer, the main looper drained by idle(), the Robolectric application's SharedPreferences
 * and the process-wide FlagRegistry. The server and the flag overrides outlive a single test, so
 * tearDown stops the one and clears the other after every test.
 */
package io.sentry.internal.debugmeta

import adflags.FlagRegistry
import android.os.DeadObjectException
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import androidx.compose.ui.node.LayoutNode
import androidx.lifecycle.z_2
import bounds.NodeBounds
import com.google.android.gms.internal.ads.*
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import coordinates.NodeCoordinator
import fetch.FetchCallback
import fetchresult.FetchResult
import future.ResultFuture
import host.HostActivity
import io.sentry.ILogger
import io.sentry.SentryLevel
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URLDecoder
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import layoutnodes.NodeLayoutDelegate
import nodeset.NodeSet
import operation.FailedState
import operation.SucceededState
import operation.WorkOperation
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import solver.GoalRow
import solver.Variable
import state.OperationState
import tagconfig.TagSettings
import tagging.DataRequestHandler
import transport.BackendRegistry
import transport.ContextFactory

/**
 * Robolectric supplies working Looper, Handler, Bundle and SharedPreferences on the JVM; work
 * posted to the main looper waits until idle() runs it, which fetchResultIsPosted checks by seeing
 * nothing arrive before idling.
 */
@RunWith(RobolectricTestRunner::class)
class c_2Test {
    /**
     * The level of every logger call in call order; JUnit builds a new instance per test, so it
     * starts empty and assertions compare the whole list.
     */
    private val levels = ArrayList<SentryLevel>()
    /**
     * All three overloads record only the level, so a test sees how many calls came at which
     * severity, not their text.
     */
    private val logger = object : ILogger {
        override fun log(level: SentryLevel, message: String, vararg args: Any?) {
            levels.add(level)
        }

        override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
            levels.add(level)
        }

        override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
            levels.add(level)
        }
    }
    /**
     * The Robolectric application, the Context for ad requests and the backend registry and the
     * owner of the "paid_storage_sp" preferences.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by serve so tearDown can stop it; a second serve in one test would replace it and leave
     * the first one running.
     */
    private var server: HttpServer? = null

    @After
    fun tearDown() {
        // Null when the test served nothing; stop(0) returns without waiting for open exchanges.
        server?.stop(0)
        // FlagRegistry.instance lives for the whole process, so flags set in
        // adRequestAnswersOrThrows would stay set for later tests; once cleared, read falls back
        // to each flag's default.
        FlagRegistry.instance.store.values.clear()
    }

    /** Serves each path with its handler on 127.0.0.1; gives the base URL. */
    private fun serve(vararg routes: Pair<String, (HttpExchange) -> Unit>): String {
        // Port 0 lets the OS pick a free port and backlog 0 takes the system default, so runs
        // never clash on a fixed port.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        for ((path, route) in routes) {
            // The exchange is closed after the route returns, so routes only write; HttpServer
            // matches contexts by path prefix.
            http.createContext(path) { exchange -> route(exchange); exchange.close() }
        }
        http.start()
        server = http
        // Built from the port actually bound, not the 0 that was asked for.
        return "http://127.0.0.1:${http.address.port}"
    }

    private fun answer(exchange: HttpExchange, code: Int, body: String = "", vararg headers: Pair<String, String>) {
        headers.forEach { exchange.responseHeaders.add(it.first, it.second) }
        // Length -1 tells HttpServer there is no body; otherwise body.length goes out as the byte
        // count, which holds because every body here is ASCII.
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.length.toLong())
        exchange.responseBody.write(body.toByteArray())
    }

    /**
     * Runs every task queued on the main looper so far, including ones posted from background
     * threads before the call.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * get() wraps an exceptional completion in ExecutionException; returning its cause lets tests
     * check the original throwable by identity or type.
     */
    private fun failure(future: Future<*>) = assertThrows(ExecutionException::class.java) { future.get() }.cause

    /**
     * The node's layoutDelegate hands back exactly the given coordinator.
     */
    private fun node(coordinator: NodeCoordinator) = LayoutNode(NodeLayoutDelegate(coordinator))

    @Test
    fun debugMetaIsReadOrLogged() {
        // This form finds the properties on the test classpath and the expected ProguardUuids
        // value in them.
        assertEquals("11111111-2222-3333-4444-555555555555", c_2(logger, 0).f()!!.getProperty("io.sentry.ProguardUuids"))
        // A loader whose parent is the bootstrap loader finds no resource, and f() gives null
        // instead of throwing.
        assertNull(c_2(0, logger, object : ClassLoader(null) {}, false).f())
        val malformed = object : ClassLoader(null) {
            override fun getResourceAsStream(name: String) = "key=\\uZZZZ".byteInputStream()
        }
        // The failed parse also ends in null rather than an exception.
        assertNull(c_2(0, logger, malformed, false).f())
        // Across the three calls exactly one INFO and then one ERROR are logged.
        assertEquals(listOf(SentryLevel.INFO, SentryLevel.ERROR), levels)
    }

    @Test
    fun nodeBoundsAddParentOffsets() {
        // A root at (10, 20); its 100 by 100 size plays no part in the child's bounds.
        val parent = NodeCoordinator(null, 10f, 20f, 100f, 100f)
        val bounds = c_2(logger, 17)
        // Offsets add up the chain: left 10 + 1 = 11, top 20 + 2 = 22, right 11 + 30 = 41, bottom
        // 22 + 40 = 62, the same numbers CoordinateUtils.windowBounds gives for these
        // coordinators.
        assertEquals(NodeBounds(11f, 22f, 41f, 62f), bounds.b(node(NodeCoordinator(parent, 1f, 2f, 30f, 40f))))
        // A null node gives null bounds instead of throwing.
        assertNull(bounds.b(null))
        // Exactly one WARNING is logged over both calls.
        assertEquals(listOf(SentryLevel.WARNING), levels)
    }

    @Test
    fun nodeSetsFileNodes() {
        // This instance exposes two NodeSets as x and y, read through casts below.
        val sets = c_2(19)
        // c() is false before any node is added.
        assertFalse(sets.c())
        val node = node(NodeCoordinator(null, 0f, 0f, 1f, 1f))
        // The same node goes in with true, then again with false.
        sets.a(node, true)
        sets.a(node, false)
        assertTrue(sets.c())
        // After both calls the node is in x only and y stays empty, so the later false call does
        // not move it into y.
        assertEquals(setOf(node), (sets.x as NodeSet).entries)
        assertTrue((sets.y as NodeSet).entries.isEmpty())
        // A fresh instance checks the false case on its own.
        val before = c_2(19)
        before.a(node, false)
        // A single call with false also makes c() true.
        assertTrue(before.c())
    }

    @Test
    fun mediationFailureReachesListener() {
        val calls = ArrayList<Any?>()
        // Records s1's "code" entry, a1's message and x's code in one list, so the assertion fixes
        // both the values and the order of the calls.
        val listener = object : Ba {
            override fun s1(parcel: android.os.Bundle) {
                calls.add(parcel.getInt("code"))
            }

            override fun a1(code: Int, message: String?) {
                calls.add(message)
            }

            override fun x(code: Int) {
                calls.add(code)
            }
        }
        // The Ib carries code 3, message "no fill" and domain "ads"; Ib.j() puts that code under
        // "code" in a Bundle.
        c_2(0, listener, La(Any()), false).d(Ib(3, "no fill", "ads"))
        // Expected order: s1 with code 3 in its Bundle, then a1 with the message, then x with the
        // code.
        assertEquals(listOf(3, "no fill", 3), calls)
        // Kotlin delegation forwards a1 and x to the recording listener while s1 throws
        // RemoteException.
        val throwing = object : Ba by listener {
            override fun s1(parcel: android.os.Bundle) = throw RemoteException()
        }
        // No assertion follows: the test passes only if d does not let the RemoteException escape.
        c_2(0, throwing, La(Any()), false).d(Ib(3, "no fill", "ads"))
    }

    @Test
    fun fetchResultIsPosted() {
        val got = ArrayList<Any?>()
        // Payloads and statuses land in one list, so the assertion also checks delivery order.
        val callback = object : FetchCallback {
            override fun onPayload(payload: Any?) {
                got.add(payload)
            }

            override fun onStatus(status: Int) {
                got.add(status)
            }
        }
        // Deliveries go through a Handler on the main looper.
        val fetch = c_2(0, callback, Handler(Looper.getMainLooper()), false)
        // Status 0 delivers the payload.
        fetch.e(FetchResult(0, "data"))
        // A non-zero status delivers the status and drops the payload.
        fetch.e(FetchResult(7, "ignored"))
        // Nothing runs inline: both deliveries wait on the main looper.
        assertTrue(got.isEmpty())
        idle()
        // After idling, "data" and then status 7 arrive in posting order.
        assertEquals(listOf("data", 7), got)
    }

    @Test
    fun taggingSendsMeasurement() {
        val queries = LinkedBlockingQueue<String>()
        // Records each raw query and answers 204, a code inside 200..299, so DataRequestHandler
        // treats the request as sent.
        val base = serve("/t" to { exchange -> queries.add(exchange.requestURI.rawQuery); answer(exchange, 204) })
        val activity = Robolectric.buildActivity(HostActivity::class.java).create().get()
        // Each placeholder is to be filled from the settings or the category; several values
        // contain spaces, which also tests URL escaping.
        val address = "$base/t?siteId={siteIdValue}&appClientId={appClientIdValue}&cp={cpValue}&appRef={appRefValue}"
        // Stores the template as BaseMeasurementAddress in JSON under SIFO_PREFERENCE_CONFIG;
        // commit() writes synchronously, so it is in place before g runs.
        activity.getSharedPreferences("SIFO_PREFERENCE_KEY", 0).edit()
            .putString("SIFO_PREFERENCE_CONFIG", JSONObject().put("BaseMeasurementAddress", address).toString()).commit()
        // Tagging is enabled and both client id and app version are given, so both can reach the
        // query.
        val handler = DataRequestHandler(TagSettings("site1", "app", "start page", "client1", "1.0 beta"), activity, true)
        val tagging = c_2(0, null, handler, false)
        // The category contains a space to check escaping.
        tagging.g("news sport")
        // Waits up to 10 seconds for the server to see the request, then splits the query into
        // pairs and decodes each value; a value holding "=" would break this split.
        val query = queries.poll(10, TimeUnit.SECONDS)!!.split("&").associate {
            val (key, value) = it.split("=")
            key to URLDecoder.decode(value, "UTF-8")
        }
        // Every placeholder is filled and an appVersion parameter is appended, each value decoding
        // back to its spaced original.
        assertEquals(
            mapOf("siteId" to "site1", "appClientId" to "client1", "cp" to "news sport", "appRef" to "start page", "appVersion" to "1.0 beta"),
            query
        )
        // Up to 250 rounds of 20 ms, about five seconds: each idle() runs any result the sending
        // thread has posted, and the loop stops once the queue is empty.
        for (i in 0 until 250) {
            idle()
            if (handler.requests.isEmpty()) break
            Thread.sleep(20)
        }
        // The request was answered 2xx, so it has left the queue.
        assertTrue(handler.requests.isEmpty())
        // A 256-character category leaves nothing in the queue right after the call.
        tagging.g("c".repeat(256))
        assertTrue(handler.requests.isEmpty())
        // Without a handler, g fails with Kotlin's error for reading a lateinit property before it
        // is set.
        assertThrows(UninitializedPropertyAccessException::class.java) { c_2(0, null, null, false).g("news") }
    }

    @Test
    fun backendRegistryIsBuiltOnEachGet() {
        // A var, so the provider lambda reads whichever factory is current at each get().
        var factory = ContextFactory()
        val contexts = Provider { app }
        val factories = Provider { factory }
        val provider = c_2(0, contexts, factories, false)
        // Each get() builds a new BackendRegistry from the providers' current values.
        val first = provider.get() as BackendRegistry
        factory = ContextFactory()
        val second = provider.get() as BackendRegistry
        assertSame(app, first.context)
        // The second registry holds the replaced factory, so nothing from the first get() is
        // reused.
        assertNotSame(first.factory, second.factory)
        assertSame(factory, second.factory)
    }

    @Test
    fun adServiceConnectionCompletesFuture() {
        // Compared by identity after the connection completes.
        val result = E9()
        val connected = jd()
        // When u() returns, onConnected completes the jd with that same E9.
        c_2(0, connected, I9(object : i6 {
            override fun u() = result
        }), false).onConnected()
        assertSame(result, connected.get())
        val dead = jd()
        c_2(0, dead, I9(object : i6 {
            // DeadObjectException, a RemoteException subclass, must become the future's failure
            // unchanged.
            override fun u(): E9 = throw DeadObjectException()
        }), false).onConnected()
        assertTrue(failure(dead) is DeadObjectException)
        val suspended = jd()
        // No I9 is needed to report a suspension; the future fails with a message naming the cause
        // code.
        c_2(0, suspended, null, false).onConnectionSuspended(2)
        assertEquals("onConnectionSuspended: 2", failure(suspended)!!.message)
    }

    @Test
    fun workOperationPublishesStates() {
        val operation = c_2(3)
        // x is the observable the states are published to, y the future that ends with the final
        // state.
        val value = operation.x as z_2
        val future = operation.y as ResultFuture
        // z_2.value changes only when its h runnable runs, so each published state shows up only
        // after idling.
        idle()
        assertSame(WorkOperation.INITIAL_STATE, value.value)
        val running = OperationState()
        // A state that is neither succeeded nor failed is published but leaves the future open.
        operation.i(running)
        idle()
        assertSame(running, value.value)
        assertFalse(future.isDone)
        val succeeded = SucceededState()
        // A SucceededState is published and also completes the future with that same object.
        operation.i(succeeded)
        idle()
        assertSame(succeeded, value.value)
        assertSame(succeeded, future.get())
        val failing = c_2(3)
        val cause = IOException("lost")
        // A FailedState completes the future exceptionally with its own cause, with no idle()
        // needed first.
        failing.i(FailedState(cause))
        assertSame(cause, failure(failing.y as ResultFuture))
    }

    @Test
    fun adRequestAnswersOrThrows() {
        // lateinit lets routes use the base URL serve is about to return; they read it only when a
        // request arrives, after the assignment.
        lateinit var base: String
        base = serve(
            "/ok" to { answer(it, 200, "hello", "Tag" to "1") },
            "/post" to {
                val headers = it.requestHeaders
                // Echoes Content-Type, the X-Req header and the body as "type:header:body", so one
                // string checks all three.
                answer(it, 200, "${headers.getFirst("Content-Type")}:${headers.getFirst("X-Req")}:" + it.requestBody.readBytes().decodeToString())
            },
            "/redirect" to { answer(it, 302, "", "Tag" to "2", "Location" to "$base/ok") },
            "/missing" to { answer(it, 404) },
            "/noloc" to { answer(it, 302) },
            "/loop" to { answer(it, 302, "", "Location" to "$base/loop") },
            "/empty" to { answer(it, 200) }
        )
        // Ads requests use the application context and SDK version "1.0".
        val ads = c_2(0, app, "1.0", false)
        // dn takes the URL, a 5000 ms timeout, the extra headers, the body bytes and an optional
        // content type.
        fun request(path: String, body: String = "", type: String? = null) = dn(base + path, 5000, mapOf("X-Req" to "r"), body.toByteArray(), type)
        // j answers with the status code in a, headers in b and the body in c.
        val ok = ads.j(request("/ok"))
        assertEquals(200, ok.a)
        assertEquals("hello", ok.c)
        assertEquals(listOf("1"), ok.b!!["Tag"])
        // The content type, the X-Req header and the body all reach the server.
        assertEquals("text/plain:r:payload", ads.j(request("/post", "payload", "text/plain")).c)
        // The 302 is followed to /ok and that body returned.
        val moved = ads.j(request("/redirect"))
        assertEquals("hello", moved.c)
        // Headers of every hop are kept in order: the redirect's Tag "2" before the final "1".
        assertEquals(listOf("2", "1"), moved.b!!["Tag"])
        // Binds a free port and closes the socket at once, leaving nothing listening there, so the
        // connection is refused.
        val closed = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val refused = dn("http://127.0.0.1:$closed/", 5000, emptyMap(), ByteArray(0), null)
        // Each case ends in hm from l: a 404, a 302 without Location, a redirect to itself, a 200
        // with no body and a refused connection.
        for (failing in listOf(request("/missing"), request("/noloc"), request("/loop"), request("/empty"), refused)) {
            assertThrows(hm::class.java) { ads.l(failing) }
        }
        // With Q4 set, an empty 2xx body is answered as "".
        FlagRegistry.instance.store.values[B7.Q4] = true
        assertEquals("", ads.j(request("/empty")).c)
        // With y7_2 set, j hands back the 404 response with its code.
        FlagRegistry.instance.store.values[B7.y7_2] = true
        assertEquals(404, ads.j(request("/missing")).a)
    }

    @Test
    fun captionTracksGetFormats() {
        // A CEA-608 format with a = "cc1", e = 1, d = "en" and D = 1; the CEA-708 one sets only d.
        val cea608 = n2_2(D1_2().f("application/cea-608").apply { a = "cc1"; e = 1; d = "en"; D = 1 })
        val cea708 = n2_2(D1_2().f("application/cea-708").apply { d = "fr" })
        val captions = c_2(listOf(cea608, cea708))
        // Z2_2("1/") builds each generated value as the prefix plus its counter.
        captions.k(Y_2(), Z2_2("1/"))
        val formats = (captions.y as Array<*>).map { (it as r0_2).format!! }
        // The first format keeps its own a; the second gets "1/1", which is Z2_2("1/")'s e after
        // its second a() call, counting up from d = -1.
        assertEquals(listOf("cc1", "1/1"), formats.map { it.a })
        assertEquals(listOf("application/cea-608", "application/cea-708"), formats.map { it.m })
        assertEquals(listOf("en", "fr"), formats.map { it.d })
        // D ends up as E: 1 for the first format, the builder default -1 for the second.
        assertEquals(listOf(1, -1), formats.map { it.E })
        assertEquals(1, formats[0].e)
        // A text/vtt format is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            c_2(listOf(n2_2(D1_2().f("text/vtt")))).k(Y_2(), Z2_2("1/"))
        }
    }

    @Test
    fun paidLifecycleStoreKeepsValues() {
        // Values land in the application's "paid_storage_sp" preferences.
        val store = c_2(app, 0)
        store.m("value", "s")
        store.m(5L, "l")
        store.m(true, "b")
        val prefs = app.getSharedPreferences("paid_storage_sp", 0)
        assertEquals("value", prefs.getString("s", null))
        assertEquals(5L, prefs.getLong("l", 0))
        assertTrue(prefs.getBoolean("b", false))
        // An Int value is refused with IOException; only String, Long and Boolean are shown being
        // stored.
        assertThrows(IOException::class.java) { store.m(1, "i") }
        // o removes the key.
        store.o("s")
        assertFalse(prefs.contains("s"))
    }

    @Test
    fun eventsAreForwarded() {
        val holder = s9()
        val seen = ArrayList<Any?>()
        // n hands the listener, through x0, the id and holder this instance was built with.
        c_2(0, "id", holder, false).n(object : ne {
            override fun x0(a: String?, b: s9?) {
                seen.addAll(listOf(a, b))
            }
        })
        // l_3 hands the two strings to g in order.
        c_2(0, "a", "b", false).l_3(object : xi {
            override fun g(a: String?, b: String?) {
                seen.addAll(listOf(a, b))
            }
        })
        // Both forwardings happened in call order, with the exact objects passed in.
        assertEquals(listOf("id", holder, "a", "b"), seen)
    }

    @Test
    fun goalRowPrintsStrengths() {
        val row = c_2(GoalRow())
        // With x unset the strengths list is empty and x prints as null.
        assertEquals("[ ] null", row.toString())
        val variable = Variable()
        variable.strengths[0] = 1f
        row.x = variable
        // With x set, all nine strengths print in index order, then the variable's own toString.
        assertEquals("[ 1.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 0.0 ] $variable", row.toString())
    }
}
