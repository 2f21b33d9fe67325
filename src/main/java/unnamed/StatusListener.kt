package unnamed

/**
 * Implementers also receive every StatusObserver callback beyond these two.
 */
interface StatusListener : StatusObserver {
    fun notifyReady()
    fun notifyResult(rotation: Rotation)
}
