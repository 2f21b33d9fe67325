package com.yandex.messaging.internal.entities;

/**
 * Params of invite_renew; its fields are set by the callers that build it.
 */
public class RevokeInviteLinkParams {
}
