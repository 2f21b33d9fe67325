package com.yandex.messaging.internal.entities;

/**
 * Params of set_chat_info; its fields are set by the callers that build it.
 */
public class SetChatInfoParams {
}
