package com.yandex.messaging.internal.entities;

/**
 * Answer of toggle_push_token; its fields come with the callers that read them (none in the build yet).
 */
public class TogglePushTokenData {
}
