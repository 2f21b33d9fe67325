package com.yandex.messaging.internal.entities;

import com.yandex.messaging.internal.entities.message.PlainMessage;

/** Several images sent as one message, with one caption; {@link #previewId} is the image shown for it. */
public class GalleryMessageData extends MediaMessageData {
    public PlainMessage.Item[] items;
    public String previewId;

    public GalleryMessageData() {
        super(TYPE_GALLERY);
    }

    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public <T> T handle(MessageHandler<T> handler) {
        return handler.handleGallery(this);
    }
}
