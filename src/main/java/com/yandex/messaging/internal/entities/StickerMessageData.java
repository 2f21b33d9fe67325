/*
 * A sticker message holds the sticker's id and its pack, and is dispatched to handleSticker.
 */
package com.yandex.messaging.internal.entities;

public class StickerMessageData extends MediaMessageData {
    public String id;
    /** The sticker's pack (its set). */
    public String setId;

    public StickerMessageData() {
        super(TYPE_STICKER);
    }

    /**
     * Chains to the no-arg constructor so the type stays TYPE_STICKER.
     */
    public StickerMessageData(String id, String setId) {
        this();
        this.id = id;
        this.setId = setId;
    }

    @Override
    public <T> T handle(MessageHandler<T> handler) {
        return handler.handleSticker(this);
    }
}
