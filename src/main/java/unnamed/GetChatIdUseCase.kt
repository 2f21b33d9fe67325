/*
 * Returns the chat id on the use-case dispatcher: directly when the request already is a ChatId,
 * otherwise after awaiting the chat component.
 */
package unnamed

class GetChatIdUseCase(
    private val chatScopeBridge: ChatScopeBridge,
    dispatchers: Dispatchers2
) : UseCase<ChatRequest, String>(dispatchers.useCaseDispatcher()) {
    override suspend fun run(request: ChatRequest): String {
        if (request is ChatId) {
            return (request as ChatId).id()
        }
        return chatScopeBridge.awaitChatComponent(request).chat().chatId
    }
}
