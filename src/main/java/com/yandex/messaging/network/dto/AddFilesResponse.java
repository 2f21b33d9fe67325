package com.yandex.messaging.network.dto;

/**
 * Answer of add_files; its callers read it.
 */
public class AddFilesResponse {
}
