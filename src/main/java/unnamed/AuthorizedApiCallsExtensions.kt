/*
 * Turns callback-based MessengerApi requests into suspend functions that return an ApiResult.
 * Every function follows the same path. It enters a context, suspends in
 * suspendCancellableCoroutine, and starts the request with a ResultCallback built around the
 * continuation. It then turns the returned request id into a subscription and closes that
 * subscription if the coroutine is cancelled. The continuation is the only link between the
 * running request and the waiting coroutine; no function here resumes it directly. Functions that
 * take a nullable context run in that context when one is given and in the caller's context when
 * it is null.
 */
package unnamed

import com.yandex.messaging.chat.dto.ActivateChatRequestParams
import com.yandex.messaging.internal.entities.ChatParticipantsData
import com.yandex.messaging.internal.entities.ChatParticipantsParams
import com.yandex.messaging.internal.entities.ChatParticipantsSearchParams
import com.yandex.messaging.internal.entities.ChatSettingsParams
import com.yandex.messaging.internal.entities.GetChatInfoData
import com.yandex.messaging.internal.entities.GetMediaMessagesParams
import com.yandex.messaging.internal.entities.GetSuggestData
import com.yandex.messaging.internal.entities.GetSuggestParam
import com.yandex.messaging.internal.entities.GetUrlPreviewRequestParam
import com.yandex.messaging.internal.entities.GetUrlPreviewResponse
import com.yandex.messaging.internal.entities.GroupParticipantsData
import com.yandex.messaging.internal.entities.GroupParticipantsParams
import com.yandex.messaging.internal.entities.MediaMessageListData
import com.yandex.messaging.internal.entities.SearchData
import com.yandex.messaging.internal.entities.SearchParams
import com.yandex.messaging.internal.entities.UpdateChatSettingsResponse
import com.yandex.messaging.internal.entities.UserGap
import com.yandex.messaging.network.dto.AddFilesParams
import com.yandex.messaging.network.dto.AddFilesResponse
import com.yandex.messaging.network.dto.GetExperimentsResponse
import com.yandex.messaging.network.dto.ResolveYaDiskParams
import com.yandex.messaging.network.dto.ResolveYaDiskResponse
import com.yandex.messaging.network.dto.ShareFileParams
import com.yandex.messaging.network.dto.ShareFileResponse
import com.yandex.messaging.network.ApiResult
import com.yandex.messaging.network.ResultCallback
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Activates chat [params]
 */
public suspend fun MessengerApi.activateChat(
    params: ActivateChatRequestParams,
): ApiResult<Any, ApiError> = withContext(coroutineContext) {
    // Suspends until the continuation handed to ResultCallback is resumed. Nothing else in this
    // body resumes it, so the ApiResult comes only from the callback given to activateChat.
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        // The callback must exist before the call, because the request may report back through it
        // at any time after starting.
        val requestId = activateChat(params, resultCallback)
        // The request id may be null; then there is no subscription and a later cancellation has
        // nothing to close.
        val subscription = requestId?.toSubscription()
        // Registered after the request has started. If the coroutine was already cancelled,
        // kotlinx.coroutines runs the handler immediately, so the request is still closed.
        continuation.invokeOnCancellation {
            // With DEFAULT start, a coroutine launched into this scope after cancellation would
            // not run at all. UNDISPATCHED on Unconfined instead runs the block at once on the
            // cancelling thread, before launch returns, even though the surrounding withContext
            // scope is already being cancelled.
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                // Closing the subscription is the only cleanup on cancellation; the continuation
                // itself is already cancelled by then.
                subscription?.close()
            }
        }
    }
}

/**
 * Requests adding files described by [params].
 */
public suspend fun MessengerApi.addFiles(
    params: AddFilesParams,
): ApiResult<AddFilesResponse, ApiError> = withContext(coroutineContext) {
    // Same bridge as activateChat, but the success value is AddFilesResponse.
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        // addFiles takes the callback first and params second, the reverse of activateChat, so the
        // argument order must follow each MessengerApi method.
        val requestId = addFiles(resultCallback, params)
        val subscription = requestId?.toSubscription()
        continuation.invokeOnCancellation {
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                // Null-safe because addFiles may return no request id.
                subscription?.close()
            }
        }
    }
}

/**
 * Requests participants of a chat described by [params].
 */
public suspend fun MessengerApi.getChatParticipants(
    context: CoroutineContext?,
    params: ChatParticipantsParams,
): ApiResult<ChatParticipantsData, ApiError> = withContext(context ?: coroutineContext) {
    // withContext merges the given context into the caller's. For example, passing Dispatchers.IO
    // runs this suspension on IO and returns the result to the caller's dispatcher. Null keeps the
    // caller's context unchanged.
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        // params first, callback second, as with activateChat.
        val requestId = getChatParticipants(params, resultCallback)
        val subscription = requestId?.toSubscription()
        continuation.invokeOnCancellation {
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                // Runs undispatched for the same reason as in activateChat, so the close happens
                // before cancellation finishes.
                subscription?.close()
            }
        }
    }
}

/**
 * Requests settings of chat with [chatId]
 */
public suspend fun MessengerApi.getChatSettings(
    context: CoroutineContext?,
    chatId: String,
): ApiResult<ChatSettingsParams, ApiError> = withContext(context ?: coroutineContext) {
    // chatId goes straight to getChatSettings without checks. The success type is
    // ChatSettingsParams, the same type updateChatSettings below takes as input.
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        val requestId = getChatSettings(chatId, resultCallback)
        val subscription = requestId?.toSubscription()
        continuation.invokeOnCancellation {
            // Same cancellation path as the other functions: an immediate, undispatched close of
            // the subscription, if there is one.
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                subscription?.close()
            }
        }
    }
}

/**
 * Gets states of chats with [ids]
 */
public suspend fun MessengerApi.getChatsInfo(
    context: CoroutineContext?,
    ids: Array<String?>?,
): ApiResult<GetChatInfoData, ApiError> = withContext(context ?: coroutineContext) {
    // ids may be null or contain null entries; it is passed unchanged, with no filtering here.
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        val requestId = getChatsInfo(resultCallback, ids)
        val subscription = requestId?.toSubscription()
        continuation.invokeOnCancellation {
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                // A null request id from getChatsInfo leaves nothing to close.
                subscription?.close()
            }
        }
    }
}

/**
 * Requests information about available experiments from server.
 */
public suspend fun MessengerApi.getExperiments(): ApiResult<GetExperimentsResponse, ApiError> =
    withContext(coroutineContext) {
        // Takes no arguments beyond the callback and always uses the caller's context, because
        // there is no context parameter.
        suspendCancellableCoroutine { continuation ->
            val resultCallback = ResultCallback(continuation)
            val requestId = getExperiments(resultCallback)
            val subscription = requestId?.toSubscription()
            continuation.invokeOnCancellation {
                launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                    // Cancellation closes the experiments request in the same undispatched way.
                    subscription?.close()
                }
            }
        }
    }

/**
 * Requests participants of a group described by [params].
 */
public suspend fun MessengerApi.getGroupParticipants(
    params: GroupParticipantsParams,
): ApiResult<GroupParticipantsData, ApiError> = withContext(coroutineContext) {
    // Same bridge as addFiles, with the callback first and params second.
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        // The success value is GroupParticipantsData, distinct from the ChatParticipantsData of
        // getChatParticipants.
        val requestId = getGroupParticipants(resultCallback, params)
        val subscription = requestId?.toSubscription()
        continuation.invokeOnCancellation {
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                subscription?.close()
            }
        }
    }
}

/**
 * Requests media messages described by [params].
 */
public suspend fun MessengerApi.getMediaMessagesWithInfiniteRetries(
    params: GetMediaMessagesParams,
): ApiResult<MediaMessageListData, ApiError> = withContext(coroutineContext) {
    // Suspends once and ends on the first resumption of the continuation, like every other
    // function here; the success value is MediaMessageListData.
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        // Delegates to getMediaMessages with the callback first.
        val requestId = getMediaMessages(resultCallback, params)
        val subscription = requestId?.toSubscription()
        continuation.invokeOnCancellation {
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                subscription?.close()
            }
        }
    }
}

/**
 * Requests recommended users for [id].
 */
public suspend fun MessengerApi.getRecommendedUsers(id: String?): ApiResult<Array<String?>?, ApiError> =
    withContext(coroutineContext) {
        // The success value is a nullable array of nullable strings, so a successful ApiResult can
        // still carry null.
        suspendCancellableCoroutine { continuation ->
            val resultCallback = ResultCallback(continuation)
            // id may be null and is passed through unchanged.
            val requestId = getRecommendedUsers(id, resultCallback)
            val subscription = requestId?.toSubscription()
            continuation.invokeOnCancellation {
                launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                    subscription?.close()
                }
            }
        }
    }

/**
 * Searches with [params].
 */
public suspend fun MessengerApi.getSearch(
    context: CoroutineContext?,
    params: SearchParams,
): ApiResult<SearchData, ApiError> = withContext(context ?: coroutineContext) {
    // A null context keeps the caller's context; a given one is merged in, as in
    // getChatParticipants.
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        // The third argument of search is always null here; only the callback and params vary
        // between calls.
        val requestId = search(resultCallback, params, null)
        val subscription = requestId?.toSubscription()
        continuation.invokeOnCancellation {
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                subscription?.close()
            }
        }
    }
}

/**
 * Requests suggest for [params].
 */
public suspend fun MessengerApi.getSuggest(
    context: CoroutineContext?,
    params: GetSuggestParam,
): ApiResult<GetSuggestData, ApiError> = withContext(context ?: coroutineContext) {
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        // Delegates to getSuggest with the callback first; the success value is GetSuggestData.
        val requestId = getSuggest(resultCallback, params)
        val subscription = requestId?.toSubscription()
        continuation.invokeOnCancellation {
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                subscription?.close()
            }
        }
    }
}

/**
 * Requests URL preview for [params].
 */
public suspend fun MessengerApi.getUrlPreview(
    context: CoroutineContext?,
    params: GetUrlPreviewRequestParam?,
): ApiResult<GetUrlPreviewResponse, ApiError> = withContext(context ?: coroutineContext) {
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        // params is nullable and is forwarded as is; no check is made before the request starts.
        val requestId = getUrlPreview(resultCallback, params)
        val subscription = requestId?.toSubscription()
        continuation.invokeOnCancellation {
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                subscription?.close()
            }
        }
    }
}

/**
 * Requests gaps for user with [id].
 * @return list of [UserGap]s.
 */
public suspend fun MessengerApi.getUserGaps(
    context: CoroutineContext?,
    id: String?,
): ApiResult<List<UserGap>?, ApiError> = withContext(context ?: coroutineContext) {
    // The success value is a nullable list of UserGap, so callers must handle null as well as an
    // empty list.
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        // id comes first and the callback second here, unlike getUrlPreview just above.
        val requestId = getUserGaps(id, resultCallback)
        val subscription = requestId?.toSubscription()
        continuation.invokeOnCancellation {
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                subscription?.close()
            }
        }
    }
}

/**
 * Resolves the url of a Yandex.Disk file described by [params].
 */
public suspend fun MessengerApi.resolveYaDiskFileUrl(params: ResolveYaDiskParams?): ApiResult<ResolveYaDiskResponse, ApiError> =
    withContext(coroutineContext) {
        suspendCancellableCoroutine { continuation ->
            val resultCallback = ResultCallback(continuation)
            // params may be null and goes to resolveYaDiskFileUrl unchanged; only the caller's
            // context is used.
            val requestId = resolveYaDiskFileUrl(resultCallback, params)
            val subscription = requestId?.toSubscription()
            continuation.invokeOnCancellation {
                launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                    subscription?.close()
                }
            }
        }
    }

/**
 * Searches chat participants with [params].
 */
public suspend fun MessengerApi.searchParticipants(
    context: CoroutineContext?,
    params: ChatParticipantsSearchParams,
): ApiResult<ChatParticipantsData, ApiError> = withContext(context ?: coroutineContext) {
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        // Calls searchChatParticipants, not search. The success type is the ChatParticipantsData
        // also returned by getChatParticipants.
        val requestId = searchChatParticipants(params, resultCallback)
        val subscription = requestId?.toSubscription()
        continuation.invokeOnCancellation {
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                // Closing the subscription on cancellation is the only cleanup; no result is
                // produced after that.
                subscription?.close()
            }
        }
    }
}

/**
 * Sends a request to share files with [params].
 */
public suspend fun MessengerApi.shareFiles(params: ShareFileParams): ApiResult<ShareFileResponse, ApiError> =
    withContext(coroutineContext) {
        suspendCancellableCoroutine { continuation ->
            val resultCallback = ResultCallback(continuation)
            // Delegates to shareFiles with the callback first; the success value is
            // ShareFileResponse.
            val requestId = shareFiles(resultCallback, params)
            val subscription = requestId?.toSubscription()
            continuation.invokeOnCancellation {
                launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                    subscription?.close()
                }
            }
        }
    }

/**
 * Changes chat settings specified with [params].
 */
public suspend fun MessengerApi.updateChatSettings(
    context: CoroutineContext?,
    params: ChatSettingsParams,
): ApiResult<UpdateChatSettingsResponse, ApiError> = withContext(context ?: coroutineContext) {
    // The context works the same way as in getChatParticipants: null keeps the caller's context.
    suspendCancellableCoroutine { continuation ->
        val resultCallback = ResultCallback(continuation)
        // params comes first here. The returned UpdateChatSettingsResponse is the server's reply,
        // not the updated ChatSettingsParams.
        val requestId = updateChatSettings(params, resultCallback)
        val subscription = requestId?.toSubscription()
        continuation.invokeOnCancellation {
            // The last use of the shared pattern: an immediate, undispatched close of this
            // request's subscription when the caller is cancelled.
            launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
                subscription?.close()
            }
        }
    }
}
