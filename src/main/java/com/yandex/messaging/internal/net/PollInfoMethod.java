package com.yandex.messaging.internal.net;

import com.squareup.moshi.Json;
import com.yandex.messaging.internal.entities.message.PlainMessage;
import com.yandex.messaging.internal.entities.message.ReducedUserInfo;

/**
 * The chat backend's poll_info method: a poll of a chat's message with its results for the user,
 * and for each answer the users who chose it, the latest first.
 */
public class PollInfoMethod {

    /** What poll_info is sent: the fields of its builder. */
    public static final class Request {
        @Json(name = "chat_id")
        public String chatId;

        @Json(name = "message_timestamp")
        public long messageTimestamp;

        @Json(name = "original_message_chat_id")
        public String originalMessageChatId;

        @Json(name = "original_message_timestamp")
        public Long originalMessageTimestamp;

        @Json(name = "limit")
        public Integer limit;

        public Request(PollInfoRequestBuilder builder) {
            this.chatId = builder.chatId;
            this.messageTimestamp = builder.messageTimestamp;
            this.originalMessageChatId = builder.originalMessageChatId;
            this.originalMessageTimestamp = builder.originalMessageTimestamp;
            this.limit = builder.limit;
        }
    }

    /** What poll_info answers. */
    public static final class Response {
        /** The poll with its results and the user's choices. */
        @Json(name = "Poll")
        public PlainMessage.Poll poll;

        /** The voters of each answer. */
        @Json(name = "AnswerVotes")
        public AnswerVotes[] answerVotes;

        /** The users who chose one answer (by its index), the latest first. */
        public static final class AnswerVotes {
            @Json(name = "AnswerId")
            public int answerId;

            @Json(name = "Votes")
            public Vote[] votes;
        }

        /** One user's vote: when it was given, and who gave it. */
        public static final class Vote {
            @Json(name = "Timestamp")
            public long timestamp;

            @Json(name = "UserInfo")
            public ReducedUserInfo userInfo;
        }
    }
}
