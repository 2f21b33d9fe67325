package com.yandex.messaging.network.dto;

/**
 * Answer of share_file; its callers read it.
 */
public class ShareFileResponse {
}
