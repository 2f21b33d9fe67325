package com.yandex.messaging.network.dto;

import com.squareup.moshi.Json;

/**
 * Params of share_file: files of one chat to share into another.
 */
public class ShareFileParams {
    @Json(name = "file_ids")
    public final String[] fileIds;

    @Json(name = "from_chat_id")
    public final String fromChat;

    @Json(name = "to_chat_id")
    public final String toChat;

    public ShareFileParams(String[] fileIds, String fromChat, String toChat) {
        this.fileIds = fileIds;
        this.fromChat = fromChat;
        this.toChat = toChat;
    }
}
