package com.yandex.messaging.network.dto;

/**
 * Params of share_file; its fields come with the callers that fill them (none in the build yet).
 */
public class ShareFileParams {
}
