// Stand-in for the lifecycle library's observable value: a value set from any thread through the
// pending slot `d` under the lock `a`, made current when the Runnable `h` runs.
package androidx.lifecycle

class z_2 {
    @JvmField
    val a = Any()

    @JvmField
    var d: Any? = i

    /** The current value; null until `h` first runs. */
    var value: Any? = null
        private set

    @JvmField
    val h = Runnable {
        synchronized(a) {
            value = d
            d = i
        }
    }

    companion object {
        /** Marks the pending slot as not set. */
        @JvmField
        val i = Any()
    }
}
