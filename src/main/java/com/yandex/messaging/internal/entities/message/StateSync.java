/*
 * Carries a state-sync payload for a chat, in which the Data field pairs a StateSyncDiff with a
 * sync token and, unlike ChatId, is tagged with encoding 1.
 */
package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;
import com.yandex.messaging.internal.entities.StateSyncDiff;

import unnamed.NullableField;
import unnamed.ProtoField;

public class StateSync {
    @Json(name = "Data")
    @ProtoField(tag = 1, encoding = 1)
    @NullableField
    public SyncData data;

    @Json(name = "ChatId")
    @ProtoField(tag = 2)
    @NullableField
    public String chatId;

    /**
     * Immutable holder whose two fields are final and set only by the constructor, which does not
     * check for null.
     */
    public static class SyncData {
        public final StateSyncDiff diff;
        public final String syncToken;

        public SyncData(StateSyncDiff diff, String syncToken) {
            this.diff = diff;
            this.syncToken = syncToken;
        }
    }
}
