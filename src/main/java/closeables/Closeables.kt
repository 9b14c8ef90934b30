/*
 * Closes a possibly null Closeable, swallowing IOException; other exceptions still propagate.
 */
package closeables

import java.io.Closeable
import java.io.IOException

object Closeables {
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
