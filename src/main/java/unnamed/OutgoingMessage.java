package unnamed;

import com.yandex.messaging.internal.entities.ForwardMessageRef;
import com.yandex.messaging.internal.entities.MessageData;
import com.yandex.messaging.internal.entities.VoiceMessageData;
import com.yandex.messaging.internal.entities.message.CustomPayload;
import com.yandex.messaging.internal.pending.OutgoingAttachment;

/**
 * A message the user sends, as the timeline hands it to the sender: its client id (the local
 * message id until the backend gives it a timestamp), its data and what goes with it.
 */
public final class OutgoingMessage implements AttachmentsSource {
    public final String clientId;
    public final MessageData data;
    public final CustomPayload customPayload;
    /** The users the message mentions; null for none. */
    public final String[] recipients;
    public final ForwardMessageRef[] forwardRefs;
    public final OutgoingAttachment[] attachments;
    public final Intention source;
    /** Whether sending it marks the chat read. */
    public final boolean syncRead;

    public OutgoingMessage(String clientId, MessageData data, CustomPayload customPayload, String[] recipients,
            ForwardMessageRef[] forwardRefs, OutgoingAttachment[] attachments, Intention source, boolean syncRead) {
        this.clientId = clientId;
        this.data = data;
        this.customPayload = customPayload;
        this.recipients = recipients;
        this.forwardRefs = forwardRefs;
        this.attachments = attachments;
        this.source = source;
        this.syncRead = syncRead;
    }

    @Override
    public OutgoingAttachment[] getAttachments() {
        return attachments;
    }

    /** Its files are uploaded under its client id. */
    @Override
    public String getSessionId() {
        return clientId;
    }

    public boolean isVoice() {
        return data instanceof VoiceMessageData;
    }
}
