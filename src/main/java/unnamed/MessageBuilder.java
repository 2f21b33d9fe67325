package unnamed;

import com.yandex.messaging.internal.entities.Message;
import com.yandex.messaging.internal.entities.RemovedMessageData;
import com.yandex.messaging.internal.entities.TextMessageData;
import com.yandex.messaging.internal.entities.message.ClientMessage;
import com.yandex.messaging.internal.entities.FileMessageData;
import com.yandex.messaging.internal.entities.GalleryMessageData;
import com.yandex.messaging.internal.entities.ImageMessageData;
import com.yandex.messaging.internal.entities.StickerMessageData;
import com.yandex.messaging.internal.entities.VoiceMessageData;
import com.yandex.messaging.internal.entities.message.PlainMessage;
import com.yandex.messaging.internal.entities.message.ServerMessage;
import com.yandex.messaging.internal.entities.message.ServerMessageInfo;
import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse;

import java.util.ArrayList;

/**
 * The step from a message as the server delivers it to the message the storage keeps: what the
 * server added (timestamp, the previous one, sequence number, the author and how the server named
 * it) and what the author's client
 * sent (the chat, the text, the poll or the media (image, gallery, sticker, file, voice); neither for a message its author removed; the messages it forwards or replies to). A server message that carries no chat message (a read marker, a
 * report, a call's signalling) builds none.
 */
public final class MessageBuilder {

    public Message build(ServerMessage serverMessage) {
        ServerMessageInfo info = serverMessage.serverMessageInfo;
        ClientMessage client = serverMessage.clientMessage;
        if (info == null || client == null || client.plain == null) {
            return null;
        }
        PlainMessage plain = client.plain;
        Message message = new Message();
        message.chatId = plain.chatId;
        message.timestamp = info.timestamp;
        message.prevTimestamp = info.prevTimestamp;
        message.seqNo = info.seqNo;
        message.version = info.version;
        message.authorGuid = info.from != null ? info.from.userId : null;
        message.author = info.from != null && info.from.userId != null ? info.from : null;
        // The reader starred it (the backend gives each reader their own stars).
        message.isStarred = Boolean.TRUE.equals(plain.isStarred);
        if (plain.poll != null) {
            message.data = plain.poll.toData();
        } else if (plain.gallery != null && plain.gallery.items != null && plain.gallery.items.length > 0) {
            // A gallery message: its images (uploaded files) and caption; its first image stands for it.
            GalleryMessageData gallery = new GalleryMessageData();
            gallery.items = plain.gallery.items;
            gallery.text = plain.gallery.text;
            gallery.previewId = plain.gallery.items[0].image != null && plain.gallery.items[0].image.fileInfo != null ? plain.gallery.items[0].image.fileInfo.id : null;
            message.data = gallery;
        } else if (plain.image != null && plain.image.fileInfo != null) {
            // An image message: the uploaded file it refers to, and its size.
            ImageMessageData image = new ImageMessageData(plain.image.fileInfo.name);
            image.fileId = plain.image.fileInfo.id;
            image.fileSource = plain.image.fileInfo.source;
            image.width = plain.image.width;
            image.height = plain.image.height;
            message.data = image;
        } else if (plain.sticker != null && plain.sticker.id != null) {
            // A sticker message: the sticker and its pack.
            message.data = new StickerMessageData(plain.sticker.id, plain.sticker.setId);
        } else if (plain.file != null && plain.file.fileInfo != null) {
            // A file message: the uploaded file it refers to.
            FileMessageData file = new FileMessageData(plain.file.fileInfo.name, plain.file.fileInfo.size);
            file.fileId = plain.file.fileInfo.id;
            file.fileSource = plain.file.fileInfo.source;
            message.data = file;
        } else if (plain.voice != null && plain.voice.fileInfo != null) {
            // A voice message: its recording, its length and its waveform.
            VoiceMessageData voice = new VoiceMessageData();
            voice.fileId = plain.voice.fileInfo.id;
            voice.fileName = plain.voice.fileInfo.name;
            voice.fileSource = plain.voice.fileInfo.source;
            voice.duration = plain.voice.duration;
            int[] samples = plain.voice.waveform != null ? plain.voice.waveform : new int[0];
            voice.waveform = new byte[samples.length];
            for (int i = 0; i < samples.length; i++) {
                voice.waveform[i] = (byte) samples[i];
            }
            message.data = voice;
        } else if (plain.text != null) {
            message.data = new TextMessageData(plain.text);
        } else if (plain.forwardedMessages != null && plain.forwardedMessages.length > 0) {
            // A forward without text of its own: the messages it forwards are its content.
            message.data = new com.yandex.messaging.internal.entities.EmptyMessageData();
        } else {
            // A message its author removed comes back in its place without text.
            message.data = RemovedMessageData.singleMessage();
        }
        if (plain.forwardedMessages != null) {
            ArrayList<Message> forwarded = new ArrayList<>();
            for (ServerMessage quoted : plain.forwardedMessages) {
                Message one = build(quoted);
                if (one != null) {
                    forwarded.add(one);
                }
            }
            message.forwarded = forwarded.toArray(new Message[0]);
        }
        return message;
    }

    /** The messages of a history answer, in its order, without those that build none. */
    public Message[] buildAll(ChatHistoryResponse.OutMessage[] messages) {
        ArrayList<Message> built = new ArrayList<>();
        if (messages != null) {
            for (ChatHistoryResponse.OutMessage message : messages) {
                Message one = message.serverMessage != null ? build(message.serverMessage) : null;
                if (one != null) {
                    built.add(one);
                }
            }
        }
        return built.toArray(new Message[0]);
    }
}
