package adflags

/** A flag and the value it has until one is set. */
class Flag<T>(val default: T)

class FlagRegistry {
    val store = FlagStore()

    /**
     * A key set to null reads as null, not the default, since only presence is checked.
     */
    class FlagStore {
        /** The values set so far, by flag. */
        val values = HashMap<Flag<*>, Any?>()

        /** The flag's set value, else its default. */
        fun read(flag: Flag<*>): Any? = if (values.containsKey(flag)) values[flag] else flag.default
    }

    companion object {
        @JvmField
        val instance = FlagRegistry()
    }
}
