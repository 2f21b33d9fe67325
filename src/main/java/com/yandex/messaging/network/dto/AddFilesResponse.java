package com.yandex.messaging.network.dto;

/**
 * Answer of add_files; its fields come with the callers that read them (none in the build yet).
 */
public class AddFilesResponse {
}
