package com.yandex.messaging.internal.entities;

/**
 * Params of get_media_messages; its fields are set by the callers that build it.
 */
public class GetMediaMessagesParams {
}
