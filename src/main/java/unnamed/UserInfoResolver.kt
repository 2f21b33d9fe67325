package unnamed

import android.os.Handler
import android.os.Looper
import com.yandex.messaging.internal.entities.UserInfo
import com.yandex.messaging.internal.storage.StorageDatabase
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Gives the info of a user the user's storage knows (its shown name), read on the logic looper, to
 * a listener until the subscription closes; a user the storage does not hold is not told.
 */
class UserInfoResolver(private val storage: StorageDatabase, logicLooper: Looper) {
    fun interface Listener {
        fun onUserInfoChanged(userData: UserInfo)
    }

    private val logic = Handler(logicLooper)

    fun subscribe(guid: String, listener: Listener): Subscription? {
        val closed = AtomicBoolean(false)
        logic.post {
            val info = storage.contactsStorage.getUserInfo(guid)
            if (info != null && !closed.get()) listener.onUserInfoChanged(info)
        }
        return Subscription { closed.set(true) }
    }
}
