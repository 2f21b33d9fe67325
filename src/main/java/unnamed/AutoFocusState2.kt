package unnamed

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
}
