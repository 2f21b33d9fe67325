package com.yandex.messaging.network.dto;

/**
 * Answer of upload_to_disk; its callers read it.
 */
public class ResolveYaDiskResponse {
}
