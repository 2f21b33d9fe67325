package com.yandex.messaging.internal.entities.transport;

import com.squareup.moshi.Json;

/**
 * The history request sent on the subscribe socket: the chats' messages from MinTimestamp on (up
 * to MaxTimestamp), at most Limit per chat, of the chats the filter lets through (of one chat when
 * ChatId is given).
 */
public class HistoryRequest {
    /**
     * How far back from the latest cached timestamp a history request looks, in the backend's
     * microseconds (one day).
     */
    public static final long TIMESTAMP_WINDOW = 24L * 60 * 60 * 1000 * 1000;

    /** The one chat asked for; all the user's chats when absent. */
    @Json(name = "ChatId")
    public String chatId;

    /** The newest timestamp asked for; no bound when absent. */
    @Json(name = "MaxTimestamp")
    public Long maxTimestamp;

    @Json(name = "Limit")
    public Long limit;

    @Json(name = "MinTimestamp")
    public Long minTimestamp;

    @Json(name = "Filter")
    public ChatDataFilter filter;

    @Json(name = "CommonFields")
    public CommonRequestFields commonFields;
}
