package com.yandex.messaging.internal.entities;

public class StickerMessageData extends MediaMessageData {
    public String id;
    public String packId;

    public StickerMessageData() {
        super(TYPE_STICKER);
    }

    public StickerMessageData(String id, String packId) {
        this();
        this.id = id;
        this.packId = packId;
    }

    @Override
    public <T> T handle(MessageHandler<T> handler) {
        return handler.handleSticker(this);
    }
}
