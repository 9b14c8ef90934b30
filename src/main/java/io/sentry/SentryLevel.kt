/*
 * Three severities, INFO, WARNING and ERROR, passed to ILogger calls.
 */
package io.sentry

enum class SentryLevel {
    INFO,
    WARNING,
    ERROR
}
