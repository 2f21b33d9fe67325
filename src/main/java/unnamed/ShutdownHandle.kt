package unnamed

/**
 * Tells whether something is ready and shuts it down.
 */
internal interface ShutdownHandle {
    val isReady: Boolean

    fun shutdown()
}
