/*
 * Wraps response bytes; toString reports only their count, such as "12 bytes", never the contents.
 */
package netlog

class ResponseBodyEvent(val data: ByteArray) {
    override fun toString(): String = "${data.size} bytes"
}
