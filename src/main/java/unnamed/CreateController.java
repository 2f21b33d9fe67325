package unnamed;

/**
 * Makes the chat a request names known to the user's storage: one the server has, one to create
 * (a private chat, a group), one to join. The listener hears the chat's id once the storage holds
 * it, or the error.
 */
public interface CreateController {
    Subscription createChat(ChatRequest chatRequest, Listener listener);

    interface Listener {
        void onError(ChatError error);

        void onChatId(String chatId);
    }
}
