package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/** Tells its subscribers what a user is shown as: the name the storage keeps, again when it changes. */
class DisplayUserObservable(private val getUserInfo: GetUserInfoUseCase) {
    /** [listener] hears the user [userId] at the avatar size [sizeRes] on the main thread until the subscription is closed. */
    fun subscribe(userId: String, sizeRes: Int, listener: (ProfileState) -> Unit): AutoCloseable {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope.launch {
            getUserInfo.getUserInfoFlow(userId, false).collect { listener(ProfileState(it.displayName, null)) }
        }
        return AutoCloseable { scope.cancel() }
    }
}
