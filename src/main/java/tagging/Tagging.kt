/*
 * Queues measurement requests and sends each as an HTTP GET. DataRequest carries one request's
 * data and its handler. DataRequestHandler.sendRequests walks the queue on the main thread and
 * starts one thread per request. Each thread posts its outcome back to the main thread, where the
 * request leaves the sending set and, if answered 2xx, the queue. Both collections are touched
 * only on the main thread, which is why they need no locking.
 */
package tagging

import android.os.Handler
import android.os.Looper
import host.HostActivity
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import tagconfig.TagSettings

class DataRequest(
    val category: String,
    val contentId: String,
    val url: String?,
    val enabled: Boolean,
    val appName: String?,
    val appVersion: String?,
    val handler: DataRequestHandler
)

class DataRequestHandler(val settings: TagSettings, val context: HostActivity?, val enabled: Boolean) {
    /** The queue; touched on the main thread only. */
    val requests = ArrayList<DataRequest>()
    /**
     * Requests with a thread in flight; a second sendRequests before the answer skips them instead
     * of sending twice. DataRequest is not a data class, so two requests with equal fields are
     * still separate entries.
     */
    private val sending = HashSet<DataRequest>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Sends each queued request off the main thread; one answered 2xx leaves the queue. */
    fun sendRequests() {
        for (request in requests) {
            // A request without a URL is skipped and stays queued.
            val url = request.url ?: continue
            if (!sending.add(request)) {
                continue
            }
            // The network call runs off the main thread, where blocking I/O would stall the UI.
            Thread {
                val sent = get(url)
                // Posting back keeps both collections on the main thread, and because the post
                // runs after sendRequests returns, the queue is never changed while the loop above
                // walks it.
                mainHandler.post {
                    sending.remove(request)
                    if (sent) {
                        requests.remove(request)
                    }
                }
            }.start()
        }
    }

    /**
     * True only for a status in 200..299, so for example 204 counts as sent while 404 leaves the
     * request queued for a later sendRequests.
     */
    private fun get(url: String): Boolean {
        return try {
            val conn = URL(url).openConnection() as HttpURLConnection
            try {
                conn.responseCode in 200..299
            } finally {
                // Runs even when reading the status throws, so the connection is released on every
                // path.
                conn.disconnect()
            }
        } catch (e: IOException) {
            // A malformed URL is also an IOException, so it counts as not sent rather than
            // escaping the thread.
            false
        }
    }
}
