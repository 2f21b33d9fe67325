package com.yandex.messaging.internal.entities;

/**
 * Params of leave; its fields are set by the callers that build it.
 */
public class LeaveParams {
}
