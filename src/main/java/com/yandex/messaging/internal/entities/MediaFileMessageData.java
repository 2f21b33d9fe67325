package com.yandex.messaging.internal.entities;

/** A media message of one uploaded file: its id once uploaded, its name and where it came from. */
public abstract class MediaFileMessageData extends MediaMessageData {
    public String fileId;
    public String fileName;
    public Integer fileSource;

    protected MediaFileMessageData(int type) {
        super(type);
    }
}
