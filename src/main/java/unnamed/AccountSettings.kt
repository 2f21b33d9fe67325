/*
 * Describes an account's read-only settings. The nested Builder extends the same interface, so a
 * builder can be read like finished settings, changed through setState and setEnabled, and turned
 * into settings with build(). newBuilder returns AccountSettingsImpl's Builder.
 */
package unnamed

interface AccountSettings {

    val name: String
    val uid: String
    val token: String
    val state: ControlState
    val isEnabled: Boolean
    val locale: String
    val displayName: String?
    val isLocked: Boolean
    val isVerified: Boolean
    val policy: Policy
    val isManaged: Boolean
    val isTrusted: Boolean

    interface Builder : AccountSettings {

        companion object {

            fun newBuilder(): Builder {
                return AccountSettingsImpl.Builder()
            }
        }

        fun reset(): Builder

        fun copy(): Builder

        fun build(): AccountSettings

        fun setState(state: ControlState)

        fun setEnabled(enabled: Boolean)
    }
}
