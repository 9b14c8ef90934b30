package adservices

import android.content.Context
import java.net.HttpURLConnection

class AdServices {
    val util = ConnectionUtil()

    class ConnectionUtil {
        /** Sets the timeouts and turns automatic redirects off: the caller follows them itself. */
        fun prepareConnection(context: Context, sdkVersion: String?, conn: HttpURLConnection, timeoutMs: Int) {
            // Both timeouts take the same value; zero means wait without limit.
            conn.connectTimeout = timeoutMs
            conn.readTimeout = timeoutMs
            // With this off, a 3xx comes back as the response code.
            conn.instanceFollowRedirects = false
        }
    }

    companion object {
        @JvmField
        val instance = AdServices()
    }
}
