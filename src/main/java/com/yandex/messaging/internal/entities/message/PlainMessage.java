package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/**
 * A plain message of a chat, as its author's client sent it: a text, a poll, an image, a file (an uploaded file) or a voice message.
 */
public class PlainMessage {
    @Json(name = "ChatId")
    public String chatId;

    @Json(name = "Timestamp")
    public long timestamp;

    @Json(name = "Text")
    public String text;

    @Json(name = "Poll")
    public Poll poll;

    @Json(name = "Image")
    public Image image;

    @Json(name = "Sticker")
    public Sticker sticker;

    @Json(name = "File")
    public File file;

    @Json(name = "Voice")
    public Voice voice;

    /** The client's id of the message (kept when the message is changed). */
    @Json(name = "PayloadId")
    public String payloadId;

    @Json(name = "UrlPreviewDisabled")
    public Boolean urlPreviewDisabled;

    @Json(name = "IsStarred")
    public Boolean isStarred;

    @Json(name = "MentionedUserIds")
    public String[] mentionedUserIds;

    @Json(name = "Gallery")
    public Gallery gallery;

    /** The messages the message forwards, or the one it replies to. */
    @Json(name = "ForwardedMessageRefs")
    public MessageRef[] forwardedMessageRefs;

    /** The messages it forwards or replies to, as the server gives them with the message. */
    @Json(name = "ForwardedMessages")
    public ServerMessage[] forwardedMessages;

    /**
     * A poll: its question, answers and modes as its author made it; the server adds the results
     * (the votes in all and per answer) and, for the user it answers, that user's choices.
     */
    public static class Poll {
        @Json(name = "Title")
        public String title;

        @Json(name = "Answers")
        public String[] answers;

        @Json(name = "IsQuiz")
        public boolean isQuiz;

        @Json(name = "IsMultiple")
        public boolean isMultiple;

        @Json(name = "Results")
        public Results results;

        @Json(name = "MyChoices")
        public int[] myChoices;

        /** The poll of a message the user sends. */
        public static Poll of(com.yandex.messaging.internal.entities.PollMessageData data) {
            Poll poll = new Poll();
            poll.title = data.title;
            poll.answers = data.answers;
            poll.isQuiz = data.isQuiz;
            poll.isMultiple = data.isMultiple;
            return poll;
        }

        /** The poll as the storage keeps it; no results read as none yet. */
        public com.yandex.messaging.internal.entities.PollMessageData toData() {
            com.yandex.messaging.internal.entities.PollMessageData.VoteResult result =
                    new com.yandex.messaging.internal.entities.PollMessageData.VoteResult();
            String[] pollAnswers = answers != null ? answers : new String[0];
            if (results != null) {
                result.version = results.version;
                result.voteCount = results.voteCount;
                result.answers = results.answers;
                result.voters = results.voters;
            }
            if (result.answers == null) {
                result.answers = new int[pollAnswers.length];
            }
            if (result.voters == null) {
                result.voters = new ReducedUserInfo[0];
            }
            com.yandex.messaging.internal.entities.PollMessageData data = new com.yandex.messaging.internal.entities.PollMessageData(
                    title, pollAnswers, isQuiz, isMultiple, result, myChoices != null ? myChoices : new int[0]);
            data.answerVotes = result.answers;
            return data;
        }
    }

    /** The results of a poll at one version: the votes in all, per answer, and the last voters. */
    public static class Results {
        @Json(name = "Version")
        public long version;

        @Json(name = "VoteCount")
        public int voteCount;

        @Json(name = "Answers")
        public int[] answers;

        @Json(name = "Voters")
        public ReducedUserInfo[] voters;
    }

    /** The images of a gallery message and its text. */
    public static class Gallery {
        @Json(name = "Items")
        public Item[] items;

        @Json(name = "Text")
        public String text;
    }

    /** One image of a gallery message. */
    public static class Item {
        @Json(name = "Image")
        public Image image;
    }

    /** An image sent in a message: its file and its size in pixels. */
    /** A sticker message's sticker: its id and its pack (set). */
    public static class Sticker {
        @Json(name = "Id")
        public String id;

        @Json(name = "SetId")
        public String setId;
    }

    public static class Image {
        @Json(name = "FileInfo")
        public FileInfo fileInfo;

        @Json(name = "Width")
        public int width;

        @Json(name = "Height")
        public int height;
    }

    /** A file message's file: one uploaded into the chat. */
    /** A voice message: its recording (an uploaded file), its length in milliseconds and its waveform (0..255 a sample). */
    public static class Voice {
        @Json(name = "FileInfo")
        public FileInfo fileInfo;

        @Json(name = "Duration")
        public long duration;

        @Json(name = "Waveform")
        public int[] waveform;
    }

    public static class File {
        @Json(name = "FileInfo")
        public FileInfo fileInfo;
    }

    /** A file sent in a message: its id once uploaded, its name and size, and where it was picked from. */
    public static class FileInfo {
        @Json(name = "Id")
        public String id;

        @Json(name = "Name")
        public String name;

        @Json(name = "Size")
        public long size;

        @Json(name = "Source")
        public Integer source;
    }
}
