package unnamed

import android.hardware.camera2.CaptureResult

/**
 * The state of the auto-focus system.
 *
 * @property focused `true` if the current state indicates the frame is focused.
 */
enum class AutoFocusState2(val focused: Boolean) {
    INACTIVE(focused = false),

    NOT_FOCUSED_LOCKED(focused = false),

    PASSIVE_UNFOCUSED(focused = false),

    ACTIVE_SCAN(focused = false),

    PASSIVE_SCAN(focused = false),

    /**
     * Only these two states count as focused. Scanning and locked-unfocused never do.
     */
    FOCUSED_LOCKED(focused = true),

    PASSIVE_FOCUSED(focused = true);

    companion object {
        /** The state of a capture result's CONTROL_AF_STATE value; an unknown value is INACTIVE. */
        @JvmStatic
        fun fromInt(value: Int): AutoFocusState2 = when (value) {
            CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN -> PASSIVE_SCAN
            CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED -> PASSIVE_FOCUSED
            CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN -> ACTIVE_SCAN
            CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED -> FOCUSED_LOCKED
            CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED -> NOT_FOCUSED_LOCKED
            CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED -> PASSIVE_UNFOCUSED
            else -> INACTIVE
        }
    }
}
