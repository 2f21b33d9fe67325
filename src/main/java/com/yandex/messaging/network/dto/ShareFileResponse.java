package com.yandex.messaging.network.dto;

/**
 * Answer of share_file; its fields come with the callers that read them (none in the build yet).
 */
public class ShareFileResponse {
}
