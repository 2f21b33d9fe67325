package com.yandex.messaging.internal.entities;

/**
 * Answer of set_push_token; its callers read it.
 */
public class SetPushTokenData {
}
