package unnamed

/**
 * Actions for the account screen; Empty is the single no-data case.
 */
sealed interface AccountAction {

    data class Delete(val properties: LogoutProperties) : AccountAction

    data class Logout(val properties: LogoutProperties, val behaviour: OnLoginResult) : AccountAction

    object Empty : AccountAction

    data class ShowButtons(val showYandex: Boolean, val showDelete: Boolean) : AccountAction

}
