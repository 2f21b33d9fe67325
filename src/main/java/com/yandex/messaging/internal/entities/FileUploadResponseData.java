package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Answer of a file upload: the id of the stored file.
 */
public class FileUploadResponseData {
    @Json(name = "file_id")
    public String fileId;
}
