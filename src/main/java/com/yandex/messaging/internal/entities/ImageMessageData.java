/*
 * An image message with its width, height and animated flag; handle passes it to the handler's
 * handleImage.
 */
package com.yandex.messaging.internal.entities;

public class ImageMessageData extends MediaFileMessageData {
    public int width;
    public int height;
    public boolean animated;

    public ImageMessageData() {
        super(TYPE_IMAGE);
    }

    public ImageMessageData(String fileName) {
        // this() sets the type to TYPE_IMAGE first; width and height stay 0 until assigned.
        this();
        this.fileName = fileName;
    }

    @Override
    public <T> T handle(MessageHandler<T> handler) {
        return handler.handleImage(this);
    }
}
