package com.yandex.messaging.internal.entities.chatcreate;

import com.squareup.moshi.Json;

/**
 * Params of create_private_chat: the guid of the other user.
 */
public class CreatePrivateChatParam {
    @Json(name = "user_guid")
    public String userGuid;

    public CreatePrivateChatParam() {
    }

    public CreatePrivateChatParam(String userGuid) {
        this.userGuid = userGuid;
    }

}
