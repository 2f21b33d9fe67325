/*
 * Looks up notification data for one persistent chat: an integer tied to its chat id, and channel
 * names that the limits object picks from the value the conversation store provides.
 */
package unnamed;

public final class ChatNotificationHelper {
    public final PersistentChat persistentChat;
    public final ConversationStore chatNotificationChannelProvider;
    public final ConversationLimits messengerNotifications;

    public ChatNotificationHelper(final PersistentChat persistentChat, final ConversationStore chatNotificationChannelProvider, final ConversationLimits messengerNotifications) {
        NullChecks.checkParameter(persistentChat, "persistentChat");
        NullChecks.checkParameter(chatNotificationChannelProvider, "chatNotificationChannelProvider");
        NullChecks.checkParameter(messengerNotifications, "messengerNotifications");
        this.persistentChat = persistentChat;
        this.chatNotificationChannelProvider = chatNotificationChannelProvider;
        this.messengerNotifications = messengerNotifications;
    }

    public final int getUnreadCount() {
        // Returns the integer that the static ids mapping on ConversationLimits gives for this
        // chat's id; no counting happens here.
        return ConversationLimits.ids.idFor(this.persistentChat.chatId);
    }

    public final String getChannel(final boolean flag) {
        // The store is asked again on each call, so a changed value is picked up without
        // rebuilding the helper.
        return this.messengerNotifications.channelFor(this.chatNotificationChannelProvider.provide(), flag);
    }

    public final String getChannelForKey(final long key, final boolean flag) {
        // Same as getChannel but also passes the key, in the order store value, flag, key.
        return this.messengerNotifications.channelForKey(this.chatNotificationChannelProvider.provide(), flag, key);
    }
}
