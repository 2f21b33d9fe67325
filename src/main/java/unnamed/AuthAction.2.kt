package unnamed

/**
 * Action to start authorization with.
 */
sealed interface AuthAction {

    /**
     * No initial actions should be executed.
     */
    object NoOp : AuthAction

    /**
     * Relogin of specified [uid].
     */
    data class Relogin(val uid: Uid) : AuthAction

    /**
     * Starts social authorization with [socialConfigRaw].
     */
    data class SocialAuth(val socialConfigRaw: String) : AuthAction

    /**
     * Starts SAML SSO authorization with [authUrl].
     */
    data class SamlSsoAuth(val authUrl: WebUrl) : AuthAction

    /**
     * Stores phone [number].
     */
    data class StorePhoneNumber(val number: String) : AuthAction

    /**
     * Like [Relogin], but used for account deletion.
     */
    data class DeleteAccountAuth(val uid: Uid) : AuthAction
}
