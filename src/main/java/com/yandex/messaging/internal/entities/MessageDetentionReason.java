package com.yandex.messaging.internal.entities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that is the reason a sent message is held back by the server (the values come with
 * the server's answer).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MessageDetentionReason {
}
