/*
 * Returns the value when non-null, otherwise throws NullPointerException carrying the given
 * message.
 */
package checks

object Preconditions {
    fun <T> requireNonNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
