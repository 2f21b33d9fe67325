/*
 * Callback receiving a boolean that turns stabilization on or off.
 */
package unnamed

internal interface FlagListener {
    fun setStabilizationEnabled(value: Boolean)
}
