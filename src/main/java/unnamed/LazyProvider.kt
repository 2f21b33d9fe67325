package unnamed

/** Makes its value on the first [get] (on the thread that asks), and hands the same one out after. */
class LazyProvider<T>(provider: () -> T) {
    private val value by lazy(LazyThreadSafetyMode.NONE, provider)

    fun get(): T = value
}
