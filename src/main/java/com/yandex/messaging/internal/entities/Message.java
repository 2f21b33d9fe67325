package com.yandex.messaging.internal.entities;

import com.yandex.messaging.internal.entities.message.CustomFromUserInfo;
import com.yandex.messaging.internal.entities.message.CustomPayload;

/**
 * A message of a chat as the client stores it: built from what the server delivered (its timestamp,
 * the previous one of the chat's history, its sequence number, versions and author) and what the
 * author's client sent (the data, a payload id, forwarded messages).
 */
public class Message {
    public String chatId;
    /** The server's timestamp of the message (microseconds); it orders the chat's history. */
    public long timestamp;
    /** The timestamp of the message before this one in the chat's history (0 for the first). */
    public long prevTimestamp;
    public long seqNo;
    /** The version of the chat's history the message belongs to. */
    public long chatVersion;
    /** The version of the message: a later edit of it comes with a higher one. */
    public long version;
    /** How many times the message was edited (1 for the first version). */
    public long editVersion = 1;
    public long stateVersion;
    public long stateValue;
    public String authorGuid;
    /** The id its author's client gave it when sending, which ties the sent copy to the echo. */
    public String payloadId;
    public MessageData data;
    public CustomPayload customPayload;
    public NotificationMeta notificationMeta;
    public CustomFromUserInfo customFrom;
    public Message[] forwarded;
    public boolean isStarred;
    /** The author as the server named it with the message. */
    public com.yandex.messaging.internal.entities.message.ReducedUserInfo author;
    /** Other users the message names (its mentions), as the server sent them. */
    public com.yandex.messaging.internal.entities.message.ReducedUserInfo[] users;
    /** The state of the thread that hangs on the message, when one does. */
    public com.yandex.messaging.internal.entities.message.ThreadState threadState;
}
