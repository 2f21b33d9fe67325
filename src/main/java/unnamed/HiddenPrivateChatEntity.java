/*
 * Value object pairing a user id with a hide timestamp, with equality and hashing over both
 * fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class HiddenPrivateChatEntity {
    public final String userId;
    public final long hideTimestamp;

    public HiddenPrivateChatEntity(String userId, long hideTimestamp) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.userId = userId;
        this.hideTimestamp = hideTimestamp;
    }

    public final long getHideTimestamp() {
        return hideTimestamp;
    }

    public final String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HiddenPrivateChatEntity)) return false;
        HiddenPrivateChatEntity that = (HiddenPrivateChatEntity) other;
        // Two entries for the same user with different timestamps are not equal, so a set or map
        // keeps both.
        if (!Intrinsics.areEqual(userId, that.userId)) return false;
        return hideTimestamp == that.hideTimestamp;
    }

    @Override
    public int hashCode() {
        // Combines the fields as the userId hash times 31 plus the timestamp's hash, matching the
        // fields compared in equals.
        return userId.hashCode() * 31 + Long.hashCode(hideTimestamp);
    }

    @Override
    public String toString() {
        return "HiddenPrivateChatsEntity(userId=" + userId + ", hideTimestamp=" + hideTimestamp + ")";
    }
}
