package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of get_chats_info: one chat asked for by the hash of an invite link.
 */
public class GetChatDataByInviteHashParams {
    @Json(name = "invite_hash")
    public String inviteHash;

    public GetChatDataByInviteHashParams() {
    }

    public GetChatDataByInviteHashParams(String inviteHash) {
        this.inviteHash = inviteHash;
    }

}
