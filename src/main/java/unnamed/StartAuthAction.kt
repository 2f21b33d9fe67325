package unnamed

/**
 * Action to start authorization with.
 */
sealed interface StartAuthAction {

    /**
     * No initial actions should be executed.
     */
    object NoOp : StartAuthAction

    /**
     * Relogin of specified [uid].
     */
    data class Relogin(val uid: Uid) : StartAuthAction

    /**
     * Starts social authorization with [socialConfigRaw].
     */
    data class SocialAuth(val socialConfigRaw: String) : StartAuthAction

    /**
     * Starts SAML SSO authorization with [authUrl].
     */
    data class SamlSsoAuth(val authUrl: WebUrl) : StartAuthAction

    /**
     * Stores phone [number].
     */
    data class StorePhoneNumber(val number: String) : StartAuthAction

    /**
     * Like [Relogin], but used for account deletion.
     */
    data class DeleteAccountAuth(val uid: Uid) : StartAuthAction
}
