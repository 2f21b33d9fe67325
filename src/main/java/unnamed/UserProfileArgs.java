package unnamed;

/** A user's profile route: why it opens, the chat it opens from (null when none) and the user. */
public final class UserProfileArgs {
    public final Intention intention;
    public final String sourceChatId;
    public final String userGuid;

    public UserProfileArgs(Intention intention, String sourceChatId, String userGuid) {
        this.intention = intention;
        this.sourceChatId = sourceChatId;
        this.userGuid = userGuid;
    }
}
