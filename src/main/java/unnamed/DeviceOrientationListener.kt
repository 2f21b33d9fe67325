package unnamed

import android.content.Context
import android.view.OrientationEventListener

/**
 * Follows how the device is held while enabled: [rotation] is the nearest quarter turn, and
 * [onRotationChanged] hears each change of it.
 */
internal class DeviceOrientationListener(
    context: Context,
    private val onRotationChanged: (Rotation) -> Unit,
) : OrientationEventListener(context) {

    var rotation: Rotation = Rotation.DEG_0
        private set

    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) return
        val next = when ((orientation + 45) / 90 % 4) {
            1 -> Rotation.DEG_90
            2 -> Rotation.DEG_180
            3 -> Rotation.DEG_270
            else -> Rotation.DEG_0
        }
        if (next != rotation) {
            rotation = next
            onRotationChanged(next)
        }
    }
}
