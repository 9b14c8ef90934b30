package io.sentry.android.core

import android.util.Log

object p_2 {
    /** Logs an error line under the tag. */
    fun c(tag: String, message: String) {
        Log.e(tag, message)
    }
}
