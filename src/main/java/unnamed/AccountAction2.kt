/*
 * Closed set of account actions: delete, log out with a result behaviour, show button flags, or
 * nothing.
 */
package unnamed

sealed interface AccountAction2 {

    data class Delete(val properties: LogoutProperties) : AccountAction2

    data class Logout(val properties: LogoutProperties, val behaviour: OnLoginResult) : AccountAction2

    object Empty : AccountAction2

    data class ShowButtons(val showYandex: Boolean, val showDelete: Boolean) : AccountAction2

}
