package com.yandex.messaging.internal.entities;

/**
 * Answer of get_group_members; its callers read it.
 */
public class GroupParticipantsData {
}
