package com.yandex.messaging.internal.entities.message;

/**
 * A message's sender shown under a custom name and avatar (a channel or bot posting on another's
 * behalf). The storage keys it by a user id built from the sender and this display data.
 */
public class CustomFromUserInfo {
    public String userId;

    public String avatarId;

    public String displayName;
}
