package unnamed;

/**
 * The stored role row of a chat: the current user's role and rights in it, at a version.
 */
public final class ChatRole2 {
    public final long chatInternalId;
    public final long version;
    public final int role;
    public final int rights;

    public ChatRole2(long chatInternalId, long version, int role, int rights) {
        this.chatInternalId = chatInternalId;
        this.version = version;
        this.role = role;
        this.rights = rights;
    }

    public final int getRole() {
        return this.role;
    }

    public final int getRights() {
        return this.rights;
    }
}
