/*
 * Holds one process-wide flag, false until enable() sets it.
 */
package unnamed

object FeatureFlags3 {
    private val CLASS_NAME = this::class.java.canonicalName
    var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }
}
