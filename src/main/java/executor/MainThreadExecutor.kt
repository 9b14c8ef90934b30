/*
 * Single shared executor that hands runnables to the main looper. Each post builds a new Handler,
 * and the runnable runs later on the main thread, never inline in the caller.
 */
package executor

import android.os.Handler
import android.os.Looper

class MainThreadExecutor private constructor() {
    fun postToMainThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }

    companion object {
        private val instance = MainThreadExecutor()

        @JvmStatic
        fun getInstance(): MainThreadExecutor = instance
    }
}
