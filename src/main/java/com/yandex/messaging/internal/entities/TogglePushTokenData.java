package com.yandex.messaging.internal.entities;

/**
 * Answer of toggle_push_token; its callers read it.
 */
public class TogglePushTokenData {
}
