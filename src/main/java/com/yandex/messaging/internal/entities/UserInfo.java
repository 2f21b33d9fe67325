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
}
