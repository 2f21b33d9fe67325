package unnamed

import android.os.Handler
import android.os.Looper

/** Whether the messenger's user is signed in now: the profile holds a user component only then. */
class AuthorizeObservable(private val userComponentHolder: UserComponentHolder) {
    fun isAuthorized(): Boolean = userComponentHolder.userComponent != null

    /** The signed-in user's id (none while no one is signed in). */
    fun ownGuid(): String? = userComponentHolder.userComponent?.ownGuid()?.get()

    /**
     * Tells [listener] of the sign-in on the main thread until the subscription is closed: an error
     * at once while no user is signed in, a success when the user's component is (again) there. The
     * profile knows of no sign-in in progress, so loading, retrying and cancelled are not told.
     */
    fun addListener(listener: StateListener): Subscription {
        val main = Handler(Looper.getMainLooper())
        var closed = false
        if (!isAuthorized()) listener.onError()
        val components = userComponentHolder.subscribe { main.post { if (!closed) listener.onSuccess() } }
        return Subscription {
            closed = true
            components.close()
        }
    }

    /** The states of a sign-in, as its listeners hear them. */
    interface StateListener {
        fun onLoading()

        fun onSuccess()

        fun onRetrying()

        fun onError()

        fun onCancelled()
    }
}
