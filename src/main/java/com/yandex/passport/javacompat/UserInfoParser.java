package com.yandex.passport.javacompat;

import com.yandex.passport.internal.entities.UserInfo;

import time.TimeValue;

/**
 * Java access to the user info of a reply's text, stamped with the time it was received (Unix seconds).
 */
public final class UserInfoParser {

    private UserInfoParser() {
    }

    public static UserInfo parse(String body, int updatedTimestamp) {
        return parseWithEtag(body, null, updatedTimestamp);
    }

    public static UserInfo parseWithEtag(String body, String eTag, int updatedTimestamp) {
        return UserInfo.Companion.create(body, eTag, new TimeValue(updatedTimestamp));
    }
}
