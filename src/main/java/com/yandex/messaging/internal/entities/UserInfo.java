package com.yandex.messaging.internal.entities;

/**
 * What the storage knows of one user, as {@code UserInfoProvider.getUserInfo} returns it. Declared
 * with the members its callers in the build use; none uses one yet.
 */
public class UserInfo {
}
