package io.sentry.internal.debugmeta

import java.util.Properties

/** Reads the debug meta properties; null when they can't be had. */
interface a_2 {
    fun f(): Properties?
}
