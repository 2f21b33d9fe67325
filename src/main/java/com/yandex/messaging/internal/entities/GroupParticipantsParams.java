package com.yandex.messaging.internal.entities;

/**
 * Params of get_group_members; its fields are set by the callers that build it.
 */
public class GroupParticipantsParams {
}
