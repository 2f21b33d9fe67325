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
) : UseCase2<UpdateChatSettingsUseCase.Result, Pair<ChatRequest, ChatPermissions>> {

    sealed class Result {
        object Rejected : Result()
        object Failure : Result()
        class Updated(val params: ChatSettingsParams) : Result()
    }

    /**
     * Last confirmed settings version; when set, it replaces the chat's own version in the next
     * request.
     */
    var version: Long? = null

    private val scope = contexts.background() + dispatchers.io()

    override suspend fun execute(request: Pair<ChatRequest, ChatPermissions>): Result = withContext(scope) {
        val (chatRequest, permissions) = request
        val userComponent = userComponentHolder.userComponentFlow().flowOn(scope).first()
        val chatComponent = userComponent
            .chatComponentProvider()
            .chatComponentFlow(chatRequest)
            .flowOn(scope)
            .first()
        // Every listed permission is sent as an explicit override taken from the given
        // permissions.
        val newParams = ChatSettingsParams(
            chatId = chatComponent.chat().chatId,
            version = version ?: chatComponent.chatSettings().version(),
            permissionOverrides = mapOf(
                ChatPermission.MarkAsImportant.id() to permissions.canMarkAsImportant(),
                ChatPermission.EditMessage.id() to permissions.canEditMessage(),
                ChatPermission.PinMessage.id() to permissions.canPinMessage(),
                ChatPermission.AddUsers.id() to permissions.canAddUsers(),
                ChatPermission.Change.id() to permissions.canChange(),
                ChatPermission.Write.id() to permissions.canWrite(),
                ChatPermission.WriteThreads.id() to permissions.canWriteThreads(),
                ChatPermission.ManageMeetings.id() to permissions.canManageMeetings()
            ),
        )

        val response: UpdateChatSettingsResponse? =
            userComponent.authorizedApiCalls.updateChatSettings(scope, newParams).valueOrNull()
        when {
            // A missing response value is reported as Failure, without logging.
            response == null -> {
                Result.Failure
            }
            // Rejection is checked before the generic failure flag, so a rejected response is
            // never logged.
            response.isRejected -> {
                Result.Rejected
            }
            response.isFailure -> {
                DebugLog.w(TAG, "update chat settings request failed with code ${response.code}")
                Result.Failure
            }
            else -> {
                // A successful response should carry params; without them the sent params are
                // kept, so version still advances to what was sent.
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
