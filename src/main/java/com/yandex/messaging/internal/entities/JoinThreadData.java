package com.yandex.messaging.internal.entities;

/**
 * Answer of leave_thread; its fields come with the callers that read them (none in the build yet).
 */
public class JoinThreadData {
}
