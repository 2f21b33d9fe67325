package com.yandex.messaging.internal.entities;

/**
 * What the storage knows of one user, as {@code UserInfoProvider.getUserInfo} returns it: its id and
 * the name shown for it.
 */
public class UserInfo {
    public final String userId;
    public final String shownName;

    public UserInfo(String userId, String shownName) {
        this.userId = userId;
        this.shownName = shownName;
    }

    public String getShownName() {
        return shownName;
    }

    /** The user's own name: the shown one, which the storage keeps. */
    public String getName() {
        return shownName;
    }

    /** The user's entry in the address book: none, no contacts are synced in this build. */
    public String getContactId() {
        return null;
    }

    /** Whether the user is one of the messenger's own (a bot of the service): the users the backend sends are people. */
    public boolean isSystemUser() {
        return false;
    }

    /** Whether blocking is switched off for the user: only system users have it off. */
    public boolean isBlockDisabled() {
        return isSystemUser();
    }

    public String getDisplayName() {
        return shownName;
    }

    /** The address of the user's avatar: none, the users the backend sends carry no avatar (UserData has none). */
    public String getAvatarUrl() {
        return null;
    }

    /** The colour of the user's letter avatar: none of its own, for the same reason; one is picked from the name. */
    public String getAvatarColor() {
        return null;
    }
}
