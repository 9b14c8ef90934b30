package fetch

/** The caller's callback for a fetch: the payload on success, else the status. */
interface FetchCallback {
    fun onPayload(payload: Any?)

    fun onStatus(status: Int)
}
