package unnamed

import com.yandex.messaging.internal.entities.BootstrapData
import com.yandex.messaging.internal.entities.ChatData
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** The bootstrap call, awaited: its data, or [MessengerApi.ApiError] when the server answers with an error or not at all. */
suspend fun MessengerApi.loadBootstrap(version: Long): BootstrapData = suspendCancellableCoroutine { continuation ->
    val call = loadBootstrap(version, object : MessengerApi.ErrorCallback<BootstrapData> {
        override fun onSuccess(t: BootstrapData) {
            if (continuation.isActive) continuation.resume(t)
        }

        override fun onError(code: Int): Boolean {
            if (continuation.isActive) continuation.resumeWithException(MessengerApi.ApiError(code))
            return true
        }

        // Unanswered (no connection after the retries): an error the sync handles as the server's.
        override fun onFailure() {
            if (continuation.isActive) continuation.resumeWithException(MessengerApi.ApiError(0))
        }
    })
    continuation.invokeOnCancellation { call?.cancel() }
}

/** The data of the chats with these ids, awaited; [MessengerApi.ApiError] when the server answers with an error or not at all. */
suspend fun MessengerApi.loadChatsData(chatIds: List<String>): Array<ChatData>? = suspendCancellableCoroutine { continuation ->
    val call = getChatsData(chatIds, object : MessengerApi.ErrorCallback<Array<ChatData>> {
        override fun onSuccess(t: Array<ChatData>) {
            if (continuation.isActive) continuation.resume(t)
        }

        override fun onError(code: Int): Boolean {
            if (continuation.isActive) continuation.resumeWithException(MessengerApi.ApiError(code))
            return true
        }

        // Unanswered (no connection after the retries): an error the sync handles as the server's.
        override fun onFailure() {
            if (continuation.isActive) continuation.resumeWithException(MessengerApi.ApiError(0))
        }
    })
    continuation.invokeOnCancellation { call?.cancel() }
}
