package unnamed

internal class AutoLoginModeParameter(mode: AutoLoginMode) : Attribute {
    override val name: String = "passport_auto_login_mode"
    /**
     * Exhaustive when: a new AutoLoginMode value won't compile until mapped here.
     */
    override val value: String = when (mode) {
        AutoLoginMode.EXACTLY_ONE_ACCOUNT -> "OneAccount"
        AutoLoginMode.ONE_OR_MORE_ACCOUNT -> "OneOrMoreAccounts"
    }
}
