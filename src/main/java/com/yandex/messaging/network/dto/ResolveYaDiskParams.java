package com.yandex.messaging.network.dto;

/**
 * Params of upload_to_disk; its fields are set by the callers that build it.
 */
public class ResolveYaDiskParams {
}
