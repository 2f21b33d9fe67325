/*
 * A file message with the file's name and size; handle passes it to the handler's handleFile.
 */
package com.yandex.messaging.internal.entities;

public class FileMessageData extends MediaFileMessageData {
    public long fileSize;

    public FileMessageData() {
        super(TYPE_FILE);
    }

    public FileMessageData(String fileName, long fileSize) {
        // this() sets the type to TYPE_FILE before the name and size are assigned.
        this();
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    @Override
    public <T> T handle(MessageHandler<T> handler) {
        return handler.handleFile(this);
    }
}
