package unnamed

/**
 * A screen (fragment) of a back-stack host that handles the back press itself; it returns true when it has
 * handled it, and the host then leaves its back stack as it is.
 */
interface BackHandler {
    fun handleBackPressed(): Boolean
}
