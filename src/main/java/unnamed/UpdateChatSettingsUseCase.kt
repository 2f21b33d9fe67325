/*
 * Sends a chat's permission settings to the backend and reports whether they were applied,
 * rejected or failed. execute runs in a background context on the IO dispatcher, takes the first
 * user component and the first chat component for the request, builds settings params from the
 * given rights and posts them. Each successful response's version is kept in version and reused on
 * the next call, so one instance carries the settings version across updates.
 */
package unnamed

import com.yandex.messaging.internal.entities.ChatSettingsParams
import com.yandex.messaging.internal.entities.UpdateChatSettingsResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class UpdateChatSettingsUseCase(
    contexts: ContextsProvider,
    dispatchers: Dispatchers2,
    private val userComponentHolder: UserComponentHolder
) : UseCase2<UpdateChatSettingsUseCase.Result, Pair<ChatRequest, RightsSet>> {

    sealed class Result {
        object Rejected : Result()
        object Failure : Result()
        class Updated(val params: ChatSettingsParams) : Result()
    }

    /**
     * Last settings version confirmed by a successful update; while null, execute fetches the
     * current one, falling back to 0.
     */
    var version: Long? = null

    private val scope = contexts.background() + dispatchers.io

    override suspend fun execute(request: Pair<ChatRequest, RightsSet>): Result = withContext(scope) {
        val (chatRequest, permissions) = request
        val userComponent = userComponentHolder.userComponentFlow().flowOn(scope).first()
        val chatComponent = userComponent
            .chatRepository
            .chatComponentFlow(chatRequest)
            .flowOn(scope)
            .first()
        val chatId = chatComponent.chat().chatId
        // Every listed permission is sent as an explicit override taken from the given
        // permissions. Without a confirmed version yet, the version the backend holds now is taken.
        val newParams = ChatSettingsParams(
            chatId,
            version ?: userComponent.authorizedApiCalls.getChatSettings(scope, chatId).valueOrNull()?.version ?: 0L,
            mapOf(
                RightType.MarkAsImportant.id() to permissions.canMarkAsImportant(),
                RightType.EditMessage.id() to permissions.canEditMessage(),
                RightType.PinMessage.id() to permissions.canPinMessage(),
                RightType.AddUsers.id() to permissions.canAddUsers(),
                RightType.Change.id() to permissions.canChange(),
                RightType.Write.id() to permissions.canWrite(),
                RightType.WriteThreads.id() to permissions.canWriteThreads(),
                RightType.ManageMeetings.id() to permissions.canManageMeetings()
            ),
        )

        // A null value means the call gave no result, reported as Failure without logging; only
        // responses marked as failures are logged with their code.
        val response: UpdateChatSettingsResponse? =
            userComponent.authorizedApiCalls.updateChatSettings(scope, newParams).valueOrNull()
        when {
            response == null -> {
                Result.Failure
            }
            response.isRejected -> {
                Result.Rejected
            }
            response.isFailure -> {
                DebugLog.warn(TAG, "update chat settings request failed with code ${response.code}")
                Result.Failure
            }
            else -> {
                // Falls back to the sent params when the response carries none, so version still
                // advances to the value that was sent.
                Assertions.assertNotNull(response.params)
                val params = response.params ?: newParams
                version = params.version
                Result.Updated(params = params)
            }
        }
    }

    companion object {
        private const val TAG = "UpdateChatSettingsUseCase"
    }
}
