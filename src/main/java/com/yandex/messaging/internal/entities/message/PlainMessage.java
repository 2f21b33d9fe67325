package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/**
 * A plain (text) message of a chat, as its author's client sent it.
 */
public class PlainMessage {
    @Json(name = "ChatId")
    public String chatId;

    @Json(name = "Timestamp")
    public long timestamp;

    @Json(name = "Text")
    public String text;

    /** One image of a gallery message. */
    public static class Item {
        @Json(name = "Image")
        public Image image;
    }

    /** An image sent in a message: its file and its size in pixels. */
    public static class Image {
        @Json(name = "FileInfo")
        public FileInfo fileInfo;

        @Json(name = "Width")
        public int width;

        @Json(name = "Height")
        public int height;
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
