/*
 * Chat search filter that keeps only the chats and users the voice sharing controller reports as
 * available, unless allowAll is set. allowAll is true when either z or z2 is false, so the
 * controller is consulted only when both are true. Hidden chats are rejected before allowAll is
 * considered.
 */
package unnamed;

public final class VoiceMessageSharingChatFilter extends ChatSearchFilter {
    public final boolean allowAll;
    public final VoiceMessageSharingAvailabilityController voiceSharingController;

    public VoiceMessageSharingChatFilter(String str, boolean z, boolean z2, VoiceMessageSharingAvailabilityController controller, boolean z3) {
        // The base receives the query, fixed false and true values, and z3.
        super(str, false, true, z3);
        Intrinsics.checkNotNullParameter(str, "query");
        Intrinsics.checkNotNullParameter(controller, "voiceMessageSharingAvailabilityController");
        this.voiceSharingController = controller;
        this.allowAll = !z || !z2;
    }

    public final boolean allowsChat(PersistentChat persistentChat) {
        return this.allowAll || this.voiceSharingController.isAvailableForChat(persistentChat);
    }

    public final boolean allowsUser(UserFilterParams userFilterParams) {
        // Users are checked by id, with fixed true and false arguments to the controller.
        return this.allowAll || this.voiceSharingController.isAvailableForUser(userFilterParams.getUserId(), true, false);
    }

    @Override // unnamed.ChatSearchFilter
    public boolean acceptsChat(PersistentChat persistentChat) {
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        if (persistentChat.isHidden()) {
            return false;
        }
        return allowsChat(persistentChat);
    }

    @Override // unnamed.ChatSearchFilter
    public boolean acceptsUser(UserFilterParams userFilterParams) {
        Intrinsics.checkNotNullParameter(userFilterParams, "userFilterParams");
        return allowsUser(userFilterParams);
    }
}
