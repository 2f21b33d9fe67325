package unnamed

/** Whether the messenger's user is signed in now: the profile holds a user component only then. */
class AuthorizeObservable(private val userComponentHolder: UserComponentHolder) {
    fun isAuthorized(): Boolean = userComponentHolder.userComponent != null
}
