package com.yandex.messaging.network.dto;

/**
 * Params of add_files; its fields come with the callers that fill them (none in the build yet).
 */
public class AddFilesParams {
}
