package com.yandex.messaging.internal.entities;

/**
 * Answer of leave_thread; its callers read it.
 */
public class JoinThreadData {
}
