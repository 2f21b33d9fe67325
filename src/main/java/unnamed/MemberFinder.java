/*
 * Finds the other party of a chat: the first member id that differs from the current profile id.
 * For example, [me, a, b] gives a and [me, me] gives null.
 */
package unnamed;

import com.yandex.messaging.internal.entities.ChatData;

import java.util.Iterator;
import java.util.List;

public final class MemberFinder {
    public final String findMatchingMember(List<String> memberIds, String currentProfileId) {
        Intrinsics.checkNotNullParameter(memberIds, "memberIds");
        Intrinsics.checkNotNullParameter(currentProfileId, "currentProfileId");
        return findMember(memberIds, currentProfileId);
    }

    // Returns the first member that is not the current profile, or null.
    public final String findMember(List<String> memberIds, String currentProfileId) {
        Iterator<String> itr = memberIds.iterator();
        while (itr.hasNext()) {
            String member = itr.next();
            // areEqual handles null, so a null entry counts as different and is returned as the
            // match.
            if (!Intrinsics.areEqual(member, currentProfileId)) {
                return member;
            }
        }
        return null;
    }

    public final String findBusinessMember(ChatData chatData) {
        String[] membersArray;
        List<String> members;
        Intrinsics.checkNotNullParameter(chatData, "chat");
        // Non-business chats never yield a member, whatever their member list holds.
        if (!chatData.isBusiness()) {
            return null;
        }
        String profileId = chatData.getCurrentProfileId();
        // Each assignment runs only if the checks before it passed, and any missing piece yields
        // null.
        if (profileId == null || (membersArray = chatData.getMembers()) == null || (members = ArrayUtils.toList(membersArray)) == null) {
            return null;
        }
        return findMember(members, profileId);
    }
}
