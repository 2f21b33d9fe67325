/*
 * A ShutdownHandle that always reports ready and whose shutdown does nothing.
 */
package unnamed

internal class ReadyShutdownHandle : ShutdownHandle {
    override val isReady: Boolean
        get() = true

    override fun shutdown() {
        // do nothing
    }
}
