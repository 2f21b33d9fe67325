package unnamed

import com.yandex.messaging.internal.entities.Ranking
import com.yandex.messaging.internal.entities.SearchData
import com.yandex.messaging.internal.entities.SearchParams
import com.yandex.messaging.internal.storage.CacheStorage
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class MessageSearchController(
    private val apiCalls: MessengerApi,
    private val chat: TimelineContext,
    private val chatTimelineController: ChatTimelineController,
    private val storage: CacheStorage,
    private val experimentConfig: ExperimentConfig,
    private val dispatchers: Dispatchers2,
    private val messageBuilder: MessageBuilder
) {
    /**
     * Returns the server timestamps of found messages that belong to this chat, in response order;
     * empty when the response has no messages.
     */
    suspend fun search(query: String): LongArray {
        return withContext<LongArray>(dispatchers.context()) {
            // Ranking comes from the SEARCH_RANKING experiment flag, so it can change between
            // calls without a code change.
            val ranking = Ranking.fromKey(
                MessagingFlags.SEARCH_RANKING.key,
                experimentConfig.getString(MessagingFlags.SEARCH_RANKING)
            )
            val params = SearchParams.create(
                chat.chatId,
                query,
                chat.previewName,
                ranking
            )

            // The request finishes before anything is written, so a cancelled search stores
            // nothing.
            val data = makeRequest(params)
            storeMatchingMessages(data)
        }
    }

    private suspend fun makeRequest(params: SearchParams): SearchData {
        return withContext(dispatchers.context() ?: coroutineContext) {
            suspendCancellableCoroutine<SearchData>(fun (
                cont: CancellableContinuation<SearchData>
            ) {
                // The continuation resumes only from SearchCallback; a null call leaves nothing to
                // close on cancellation.
                val call = apiCalls.search2(SearchCallback(cont), params, null)

                val subscriptionDisposable = call?.toSubscription()
                // The scope is already cancelled here, so the cleanup runs in a non-cancellable job
                cont.invokeOnCancellation({ launch(NonCancellable) { subscriptionDisposable?.close() } })
            })
        }
    }

    private fun storeMatchingMessages(data: SearchData): LongArray {
        var messageArray = LongArray(0)
        val messages = data.messages

        if (messages != null) {
            val items = messages.items
            if (items != null) {
                // All saves and the final refresh share one write transaction.
                storage.beginWriteTransaction().use {
                    items
                        .asSequence()
                        .filterNotNull()
                        .map({
                            it
                                .serverMessage
                        })
                        .filter({ it.clientMessage.plain != null })
                        .map({ it to it.clientMessage.plain!! })
                        .filter({ (_, plain) -> plain.chatId == chat.chatId })
                        .map({ (msg, plain) ->
                            val m = messageBuilder.build(
                                msg,
                                plain
                            )
                            // `it` here is the write transaction from use, not a sequence item.
                            chatTimelineController.saveMessage(it, m)
                            // The array holds timestamps, not message ids.
                            msg.serverMessageInfo.timestamp
                        })
                        .toList()
                        .toLongArray()
                        .let { messageArray = it }

                    // Runs once after all saves instead of once per message.
                    it.refreshAll()
                }
            }
        }

        return messageArray
    }

    private class SearchCallback : MessengerApi.ErrorCallback<SearchData> {
        private val continuation: Continuation<SearchData>

        constructor(cont: Continuation<SearchData>) {
            this.continuation = cont
        }

        override fun onSuccess(response: SearchData) {
            continuation.resume(response)
        }

        /**
         * Fails the continuation with the error code. Returning true ends the call here, so no
         * retry resumes the continuation a second time.
         */
        override fun onError(errorCode: Int): Boolean {
            continuation.resumeWithException(IOException("Search request failed with code $errorCode"))
            return true
        }
    }
}
