package com.yandex.messaging.network.dto;

import com.squareup.moshi.Json;

/**
 * Answer of share_file: the new ids of the shared files, in the order they were asked.
 */
public class ShareFileResponse {
    @Json(name = "file_ids")
    public String[] fileIds;
}
