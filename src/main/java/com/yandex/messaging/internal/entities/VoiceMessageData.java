package com.yandex.messaging.internal.entities;

/** A voice message: its length, the waveform drawn for it and, once recognised, its text. */
public class VoiceMessageData extends MediaFileMessageData {
    public long duration;
    public byte[] waveform;
    public boolean wasRecognized;
    public String recognizedText;
    public String voiceFileUri;

    public VoiceMessageData() {
        super(TYPE_VOICE);
    }

    @Override
    public <T> T handle(MessageHandler<T> handler) {
        return handler.handleVoice(this);
    }
}
