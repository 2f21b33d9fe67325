package unnamed

import com.yandex.messaging.internal.net.PollInfoMethod
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The user's poll_info calls (UserComponent.pollInfoApi): each collection asks the backend once and
 * gives the poll's results, then ends; a refused call ends with nothing given.
 */
class PollInfoApi(private val messengerApi: MessengerApi) {

    fun pollInfo(request: PollInfoMethod.Request): Flow<PollInfo> = callbackFlow {
        val call = messengerApi.getPollInfo(request, object : MessengerApi.ErrorCallback<PollInfoMethod.Response> {
            override fun onSuccess(t: PollInfoMethod.Response) {
                trySend(PollInfo.from(t))
                close()
            }

            override fun onError(code: Int): Boolean {
                close()
                return true
            }
        })
        awaitClose { call.cancel() }
    }
}
