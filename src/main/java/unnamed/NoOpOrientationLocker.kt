package unnamed

/**
 * Implements OrientationLocker without locking; each call returns a new empty handle.
 */
internal class NoOpOrientationLocker : OrientationLocker {

    // Nothing is locked, so releasing does nothing
    override fun lock(): DisposableHandle {
        return object : DisposableHandle {
            override fun close() {}
        }
    }
}
