package com.yandex.messaging.internal.entities.transport;

import com.squareup.moshi.Json;
import com.yandex.messaging.internal.entities.message.ReducedUserInfo;
import com.yandex.messaging.internal.entities.message.ServerMessage;

/**
 * The history of one chat in a history response: its messages, oldest first.
 */
public class ChatHistoryResponse {
    @Json(name = "ChatId")
    public String chatId;

    @Json(name = "Messages")
    public OutMessage[] messages;

    /** The time and sequence number up to which the user has seen the chat. */
    @Json(name = "OwnerSeenMarker")
    public long ownerSeenMarker;

    @Json(name = "OwnerLastSeenSequenceNumber")
    public long ownerLastSeenSequenceNumber;

    /** The time up to which the other side has seen the chat. */
    @Json(name = "OtherSeenMarker")
    public long otherSeenMarker;

    /** A thread's parent message, for the history of a thread. */
    @Json(name = "ThreadParentMessage")
    public ServerMessage threadParentMessage;

    @Json(name = "LastEditTimestamp")
    public long lastEditTimestamp;

    @Json(name = "PinnedMessageInfo")
    public PinnedMessageInfo pinnedMessageInfo;

    @Json(name = "ChatInfo")
    public ChatInfoFromTransport chatInfo;

    @Json(name = "MyRole")
    public ChatRole myRole;

    @Json(name = "ApprovedByMe")
    public boolean approvedByMe;

    /** The other side of a channel's chat. */
    @Json(name = "PartnerInfo")
    public ReducedUserInfo partnerInfo;

    /** The time the chat's history starts at (older messages are gone); 0 when it was never cleared. */
    /** The times of the user's messages in the chat that mention the user and are not yet seen. */
    @Json(name = "PersonalMentions")
    public long[] personalMentions;

    @Json(name = "MeetingInfo")
    public com.yandex.messaging.telemost.network.MeetingInfoFanoutResponse meetingInfo;

    @Json(name = "MinMessageTimestamp")
    public Long minMessageTimestamp = 0L;

    /**
     * One message of the history as the server keeps it.
     */
    public static class OutMessage {
        @Json(name = "ServerMessage")
        public ServerMessage serverMessage;
    }
}
