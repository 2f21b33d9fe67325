package com.yandex.messaging.internal.entities;

/**
 * Params of leave_thread; its fields are set by the callers that build it.
 */
public class LeaveThreadParams {
}
