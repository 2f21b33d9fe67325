package com.yandex.messaging.internal.entities;

/** A message whose content is media (a file, an image, a gallery, a sticker, a voice message). */
public abstract class MediaMessageData extends MessageData {
    protected MediaMessageData(int type) {
        super(type);
    }

    /** Hands this message to the handler's method for its kind. */
    public abstract <T> T handle(MessageHandler<T> handler);

    public interface MessageHandler<T> {
        T handleFile(FileMessageData fileMessageData);

        T handleGallery(GalleryMessageData galleryMessageData);

        T handleImage(ImageMessageData imageMessageData);

        T handleSticker(StickerMessageData stickerMessageData);

        T handleVoice(VoiceMessageData voiceMessageData);

        T handleDiv(DivMessageData divMessageData);
    }
}
