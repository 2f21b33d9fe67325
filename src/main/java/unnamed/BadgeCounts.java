/*
 * An immutable value that BadgeCounter_Impl.current() builds from the single row of badge_counts.
 * Its fields are public and final, and the getters just return them.
 */
package unnamed;

/**
 * The badge counts as stored: unread chats, mentions and unread messages.
 */
public final class BadgeCounts {
    public final int unreadChats;
    public final int mentions;
    public final int unreadMessages;

    /**
     * There is no range check: the counts are kept exactly as given, negatives included.
     */
    public BadgeCounts(int unreadChats, int mentions, int unreadMessages) {
        this.unreadChats = unreadChats;
        this.mentions = mentions;
        this.unreadMessages = unreadMessages;
    }

    public final int getUnreadChats() {
        return this.unreadChats;
    }

    public final int getMentions() {
        return this.mentions;
    }

    public final int getUnreadMessages() {
        return this.unreadMessages;
    }
}
