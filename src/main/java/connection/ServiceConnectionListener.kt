/*
 * Listener for a service connection: one call on connect, one with an int cause on suspension.
 */
package connection

interface ServiceConnectionListener {
    fun onConnected()

    fun onConnectionSuspended(cause: Int)
}
