/*
 * Lists three authentication choices, and only the social one carries data: its provider.
 */
package unnamed

sealed interface AuthAction {

    object DefaultAuth : AuthAction

    object NoAuth : AuthAction

    data class SocialAuth(val provider: SocialNetwork) : AuthAction {
        override fun toString() = "Social(provider=$provider)"
    }
}
