package io.sentry

/** The logger a caller hands in; messages take String.format arguments. */
interface ILogger {
    fun log(level: SentryLevel, message: String, vararg args: Any?)

    fun log(level: SentryLevel, message: String, throwable: Throwable?)

    /**
     * The throwable comes before the message here, unlike the form above.
     */
    fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?)
}
