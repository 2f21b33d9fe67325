package com.yandex.messaging.internal.net;

/**
 * The values of a poll_info request (GetPollInfoUseCase): the chat and timestamp of the poll's
 * message, for a forwarded poll the chat and timestamp of its original message, and how many voters
 * of each answer to give.
 */
public class PollInfoRequestBuilder {
    String chatId;
    long messageTimestamp;
    String originalMessageChatId;
    Long originalMessageTimestamp;
    Integer limit;

    public PollInfoRequestBuilder setChatId(String chatId) {
        this.chatId = chatId;
        return this;
    }

    public PollInfoRequestBuilder setMessageTimestamp(long messageTimestamp) {
        this.messageTimestamp = messageTimestamp;
        return this;
    }

    public PollInfoRequestBuilder setOriginalMessageChatId(String originalMessageChatId) {
        this.originalMessageChatId = originalMessageChatId;
        return this;
    }

    public PollInfoRequestBuilder setOriginalMessageTimestamp(Long originalMessageTimestamp) {
        this.originalMessageTimestamp = originalMessageTimestamp;
        return this;
    }

    public PollInfoRequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }
}
