/*
 * Form-encodes text as UTF-8 with URLEncoder, so spaces become plus signs and reserved characters
 * percent escapes.
 */
package encoding

import java.net.URLEncoder

object UrlEscaper {
    fun escape(text: String): String = URLEncoder.encode(text, "UTF-8")
}
