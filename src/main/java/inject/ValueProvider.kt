package inject

interface ValueProvider {
    fun get(): Any?
}
