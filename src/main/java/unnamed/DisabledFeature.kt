/*
 * Feature variant that always reports itself as unavailable.
 */
package unnamed

class DisabledFeature : Feature() {
    override val isAvailable: Boolean
        get() = false
}
