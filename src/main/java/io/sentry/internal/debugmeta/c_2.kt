/*
 * Bundles many unrelated roles into one class: the Int w records which constructor built the
 * instance, and the untyped slots x and y hold that role's collaborators. Each method casts x and
 * y to the types one particular constructor stores, so a method only works on an instance built
 * for its role; otherwise the cast throws ClassCastException. Roles include tracking layout nodes
 * in two sets and reading their window bounds through a reflected field, loading a debug-meta
 * properties resource, holding an envelope header with its items, persisting values in private
 * shared preferences, publishing operation states to a future, building a tagging URL, and sending
 * an HTTP request that follows redirects.
 */
package io.sentry.internal.debugmeta

import adflags.FlagRegistry

import adlog.AdLog
import adlog.NetworkTrace

import adservices.AdServices

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaCodec
import android.net.Uri
import android.os.DeadObjectException
import android.os.Handler
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils

import androidx.compose.ui.node.LayoutNode
import androidx.lifecycle.z_2

import bounds.NodeBounds

import callbacks.TaskListener

import checks.Preconditions

import closeables.Closeables

import com.google.android.gms.internal.ads.B7
import com.google.android.gms.internal.ads.Ba
import com.google.android.gms.internal.ads.D1_2
import com.google.android.gms.internal.ads.I9
import com.google.android.gms.internal.ads.Ib
import com.google.android.gms.internal.ads.Ks
import com.google.android.gms.internal.ads.La
import com.google.android.gms.internal.ads.Wt
import com.google.android.gms.internal.ads.X4_2
import com.google.android.gms.internal.ads.Y_2
import com.google.android.gms.internal.ads.Z2_2
import com.google.android.gms.internal.ads.c0_2
import com.google.android.gms.internal.ads.dn
import com.google.android.gms.internal.ads.en
import com.google.android.gms.internal.ads.hm
import com.google.android.gms.internal.ads.jd
import com.google.android.gms.internal.ads.n2_2
import com.google.android.gms.internal.ads.ne
import com.google.android.gms.internal.ads.pi
import com.google.android.gms.internal.ads.r0_2
import com.google.android.gms.internal.ads.s9
import com.google.android.gms.internal.ads.xi
import com.google.android.gms.internal.ads.yx

import connection.ServiceConnectionListener

import coordinates.CoordinateUtils

import crypto.PatternFactory

import dao.InsertAdapter

import database.AppDatabase

import encoding.UrlEscaper

import executor.MainThreadExecutor

import fetch.FetchCallback

import fetchresult.FetchResult

import future.ResultFuture

import io.sentry.ILogger
import io.sentry.SentryEnvelopeHeader
import io.sentry.SentryEnvelopeItem
import io.sentry.SentryLevel
import io.sentry.android.core.p_2
import io.sentry.protocol.SdkVersion
import io.sentry.protocol.SentryId

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Field
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.Properties

import javax.inject.Provider

import layoutnodes.NodeLayoutDelegate
import layoutnodes.OrderedNodeSet

import netlog.ResponseBodyEvent

import nodeset.NodeSet

import operation.FailedState
import operation.SucceededState
import operation.Texts
import operation.WorkOperation

import org.json.JSONObject

import solver.GoalRow
import solver.Variable

import state.OperationState

import tagging.DataRequest
import tagging.DataRequestHandler

import transport.BackendRegistry
import transport.ContextFactory

/**
 * Implements several callback and provider interfaces at once; which overrides do meaningful work
 * depends on which constructor filled x and y.
 */
class c_2 : a_2, WorkOperation, ServiceConnectionListener, TaskListener, pi, yx, Ks, Provider<Any?> {
    /**
     * Role tag fixed at construction; only toString() branches on it, and the other methods rely
     * on the caller having built the matching variant.
     */
    @JvmField
    val w: Int

    /**
     * First slot. Depending on the constructor it holds a Context, a package name, a logger, a
     * NodeSet, an envelope header, the caption format list, the state holder or a fixed version
     * string.
     */
    @JvmField
    var x: Any? = null

    /**
     * Second slot. Depending on the constructor it holds shared preferences, a class loader, a
     * reflected Field, a NodeSet, an item list, the output array, a future or a handler.
     */
    @JvmField
    var y: Any? = null

    /**
     * Stores first in x and second in y in the given order.
     */
    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean) {
        this.w = kind
        this.x = first
        this.y = second
    }

    /**
     * Argument order is swapped: the leading argument goes to y and the trailing one to x, so n()
     * and l_3() hand them on as (second, first).
     */
    constructor(first: Any?, kind: Int, second: Any?) {
        this.w = kind
        this.x = second
        this.y = first
    }

    /**
     * Kind 14 keeps only the Context in x. Any other kind builds the variant used by m() and o():
     * the package name in x and the private "paid_storage_sp" preferences in y.
     */
    constructor(context: Context, kind: Int) {
        w = kind
        when (kind) {
            14 -> x = context
            else -> {
                x = context.packageName
                y = context.getSharedPreferences("paid_storage_sp", Context.MODE_PRIVATE)
            }
        }
    }

    /**
     * Kind 13 keeps the crypto info in x, and y holds a fresh PatternFactory.create() result.
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        w = 13
        x = cryptoInfo
        y = PatternFactory.create()
    }

    /**
     * Kind 4 for k(): x keeps the caption formats, and y is a same-sized array that k() fills
     * index for index, one output per format.
     */
    constructor(formats: List<*>) {
        w = 4
        x = formats
        y = arrayOfNulls<r0_2>(formats.size)
    }

    /**
     * Kind 3 wires the state holder and future used by i(). Kind 19 creates the two NodeSets of
     * capacity 10 used by a() and c(). Any other kind stores only a fixed version string in x.
     */
    constructor(kind: Int) {
        w = kind
        when (kind) {
            3 -> {
                x = z_2()
                y = ResultFuture()
                // Runs only after x and y are assigned because i() casts both; the initial state
                // is published before any caller can observe the instance.
                this.i(WorkOperation.INITIAL_STATE)
            }
            19 -> {
                x = NodeSet(10)
                y = NodeSet(10)
            }
            else -> {
                x = "4.2.0"
            }
        }
    }

    /**
     * Kind 18 keeps the database in x and an InsertAdapter bound to it in y.
     */
    constructor(database: AppDatabase) {
        w = 18
        x = database
        y = InsertAdapter(database, 3)
    }

    /**
     * Kind 17 prepares b(): the logger goes in x and the reflected field in y. Any other kind
     * prepares f(): the logger goes in x and a class loader in y.
     */
    constructor(logger: ILogger, kind: Int) {
        w = kind
        when (kind) {
            17 -> {
                y = null
                x = logger
                try {
                    // The field is resolved once here so b() can reuse it. If the lookup fails, y
                    // stays null, a warning is logged, and b() then returns null for every node.
                    val declaredField: AccessibleObject = LayoutNode::class.java.getDeclaredField("layoutDelegate")
                    y = declaredField
                    declaredField.isAccessible = true
                } catch (e: Exception) {
                    logger.log(SentryLevel.WARNING, "Could not find LayoutNode.layoutDelegate field")
                }
            }
            else -> {
                // Falls back to the system class loader when this class reports none (null), so
                // f() always has a loader to query.
                val classLoader = c_2::class.java.classLoader
                x = logger
                y = classLoader ?: ClassLoader.getSystemClassLoader()
            }
        }
    }

    /**
     * Kind 16 holds an envelope header checked by Preconditions before storing, plus the item list
     * as given.
     */
    constructor(header: SentryEnvelopeHeader, items: ArrayList<*>) {
        w = 16
        Preconditions.requireNonNull(header, "SentryEnvelopeHeader is required.")
        x = header
        y = items
    }

    /**
     * Kind 2 keeps the row in y and leaves x at null.
     */
    constructor(row: GoalRow) {
        w = 2
        y = row
    }

    /**
     * Builds a kind 16 envelope from parts: the header gets null as its third argument, and the
     * single item, even if null, is wrapped in a one-element list.
     */
    constructor(eventId: SentryId?, sdkVersion: SdkVersion?, item: SentryEnvelopeItem?) {
        w = 16
        x = SentryEnvelopeHeader(eventId, sdkVersion, null)
        val list = ArrayList<Any?>(1)
        list.add(item)
        y = list
    }

    /**
     * Turns the suspension cause code into an exception message and hands it to the c() method of
     * the jd in x. This is the same path onConnected() uses for a dead remote object.
     */
    override fun onConnectionSuspended(cause: Int) {
        val error = RuntimeException(Texts.append(cause, "onConnectionSuspended: "))
        (x as jd).c(error)
    }

    override fun x(error: Throwable) {}

    /**
     * Records a node in one of two sets. After traversal it always goes into x. Otherwise it goes
     * into y, but only if x does not already hold it, so a node already recorded in x is not
     * queued in y again.
     */
    fun a(node: LayoutNode, isAfterTraversal: Boolean) {
        val containerA = x as NodeSet
        if (isAfterTraversal) {
            containerA.add(node)
        } else if (!containerA.contains(node)) {
            val containerB = y as NodeSet
            containerB.add(node)
        }
    }

    /**
     * Reads the node's layout delegate through the field from constructor 17 and converts its
     * coordinator to window bounds. Returns null when the field was never found, or when any step
     * throws; in the second case a warning with the exception is logged.
     */
    fun b(node: LayoutNode?): NodeBounds? {
        val layoutDelegateField = y as Field? ?: return null
        return try {
            val coordinator = (layoutDelegateField.get(node) as NodeLayoutDelegate).coordinator()
            CoordinateUtils.windowBounds(coordinator)
        } catch (e: Exception) {
            val logger = x as ILogger
            logger.log(SentryLevel.WARNING, "Could not fetch position for LayoutNode", e)
            null
        }
    }

    /**
     * True while either set still has entries. False only when both y and x are empty.
     */
    fun c(): Boolean {
        return !(((y as NodeSet).entries as OrderedNodeSet).isEmpty() &&
            ((x as NodeSet).entries as OrderedNodeSet).isEmpty())
    }

    /**
     * Logs the failure with the adapter class name and the error's code, message and domain, then
     * notifies the listener in x with three calls in a fixed order. A RemoteException from any
     * call skips the remaining calls and is logged.
     */
    override fun d(error: Ib) {
        val listener = x as Ba
        try {
            val loaderName = (y as La).w.javaClass.canonicalName
            val errorCode = error.x_3
            val message = error.y
            AdLog.debug(loaderName + "failed to load mediation ad: ErrorCode = " + errorCode + ". ErrorMessage = " + message + ". ErrorDomain = " + error.z)
            listener.s1(error.j())
            listener.a1(errorCode, message)
            listener.x(errorCode)
        } catch (e: RemoteException) {
            AdLog.error("", e)
        }
    }

    /**
     * Status 0 posts a task carrying the payload to the handler in y; any other status posts a
     * task carrying the status code. Either way the callback in x is reached through the handler,
     * not on the caller's stack.
     */
    fun e(result: FetchResult) {
        val status = result.status
        val handler = y as Handler
        val callback = x as FetchCallback
        if (status == 0) {
            handler.post(Wt(callback, 9, result.payload))
        } else {
            handler.post(X4_2(callback, status, 4))
        }
    }

    /**
     * Looks up sentry-debug-meta.properties through the class loader in y and returns the parsed
     * Properties. Returns null in three cases: the resource is absent (INFO log), reading fails
     * with an IOException (ERROR), or the content is malformed, such as a bad unicode escape that
     * makes Properties.load throw IllegalArgumentException (ERROR).
     */
    override fun f(): Properties? {
        val propertiesFileName = "sentry-debug-meta.properties"
        val loader = y as ClassLoader
        val resourceStream = loader.getResourceAsStream(propertiesFileName)
        val logger = x as ILogger
        return if (resourceStream != null) {
            try {
                // use() closes the buffered stream, and with it the resource stream, on success
                // and on failure alike.
                BufferedInputStream(resourceStream).use { inputStream ->
                    val properties = Properties()
                    properties.load(inputStream)
                    properties
                }
            } catch (e: IOException) {
                logger.log(
                    SentryLevel.ERROR,
                    e,
                    "Failed to load %s",
                    propertiesFileName
                )
                null
            } catch (e: RuntimeException) {
                logger.log(
                    SentryLevel.ERROR,
                    e,
                    "%s file is malformed.",
                    propertiesFileName
                )
                null
            }
        } else {
            logger.log(
                SentryLevel.INFO,
                "%s file was not found.",
                propertiesFileName
            )
            null
        }
    }

    /**
     * Builds a measurement URL for the category, queues a DataRequest on the handler and sends it.
     * A category longer than 255 characters is only logged, and nothing is queued. For example, "
     * news " is trimmed to "news", escaped, and substituted for {cpValue}.
     */
    fun g(category: String) {
        // Throws the lateinit-style exception when no handler was stored in y.
        val handler = y as DataRequestHandler?
            ?: throw UninitializedPropertyAccessException("lateinit property dataRequestHandler has not been initialized")
        var url: String? = null
        if (category.length > 255) {
            p_2.c("MobileAppTagging", "***********************************")
            p_2.c("MobileAppTagging", "category may not have more than 255 characters")
            p_2.c("MobileAppTagging", "***********************************")
        } else {
            val settings = handler.settings
            if (category.length > 255) {
                val message = "Failed to create URL - " + "category may not have more than 255 characters"
                p_2.c("MobileAppTagging", "***********************************")
                p_2.c("MobileAppTagging", message)
                p_2.c("MobileAppTagging", "***********************************")
            } else {
                // A stored JSON config may override the default template. The default is kept when
                // the preference or context is missing, the string is empty or not valid JSON, or
                // BaseMeasurementAddress is absent or empty.
                var configJson: String? = null
                val context: Context? = handler.context
                if (context != null) {
                    val sharedPreferences = context.getSharedPreferences("SIFO_PREFERENCE_KEY", Context.MODE_PRIVATE)
                    if (sharedPreferences != null) {
                        configJson = sharedPreferences.getString("SIFO_PREFERENCE_CONFIG", "")
                    }
                }
                var baseMeasurementAddr = "https://trafficgateway.research-int.se/TrafficCollector?siteId={siteIdValue}&appClientId={appClientIdValue}&cp={cpValue}&appId={appIDValue}&appName={appNameValue}&appRef={appRefValue}"
                if (configJson != null && configJson.length != 0) {
                    var configuredAddr: String
                    try {
                        configuredAddr = JSONObject(configJson).getString("BaseMeasurementAddress")
                    } catch (e: Exception) {
                        configuredAddr = ""
                    }
                    if (configuredAddr.length != 0) {
                        baseMeasurementAddr = configuredAddr
                    }
                }
                // Placeholders are replaced as literal text. siteId and clientId (empty if null)
                // go in raw; category and appRef are trimmed and escaped; app id gets the escaped
                // empty string; app name is fixed. {type} is only affected if a configured
                // template contains it.
                val escapedAppRef = UrlEscaper.escape(settings.appRef.trim())
                val escapedCategory = UrlEscaper.escape(category.trim())
                val emptyString = UrlEscaper.escape("")
                url = baseMeasurementAddr.replace("{siteIdValue}", settings.siteId)
                    .replace("{appClientIdValue}", settings.clientId ?: "")
                    .replace("{cpValue}", escapedCategory)
                    .replace("{appIDValue}", emptyString)
                    .replace("{type}", "application")
                    .replace("{appNameValue}", "application")
                    .replace("{appRefValue}", escapedAppRef)
                val appVersion = settings.appVersion
                // appVersion is trimmed and appended as an extra query parameter through
                // Uri.Builder, which encodes it. This happens after template substitution, so it
                // lands after any template parameters.
                if (appVersion != null) {
                    url = Uri.parse(url).buildUpon()
                        .appendQueryParameter("appVersion", appVersion.trim())
                        .build()
                        .toString()
                }
            }
            // The request carries the raw category alongside the built URL. It is added to the
            // queue before sendRequests(), so that call includes it.
            val request = DataRequest(category, "", url, handler.enabled, settings.appName, settings.appVersion, handler)
            handler.requests.add(request)
            handler.sendRequests()
        }
    }

    /**
     * Resolves both providers on every call, so each call constructs a new BackendRegistry from
     * the current context and factory.
     */
    override fun get(): Any? {
        val contextProvider = x as Provider<*>
        val context = contextProvider.get() as Context
        val factoryProvider = y as Provider<*>
        val factory: Any? = factoryProvider.get()
        return BackendRegistry(context, factory as ContextFactory)
    }

    /**
     * Calls u() on the object held in y's x field and passes the result to the jd in x. A
     * DeadObjectException goes to the same jd's c() instead.
     */
    override fun onConnected() {
        try {
            val service = (y as I9).x
            val result = service.u()
            val callback = x as jd
            callback.a(result)
        } catch (e: DeadObjectException) {
            val callback = x as jd
            callback.c(e)
        }
    }

    /**
     * Swaps the state into x's d field while holding x's a lock. The runnable in x's h field is
     * posted to the main thread only if d held the z_2.i marker before the swap; otherwise the new
     * state simply replaces the earlier one.
     */
    fun i(state: OperationState) {
        val liveData = x as z_2
        val shouldPost = synchronized(liveData.a) {
            val pending = liveData.d === z_2.i
            liveData.d = state
            pending
        }
        if (shouldPost) {
            MainThreadExecutor.getInstance().postToMainThread(liveData.h)
        }

        // A success state completes the future in y with that state, and a failure state completes
        // it exceptionally with its cause. Any other state leaves the future pending.
        if (state is SucceededState) {
            (y as ResultFuture).complete(state)
        } else if (state is FailedState) {
            (y as ResultFuture).completeExceptionally(state.cause)
        }
    }

    /**
     * Sends the request and follows redirects manually, returning the filled response with elapsed
     * milliseconds in d. Each hop works in this order: prepare the connection, add headers and
     * content type, stream the body, then read the code and merge headers. A 2xx reads the body
     * and returns; a 3xx with Location moves on to the next URL; anything else throws hm.
     */
    @Throws(hm::class)
    fun j(request: dn): en {
        // The string in y is logged and passed to prepareConnection as the version.
        val sdkVersion = y as String?
        val adUrl = request.a
        val timeout = request.b
        val requestHeaders = request.c
        val body = request.d
        val mediaType = request.e
        val startTimestamp = SystemClock.elapsedRealtime()

        try {
            val response = en()
            AdLog.info("SDK version: $sdkVersion")
            AdLog.debug("AdRequestServiceImpl: Sending request: $adUrl")
            var currentUrl = URL(adUrl)
            // Headers accumulate across hops. If a 302 and then a 200 both send Set-Cookie, the
            // merged list holds both responses' values.
            val headerMap = HashMap<String?, MutableList<String?>>()
            var numRedirects = 0

            while (true) {
                val conn = currentUrl.openConnection() as HttpURLConnection
                // The try expression evaluates to the next hop's URL. The loop therefore continues
                // only through the redirect branch; returns and throws leave it.
                currentUrl = try {
                    AdServices.instance.util.prepareConnection(x as Context, sdkVersion, conn, timeout)

                    for (entry in requestHeaders.entries) {
                        conn.addRequestProperty(entry.key, entry.value)
                    }

                    if (!TextUtils.isEmpty(mediaType)) {
                        conn.setRequestProperty("Content-Type", mediaType)
                    }

                    val postLength = body.size
                    // An empty body opens no output stream. With a body, a fixed-length stream is
                    // used, and enabling output turns a still-default GET into POST.
                    if (postLength > 0) {
                        conn.doOutput = true
                        conn.setFixedLengthStreamingMode(postLength)
                        var out: BufferedOutputStream? = null
                        try {
                            out = BufferedOutputStream(conn.outputStream)
                            out.write(body)
                        } finally {
                            Closeables.closeQuietly(out)
                        }
                    }

                    val trace = NetworkTrace()
                    trace.onRequest(conn, body)

                    // Reading responseCode sends the request and waits for the status line.
                    val responseCode = conn.responseCode

                    for ((key, value) in conn.headerFields) {
                        if (headerMap.containsKey(key)) {
                            headerMap[key]!!.addAll(value)
                        } else {
                            headerMap[key] = ArrayList(value)
                        }
                    }

                    trace.onResponse(conn, responseCode)
                    response.a = responseCode
                    response.b = headerMap
                    response.c = ""

                    // The body is read in 2048-char chunks with InputStreamReader's default
                    // charset, and the same charset is used to re-encode it for the trace.
                    if (responseCode >= 200 && responseCode < 300) {
                        var reader: InputStreamReader? = null
                        val responseBody = try {
                            reader = InputStreamReader(conn.inputStream)
                            val builder = StringBuilder(8192)
                            val buffer = CharArray(2048)
                            while (true) {
                                val read = reader.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                builder.append(buffer, 0, read)
                            }
                            builder.toString()
                        } finally {
                            Closeables.closeQuietly(reader)
                        }
                        if (NetworkTrace.isEnabled()) {
                            val data = responseBody.toByteArray(Charset.defaultCharset())
                            trace.record("onNetworkResponseBody", ResponseBodyEvent(data))
                        }
                        response.c = responseBody

                        // An empty 2xx body throws hm(3) unless the B7.Q4 flag is set. The hm
                        // catch below may still turn that into a normal return.
                        if (TextUtils.isEmpty(responseBody)) {
                            if (!(FlagRegistry.instance.store.read(B7.Q4) as Boolean)) {
                                throw hm(3)
                            }
                        }

                        response.d = SystemClock.elapsedRealtime() - startTimestamp
                        return response
                    }

                    // Only 3xx codes reach redirect handling; for example, 404 or 500 throws hm(1)
                    // with the code in the message.
                    if (responseCode < 300 || responseCode >= 400) {
                        val errorMessage = "Received error HTTP response code: $responseCode"
                        AdLog.warn(errorMessage)
                        throw hm(1, errorMessage)
                    }

                    val location = conn.getHeaderField("Location")

                    // 非法重定向信息错误码和错误信息
                    if (TextUtils.isEmpty(location)) {
                        AdLog.warn("No location header to follow redirect.")
                        throw hm(1, "No location header to follow redirect")
                    }

                    // A relative Location makes URL() throw MalformedURLException, which the outer
                    // catch converts to hm. The counter is incremented before it is compared with
                    // B7.x4, so a limit of 5 lets five redirects through and fails on the sixth.
                    val redirectUrl = URL(location)

                    // 超出重定向次数上限的错误码和错误信息
                    numRedirects++

                    if (numRedirects > (FlagRegistry.instance.store.read(B7.x4) as Int)) {
                        AdLog.warn("Too many redirects.")
                        throw hm(1, "Too many redirects")
                    }
                    redirectUrl
                } catch (e: hm) {
                    // When B7.y7_2 is set, any hm from this hop (empty body, bad status, missing
                    // Location, too many redirects) is swallowed. The partly filled response is
                    // then returned, with the status code set and c holding whatever was assigned
                    // before the throw.
                    if (!(FlagRegistry.instance.store.read(B7.y7_2) as Boolean)) {
                        throw e
                    }
                    response.d = SystemClock.elapsedRealtime() - startTimestamp
                    return response
                } finally {
                    // Runs on every exit from a hop, including the return paths, so each
                    // connection is released before the next one opens.
                    conn.disconnect()
                }
            }
        } catch (e: IOException) {
            // IOExceptions from URL parsing, connecting or streaming become hm with the original
            // as cause. They skip the B7.y7_2 check above, because that catch only covers hm
            // thrown inside a hop.
            val errorMessage = "Error while connecting to ad server: ${e.message}"
            AdLog.warn(errorMessage)
            throw hm(errorMessage, e)
        }
    }

    /**
     * Creates one output per caption format in x by calling output.q with trackIds.d and 3, then
     * stores it at the same index in the array from constructor 4. The loop ends when every slot
     * of y has been visited.
     */
    fun k(output: Y_2, trackIds: Z2_2) {
        var i = 0
        while (true) {
            val trackOutputs = y as Array<r0_2?>
            if (i >= trackOutputs.size) {
                return
            }
            trackIds.a()
            trackIds.b()
            val trackOutput = output.q(trackIds.d, 3)
            val captionFormat = (x as List<*>)[i] as n2_2
            val mimeType = captionFormat.m
            // isCaptionType is true only for the cea-608 and cea-708 MIME types, and it is passed
            // with the message to c0_2.W.
            val isCea608 = "application/cea-608" == mimeType
            var isCaptionType = true
            if (!isCea608 && "application/cea-708" != mimeType) {
                isCaptionType = false
            }
            c0_2.W("Invalid closed caption MIME type provided: $mimeType", isCaptionType)
            var trackId = captionFormat.a
            // A format whose a is null takes trackIds.e after one more trackIds.b() call.
            if (trackId == null) {
                trackIds.b()
                trackId = trackIds.e
            }
            // The new format copies the id, the MIME type and four fields from the source format;
            // its other fields are not copied.
            val formatBuilder = D1_2()
            formatBuilder.a = trackId
            formatBuilder.f(mimeType)
            formatBuilder.e = captionFormat.e
            formatBuilder.d = captionFormat.d
            formatBuilder.D = captionFormat.E
            formatBuilder.n = captionFormat.o
            trackOutput.b(n2_2(formatBuilder))
            trackOutputs[i] = trackOutput
            i++
        }
    }

    /**
     * Adapts the generic entry point to j(); an argument that is not a dn fails the cast.
     */
    @Throws(hm::class)
    override fun l(o: Any?): Any? {
        return j(o as dn)
    }

    /**
     * Writes a String, Long or Boolean synchronously with commit(). Any other type is logged and
     * treated as a failure; an Int such as 5 is not a Long and lands there. Every failure,
     * including commit() returning false, surfaces as an IOException naming the key and the
     * package name from x.
     */
    @Throws(IOException::class)
    fun m(value: Any, cacheKey: String) {
        val appName = x as String?
        val sharedPreferences = y as SharedPreferences
        val success = when (value) {
            is String -> {
                sharedPreferences.edit().putString(cacheKey, value).commit()
            }
            is Long -> {
                sharedPreferences.edit().putLong(cacheKey, value).commit()
            }
            is Boolean -> {
                sharedPreferences.edit().putBoolean(cacheKey, value).commit()
            }
            else -> {
                val tag = "PaidLifecycleSPHandler"
                val errorMessage = "Unexpected object class ${value.javaClass} for app $appName"
                p_2.c(tag, errorMessage)
                false
            }
        }
        if (!success) {
            throw IOException("Failed to store $cacheKey for app $appName")
        }
    }

    override fun n(o: Any?) {
        (o as ne).x0(x as String?, y as s9?)
    }

    /**
     * Throws an IOException with the key and package name when commit() reports that the removal
     * was not written.
     */
    @Throws(IOException::class)
    fun o(cacheKey: String) {
        val sharedPreferences = y as SharedPreferences
        if (!sharedPreferences.edit().remove(cacheKey).commit()) {
            throw IOException("Failed to remove $cacheKey for app ${x as String?}")
        }
    }

    override fun l_3(o: Any?) {
        val event = o as xi
        event.g(x as String?, y as String?)
    }

    /**
     * Kind 2 prints the nine strength values of the Variable in x, then the variable itself. With
     * x null, this yields "[ ] null". Other kinds use the default Object form.
     */
    override fun toString(): String {
        when (w) {
            2 -> {
                val variable = x as Variable?
                var msg = "[ "
                if (variable != null) {
                    // Reads indices 0 through 8, so strengths must hold at least nine entries.
                    for (i in 0 until 9) {
                        msg = msg + variable.strengths[i] + " "
                    }
                }
                return msg + "] " + variable
            }
            else -> return super.toString()
        }
    }

    companion object {
        @JvmField
        var A: c_2? = null

        @JvmField
        var B: c_2? = null

        @JvmField
        var z = false
    }
}
