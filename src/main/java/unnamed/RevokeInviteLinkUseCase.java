/*
 * Revokes a chat's invite link through MessengerApi and keeps the local chat data in step with the
 * result. The request carries the chat id and the repository's current version. On success the
 * returned ChatData is saved before the caller's onRevoked runs, and any error code ends in
 * onFailed.
 */
package unnamed;

import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.RevokeInviteLinkParams;

public final class RevokeInviteLinkUseCase {

    public final PersistentChat chat;

    public final ChatDataRepository chatDataRepository;

    public final MessengerApi apiCalls;

    public RevokeInviteLinkUseCase(PersistentChat persistentChat, ChatDataRepository chatDataRepository, MessengerApi apiCalls) {
        Intrinsics.checkNotNullParameter(persistentChat, "chat");
        Intrinsics.checkNotNullParameter(chatDataRepository, "chatDataRepository");
        Intrinsics.checkNotNullParameter(apiCalls, "apiCalls");
        this.chat = persistentChat;
        this.chatDataRepository = chatDataRepository;
        this.apiCalls = apiCalls;
    }

    /**
     * Static accessor that the anonymous callback uses to reach chatDataRepository.
     */
    public static final ChatDataRepository chatDataRepositoryOf(RevokeInviteLinkUseCase revokeInviteLinkUseCase) {
        return revokeInviteLinkUseCase.chatDataRepository;
    }

    public final Cancellable revokeInviteLink(final RevokeCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        MessengerApi calls = this.apiCalls;
        MessengerApi.ErrorCallback<ChatData> query = new MessengerApi.ErrorCallback<ChatData>() {
            @Override
            public void onSuccess(ChatData chatData) {
                Intrinsics.checkNotNullParameter(chatData, "response");
                RevokeInviteLinkUseCase.chatDataRepositoryOf(RevokeInviteLinkUseCase.this).saveChatData(chatData);
                callback.onRevoked();
            }

            @Override
            public boolean onError(int i) {
                callback.onFailed();
                return true;
            }
        };
        RevokeInviteLinkParams revokeInviteLinkParams = new RevokeInviteLinkParams();
        revokeInviteLinkParams.chatId = this.chat.chatId;
        revokeInviteLinkParams.version = this.chatDataRepository.getVersion();
        Unit unit = Unit.INSTANCE;
        // The Cancellable from the API call goes back to the caller unchanged.
        return calls.revokeInviteLink2(query, revokeInviteLinkParams);
    }
}
