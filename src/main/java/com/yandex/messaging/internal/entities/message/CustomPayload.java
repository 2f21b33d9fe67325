package com.yandex.messaging.internal.entities.message;

/**
 * The payload a bot or a host attaches to a message, kept with it as the sender gave it. (The
 * outgoing path passes it through; nothing in the build reads its contents yet.)
 */
public class CustomPayload {
}
