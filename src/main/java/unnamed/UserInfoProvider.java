/*
 * Read-only contract for looking up users by id: names, login, phone, summary, presence, activity
 * times and flags. Two default methods build on the abstract lookups, and rankSearchResult scores
 * one match against a query.
 */
package unnamed;

import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.entities.UserInfo;

import kotlin.jvm.internal.Intrinsics;

public interface UserInfoProvider {
    String getDisplayName(String userId);

    /**
     * A null name from getDisplayName becomes an empty string, so callers never get null here.
     */
    default String getDisplayNameOrEmpty(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        String displayName = getDisplayName(userId);
        return displayName == null ? "" : displayName;
    }

    /** Whether the storage holds the user. */
    default boolean hasUser(String userId) {
        // Relies entirely on getUserInfo, so it agrees with that method for every id.
        return getUserInfo(userId) != null;
    }

    long getLastActivity(UserData user);

    long getLastSeenTime(UserData.LastSeen lastSeen);

    String getUserLogin(String userId);

    String getUserPhone(String userId);

    UserData.Summary getUserSummary(String userId);

    UserInfo getUserInfo(String userId);

    UserData.Presence getUserPresence(String userId);

    boolean isBot(String userId);

    boolean isContact(String userId);

    boolean isOnline(String userId);

    boolean isPublicUser(String userId);

    int rankSearchResult(Long id, String query, String name, String nickname, String login);
}
