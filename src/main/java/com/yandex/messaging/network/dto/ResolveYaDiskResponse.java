package com.yandex.messaging.network.dto;

/**
 * Answer of upload_to_disk; its fields come with the callers that read them (none in the build yet).
 */
public class ResolveYaDiskResponse {
}
