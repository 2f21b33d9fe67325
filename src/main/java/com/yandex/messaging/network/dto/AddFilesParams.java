package com.yandex.messaging.network.dto;

/**
 * Params of add_files; its fields are set by the callers that build it.
 */
public class AddFilesParams {
}
