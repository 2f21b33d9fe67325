package com.yandex.messaging.internal.entities;

/**
 * Params of set_chat_info; its fields come with the callers that fill them (none in the build yet).
 */
public class SetChatInfoParams {
}
