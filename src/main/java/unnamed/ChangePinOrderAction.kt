/*
 * Computes a new pin order from the cached chat order and the reordered chats, sends it through
 * the user scope's pin-order updater, and suspends until the callback reports success or an error
 * code. The callback resumes the waiting coroutine with a Result, so an error arrives as a
 * PinOrderException value rather than being thrown; cancelling the coroutine closes the pending
 * request on the main dispatcher.
 */
package unnamed

import com.yandex.messaging.internal.storage.CacheStorage
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ChangePinOrderAction(
    private val reorderedChats: List<String>,
    private val messengerCacheStorage: CacheStorage,
    private val pinOrderCalculator: PinOrderCalculator,
    userComponentHolder: UserComponentHolder
) : UserScopedAction<Result<Unit>>(userComponentHolder) {
    /**
     * Any earlier pin-order change counts as the same action, whatever chats it carried.
     */
    override fun isSameAction(prevAction: Action<*>) = prevAction is ChangePinOrderAction

    override suspend fun doWork(userScope: UserScope): Result<Unit> {
        // The cached order is copied into a list before the calculator merges it with the
        // reordered chats.
        val chatOrder = messengerCacheStorage.getChatOrder().toList()
        val newPinOrder = pinOrderCalculator.calculate(chatOrder, reorderedChats)
        return withContext(coroutineContext) {
            suspendCancellableCoroutine { cont ->
                val stopper = userScope.chatsPinOrder.updatePinOrder(
                    newPinOrder.toTypedArray(),
                    ChangePinOrderCallback(cont)
                )?.toSubscription()
                // The subscription is closed on the main dispatcher when the request is cancelled
                cont.invokeOnCancellation {
                    launch(NonCancellable + Dispatchers.Main) {
                        stopper?.close()
                    }
                }
            }
        }
    }

    private class ChangePinOrderCallback(
        private val continuation: CancellableContinuation<Result<Unit>>
    ) : PinOrderListener {
        override fun onSuccess() {
            continuation.resume(Result.success(Unit))
        }

        override fun onError(errorCode: Int) {
            continuation.resume(Result.failure(PinOrderException(errorCode)))
        }
    }
}
