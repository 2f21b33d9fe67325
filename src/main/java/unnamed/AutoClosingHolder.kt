package unnamed

/**
 * Holds the last value a collector emitted, so that the next emission can close it first.
 */
internal class AutoClosingHolder<T> {
    var value: T? = null
}
