/*
 * Receives a Boolean result when distortion correction is enabled or disabled.
 */
package unnamed

interface Callback {
    fun setDistortionCorrectionEnabled(result: Boolean)
}
