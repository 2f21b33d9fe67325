/*
 * Immutable value recording whether a chat is muted, with equality, hash and text form all based
 * on that one flag.
 */
package unnamed;

public final class ChatMuteState {
    public final boolean isMuted;

    public ChatMuteState(boolean isMuted) {
        this.isMuted = isMuted;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false.
        if (! (other instanceof ChatMuteState)) {
            return false;
        }

        ChatMuteState chatMuteState = (ChatMuteState) other;
        return isMuted == chatMuteState.isMuted;
    }

    @Override
    public int hashCode() {
        return isMuted ? 1 : 0;
    }

    @Override
    public String toString() {
        return "ChatMuteState(isMuted=" + isMuted + ")";
    }
}
