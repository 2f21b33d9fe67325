/*
 * Exposes a read-only flag, isEnabled, backed by a private field that starts false.
 */
package unnamed

object FeatureFlags4 {

    private var enabled = false

    val isEnabled
        get() = enabled
}
