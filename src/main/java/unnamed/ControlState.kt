/*
 * Read-only modes and flags; the nested listener adds setters for everything except visibility.
 */
package unnamed

interface ControlState {
    val primary: SheetMode
    val secondary: SecondaryMode

    val isEnabled: Boolean
    val isVisible: Boolean

    interface ControlStateListener : ControlState {
        fun setPrimary(primary: SheetMode)
        fun setSecondary(secondary: SecondaryMode)
        fun setEnabled(enabled: Boolean)
    }
}
