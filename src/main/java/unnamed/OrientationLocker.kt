package unnamed

/**
 * Keeps the sloth screen's orientation while a page session runs: [lock] fixes it, closing the handle
 * releases it.
 */
interface OrientationLocker {
    fun lock(): DisposableHandle
}
