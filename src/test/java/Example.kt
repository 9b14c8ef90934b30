/*
 * Reads debug meta properties from the classpath with c_2 and prints the result. The logger it
 * hands over writes each message to standard output, prefixed by its level and followed by the
 * throwable where one is given.
 */
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.internal.debugmeta.c_2

/** Reads sentry-debug-meta.properties from the classpath and prints what it holds. */
fun main() {
    val logger = object : ILogger {
        override fun log(level: SentryLevel, message: String, vararg args: Any?) {
            // String.format fills the message's placeholders from args; a message without
            // specifiers prints as is.
            println("$level: " + String.format(message, *args))
        }

        override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
            println("$level: $message $throwable")
        }

        override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
            println("$level: " + String.format(message, *args) + " $throwable")
        }
    }
    // The string template prints "null" when f() gives no properties.
    val properties = c_2(logger, 0).f()
    println("Debug meta: $properties")
}
