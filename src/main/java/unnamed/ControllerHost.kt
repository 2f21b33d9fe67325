package unnamed

/**
 * Gives access to a UI controller and the command parameters together.
 */
interface ControllerHost {
    val uiController: UserMenuUiController

    val params: CommandParams
}
