package com.yandex.messaging.internal.entities.transport;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The user's role in a chat with its rights (a RightsSet mask) and the version of that record.
 * Roles by number: the ones the backend names (unnamed.ChatMemberRole: admin, member,
 * subscriber), and {@link #NONE}, no role: not a member (left, or never joined), which the
 * storage reads for a chat without a role row.
 */
public class ChatRole {
    public static final int ADMIN = 0;
    public static final int MEMBER = 1;
    public static final int SUBSCRIBER = 2;
    public static final int NONE = 3;

    @IntDef({ADMIN, MEMBER, SUBSCRIBER, NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatRoleType {
    }

    public int rights;

    @ChatRoleType
    public int role;

    public long version;

    /** The role of the backend's role name; no role for a name it does not know, or none. */
    @ChatRoleType
    public static int parseRole(String role) {
        if (role == null) {
            return NONE;
        }
        switch (role) {
            case "admin":
                return ADMIN;
            case "member":
                return MEMBER;
            case "subscriber":
                return SUBSCRIBER;
            default:
                return NONE;
        }
    }
}
