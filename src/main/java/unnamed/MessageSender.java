/*
 * Builds and sends a PlainMessage for a message already known on the server, found by its
 * ServerMessageRef in the timeline. Visitors passed to the stored message's accept method pull out
 * each piece: whether to skip, payload id, url-preview flag, starred flag, gallery and reply. The
 * assembled message goes to the Dispatcher inside an ApprovalCallback that passes the outcome on
 * to the caller's RevokeCallback. Forwarded references come from the reply data when there is one,
 * otherwise from the storage database's original refs for the message timestamp.
 */
package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.GalleryMessageData;
import com.yandex.messaging.internal.entities.MediaMessageData;
import com.yandex.messaging.internal.entities.MessageData;
import com.yandex.messaging.internal.entities.PostMessageResponse;
import com.yandex.messaging.internal.entities.RemovedMessageData;
import com.yandex.messaging.internal.entities.ReplyData;
import com.yandex.messaging.internal.entities.TechBaseMessage;
import com.yandex.messaging.internal.entities.UnsupportedMessageData;
import com.yandex.messaging.internal.entities.message.ClientMessage;
import com.yandex.messaging.internal.entities.message.MessageRef;
import com.yandex.messaging.internal.entities.message.PlainMessage;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MessageSender {
    public final PersistentChatView sessionInfo;
    public final TimelineReader messageLookup;
    /**
     * Receives each ApprovalCallback; the Disposable it returns is handed straight back to
     * callers.
     */
    public final Dispatcher sender;
    public final StorageDatabase storage;

    public MessageSender(
            PersistentChatView sessionInfo,
            TimelineReader lookup,
            Dispatcher sender,
            StorageDatabase storage) {
        this.sessionInfo = sessionInfo;
        this.messageLookup = lookup;
        this.sender = sender;
        this.storage = storage;
    }

    public Disposable sendPlainMessage(
            final ServerMessageRef ref,
            final RevokeCallback callback
    ) {
        // The ref must resolve to a stored message; a missing one makes requireNonNull throw
        // NullPointerException before anything is sent.
        LocalMessage message = Objects.requireNonNull(messageLookup.findServerMessage(ref));

        // Moderated, removed, tech and unsupported messages are skipped and null is returned
        // instead of a Disposable, so callers must handle a null result.
        if (message.accept(new SkipCheck())) {
            return null;
        }

        final PlainMessage plain = new PlainMessage();
        plain.chatId = sessionInfo.getChatId();
        plain.timestamp = ref.getTimestamp();
        // Reached only for data and media messages, since PayloadIdVisitor throws on the other
        // kinds and SkipCheck has already returned for them.
        plain.payloadId = message.accept(new PayloadIdVisitor());

        // Each createMessage call wraps the same prepared PlainMessage; a response is reported as
        // success and marked handled by returning true, and a failure is reported as failure.
        return sender.send(new ApprovalCallback() {
            @Override
            public ClientMessage createMessage() {
                ClientMessage message = new ClientMessage();
                message.plain = plain;
                return message;
            }

            @Override
            public boolean handleResponse(PostMessageResponse response) {
                callback.onSuccess();
                return true;
            }

            @Override
            public void handleFailure(PostMessageResponse response) {
                callback.onFailure();
            }
        });
    }

    public Disposable sendTextMessage(
            final ServerMessageRef ref,
            final String text,
            final String[] mentions,
            final RevokeCallback callback
    ) {
        LocalMessage message = Objects.requireNonNull(messageLookup.findServerMessage(ref));

        if (message.accept(new SkipCheck())) {
            return null;
        }

        final PlainMessage plain = new PlainMessage();
        plain.chatId = sessionInfo.getChatId();
        plain.timestamp = ref.getTimestamp();
        plain.payloadId = message.accept(new PayloadIdVisitor());
        // These visitors also throw on non-data kinds, which SkipCheck has excluded above; text
        // and mention ids are taken as passed in.
        plain.urlPreviewDisabled = message.accept(new UrlPreviewVisitor());
        plain.isStarred = message.accept(new StarredVisitor());
        plain.text = text;
        plain.mentionedUserIds = mentions;

        final GalleryMessageData galleryData = message.accept(new GalleryVisitor());
        // Only gallery messages get a gallery block; it keeps the stored items and takes the new
        // text, which is also the top-level text.
        if (galleryData != null) {
            plain.gallery = new PlainMessage.Gallery();
            plain.gallery.items = galleryData.items;
            plain.gallery.text = text;
        }

        final ReplyData replyData = message.accept(new ReplyVisitor());
        // A reply yields exactly one forwarded ref, built from this chat's id and the reply's
        // timestamp; otherwise the refs come from storage and may be null.
        if (replyData != null) {
            plain.forwardedMessageRefs = new MessageRef[1];
            plain.forwardedMessageRefs[0] = MessageRef.create(sessionInfo.getChatId(), replyData.getTimestamp());
        } else {
            plain.forwardedMessageRefs = getForwardedRefs(ref);
        }

        // Same callback shape as in sendPlainMessage: one shared PlainMessage per send, success
        // and failure forwarded to the caller.
        return sender.send(new ApprovalCallback() {
            @Override
            public ClientMessage createMessage() {
                ClientMessage message = new ClientMessage();
                message.plain = plain;
                return message;
            }

            @Override
            public boolean handleResponse(PostMessageResponse response) {
                callback.onSuccess();
                return true;
            }

            @Override
            public void handleFailure(PostMessageResponse response) {
                callback.onFailure();
            }
        });
    }

    public final MessageRef[] getForwardedRefs(ServerMessageRef ref) {
        // Looks up original refs by this chat's local id and the message timestamp, not by chat
        // id.
        List<MessageEntity.OriginalMessageRef> forwards = storage.getUserStorage().getOriginalRefs(sessionInfo.getLocalId(), ref.getTimestamp());
        // An empty list gives null rather than an empty array, which leaves forwardedMessageRefs
        // unset.
        if (forwards.isEmpty()) {
            return null;
        }

        MessageRef[] result = new MessageRef[forwards.size()];
        // One MessageRef per stored entry, in list order. Example: two entries give an array of
        // length 2 with index 0 from the first.
        for (int i = 0; i < forwards.size(); i++) {
            result[i] = forwards.get(i).toMessageRef();
        }

        return result;
    }

    /**
     * Returns the data's payload id; createMedia defers to createData, and every non-data kind
     * throws IllegalArgumentException.
     */
    public static class PayloadIdVisitor implements MessageDataCallback<String> {
        @Override
        public String createMedia(MessageDataWrapper<MediaMessageData> wrapper, boolean isHeadless) {
            return createData(wrapper, isHeadless);
        }

        @Override
        public String createData(MessageDataWrapper<? extends MessageData> wrapper, boolean isHeadless) {
            return wrapper.getData().payloadId;
        }

        @Override
        public String createModerated(Date timestamp) {
            throw new IllegalArgumentException();
        }

        @Override
        public String createRemoved(Date timestamp, RemovedMessageData message) {
            throw new IllegalArgumentException();
        }

        @Override
        public String createTechBase(Date timestamp, TechBaseMessage message, String eventName, boolean isHeadless) {
            throw new IllegalArgumentException();
        }

        @Override
        public String createUnsupported(Date timestamp, String eventName, UnsupportedMessageData message) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Reads the url-preview flag for data and media messages; every other kind throws
     * IllegalArgumentException.
     */
    public static class UrlPreviewVisitor implements MessageDataCallback<Boolean> {
        @Override
        public Boolean createMedia(MessageDataWrapper<MediaMessageData> wrapper, boolean isHeadless) {
            return createData(wrapper, isHeadless);
        }

        @Override
        public Boolean createData(MessageDataWrapper<? extends MessageData> wrapper, boolean isHeadless) {
            // The wrapper must be valid before its data is read.
            Assertions.assertTrue(wrapper.isValid());
            // Boolean.TRUE.equals turns a null urlPreviewDisabled into false, so only an explicit
            // true disables previews.
            return Boolean.TRUE.equals(wrapper.getData().urlPreviewDisabled);
        }

        @Override
        public Boolean createModerated(Date timestamp) {
            throw new IllegalArgumentException();
        }

        @Override
        public Boolean createRemoved(Date timestamp, RemovedMessageData message) {
            throw new IllegalArgumentException();
        }

        @Override
        public Boolean createTechBase(Date timestamp, TechBaseMessage message, String eventName, boolean isHeadless) {
            throw new IllegalArgumentException();
        }

        @Override
        public Boolean createUnsupported(Date timestamp, String eventName, UnsupportedMessageData message) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Reads the starred flag from the wrapper rather than from the data; non-data kinds throw
     * IllegalArgumentException.
     */
    public static class StarredVisitor implements MessageDataCallback<Boolean> {
        @Override
        public Boolean createMedia(MessageDataWrapper<MediaMessageData> wrapper, boolean isHeadless) {
            return createData(wrapper, isHeadless);
        }

        @Override
        public Boolean createData(MessageDataWrapper<? extends MessageData> wrapper, boolean isHeadless) {
            return wrapper.isStarred();
        }

        @Override
        public Boolean createModerated(Date timestamp) {
            throw new IllegalArgumentException();
        }

        @Override
        public Boolean createRemoved(Date timestamp, RemovedMessageData message) {
            throw new IllegalArgumentException();
        }

        @Override
        public Boolean createTechBase(Date timestamp, TechBaseMessage message, String eventName, boolean isHeadless) {
            throw new IllegalArgumentException();
        }

        @Override
        public Boolean createUnsupported(Date timestamp, String eventName, UnsupportedMessageData message) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Answers whether sending should be skipped: false for data and media messages, true for every
     * other kind, which makes both send methods return null.
     */
    public static class SkipCheck implements MessageDataCallback<Boolean> {

        @Override
        public Boolean createMedia(MessageDataWrapper<MediaMessageData> wrapper, boolean isHeadless) {
            return createData(wrapper, isHeadless);
        }

        @Override
        public Boolean createData(MessageDataWrapper<? extends MessageData> wrapper, boolean isHeadless) {
            return Boolean.FALSE;
        }

        @Override
        public Boolean createTechBase(Date timestamp, TechBaseMessage message, String eventName, boolean isHeadless) {
            return Boolean.TRUE;
        }

        @Override
        public Boolean createModerated(Date timestamp) {
            return Boolean.TRUE;
        }

        @Override
        public Boolean createRemoved(Date timestamp, RemovedMessageData message) {
            return Boolean.TRUE;
        }

        @Override
        public Boolean createUnsupported(Date timestamp, String eventName, UnsupportedMessageData message) {
            return Boolean.TRUE;
        }
    }

    /**
     * Returns the data only when it is a GalleryMessageData; otherwise, and for every non-data
     * kind, null, which leaves plain.gallery unset.
     */
    public static class GalleryVisitor implements MessageDataCallback<GalleryMessageData> {
        @Override
        public GalleryMessageData createMedia(MessageDataWrapper<MediaMessageData> wrapper, boolean isHeadless) {
            return createData(wrapper, isHeadless);
        }

        @Override
        public GalleryMessageData createData(MessageDataWrapper<? extends MessageData> wrapper, boolean isHeadless) {
            MessageData data = wrapper.getData();
            if (data instanceof GalleryMessageData) {
                return (GalleryMessageData) data;
            }
            return null;
        }

        @Override
        public GalleryMessageData createModerated(Date timestamp) {
            return null;
        }

        @Override
        public GalleryMessageData createRemoved(Date timestamp, RemovedMessageData message) {
            return null;
        }

        @Override
        public GalleryMessageData createTechBase(Date timestamp, TechBaseMessage message, String eventName, boolean isHeadless) {
            return null;
        }

        @Override
        public GalleryMessageData createUnsupported(Date timestamp, String eventName, UnsupportedMessageData message) {
            return null;
        }
    }

    /**
     * Returns the wrapper's reply data for data and media messages, and null for the other kinds.
     */
    public static class ReplyVisitor implements MessageDataCallback<ReplyData> {
        @Override
        public ReplyData createMedia(MessageDataWrapper<MediaMessageData> wrapper, boolean isHeadless) {
            return createData(wrapper, isHeadless);
        }

        @Override
        public ReplyData createData(MessageDataWrapper<? extends MessageData> wrapper, boolean isHeadless) {
            // A null here sends sendTextMessage to getForwardedRefs instead.
            return wrapper.getReplyData();
        }

        @Override
        public ReplyData createModerated(Date timestamp) {
            return null;
        }

        @Override
        public ReplyData createRemoved(Date timestamp, RemovedMessageData message) {
            return null;
        }

        @Override
        public ReplyData createTechBase(Date timestamp, TechBaseMessage message, String eventName, boolean isHeadless) {
            return null;
        }

        @Override
        public ReplyData createUnsupported(Date timestamp, String eventName, UnsupportedMessageData message) {
            return null;
        }
    }
}
