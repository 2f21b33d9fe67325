package com.yandex.messaging.network.dto;

/**
 * Params of upload_to_disk; its fields come with the callers that fill them (none in the build yet).
 */
public class ResolveYaDiskParams {
}
