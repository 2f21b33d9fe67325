package com.yandex.messaging.internal.entities;

/**
 * Params of leave_thread; its fields come with the callers that fill them (none in the build yet).
 */
public class LeaveThreadParams {
}
