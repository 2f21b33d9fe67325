package com.yandex.messaging.network.dto;

/**
 * Params of share_file; its fields are set by the callers that build it.
 */
public class ShareFileParams {
}
