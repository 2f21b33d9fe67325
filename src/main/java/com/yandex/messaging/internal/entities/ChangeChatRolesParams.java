package com.yandex.messaging.internal.entities;

/**
 * Params of change_chat_role; its fields are set by the callers that build it.
 */
public class ChangeChatRolesParams {
}
