/*
 * AdLog writes every message to logcat under the single "Ads" tag at the matching priority.
 * NetworkTrace writes request, response and event lines under "AdsNetwork" at DEBUG, but only
 * while Log.isLoggable reports that tag enabled. It checks that on every call, so turning the tag
 * on or off takes effect for the next line without a new instance.
 */
package adlog

import android.util.Log
import java.net.HttpURLConnection

object AdLog {
    private const val TAG = "Ads"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun error(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }
}

/** Logs a request's network events while the "AdsNetwork" tag is loggable at DEBUG. */
class NetworkTrace {
    /**
     * Only the method, the URL and the body's size are logged, never the body bytes.
     */
    fun onRequest(conn: HttpURLConnection, body: ByteArray) {
        log("onNetworkRequest: ${conn.requestMethod} ${conn.url}, ${body.size} bytes")
    }

    fun onResponse(conn: HttpURLConnection, code: Int) {
        log("onNetworkResponse: ${conn.url} answered $code")
    }

    /**
     * The event is printed through its toString, so a ResponseBodyEvent shows as a byte count such
     * as "12 bytes".
     */
    fun record(name: String, event: Any) {
        log("$name: $event")
    }

    private fun log(message: String) {
        if (isEnabled()) {
            Log.d(TAG, message)
        }
    }

    companion object {
        private const val TAG = "AdsNetwork"

        @JvmStatic
        fun isEnabled(): Boolean = Log.isLoggable(TAG, Log.DEBUG)
    }
}
