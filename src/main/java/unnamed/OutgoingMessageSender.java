/*
 * Turns user input into outgoing chat messages (text, polls, stickers and attachment batches),
 * each built by OutgoingMessageFactory and handed to TimelineActions.send. sendAttachments splits
 * attachments into images and other files. It sends the images either as one image message, with
 * separate text first when needed, or as galleries of up to ten, and then sends each file as its
 * own message. FileSourceHandler visits image, gallery and file data to stamp the caller's file
 * source id before sending. sendSticker is the only send method here that skips the UI-thread
 * assertion.
 */
package unnamed;

import android.text.TextUtils;

import com.yandex.messaging.internal.entities.DivMessageData;
import com.yandex.messaging.internal.entities.EmptyMessageData;
import com.yandex.messaging.internal.entities.FileMessageData;
import com.yandex.messaging.internal.entities.ForwardMessageRef;
import com.yandex.messaging.internal.entities.GalleryMessageData;
import com.yandex.messaging.internal.entities.ImageMessageData;
import com.yandex.messaging.internal.entities.MediaMessageData;
import com.yandex.messaging.internal.entities.MessageData;
import com.yandex.messaging.internal.entities.PollMessageData;
import com.yandex.messaging.internal.entities.StickerMessageData;
import com.yandex.messaging.internal.entities.TextMessageData;
import com.yandex.messaging.internal.entities.VoiceMessageData;
import com.yandex.messaging.internal.entities.message.CustomPayload;
import com.yandex.messaging.internal.entities.message.PlainMessage;
import com.yandex.messaging.internal.entities.message.ReducedUserInfo;
import com.yandex.messaging.internal.pending.OutgoingAttachment;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.List;

public final class OutgoingMessageSender {
    public final OutgoingMessageFactory messageFactory;
    public final TimelineActions timelineActions;

    /**
     * Visitor passed to MessageData.handle. It writes fileSourceId into file data, image data and
     * each gallery item's fileInfo, then returns the same mutated object. Div, sticker and voice
     * data come back untouched. A null id overwrites any existing source with null.
     */
    public static final class FileSourceHandler implements MediaMessageData.MessageHandler<MessageData> {
        public final Integer fileSourceId;

        public FileSourceHandler(Integer fileSourceId) {
            this.fileSourceId = fileSourceId;
        }

        @Override
        public MessageData handleFile(FileMessageData fileMessageData) {
            Intrinsics.checkNotNullParameter(fileMessageData, "fileMessageData");
            fileMessageData.fileSource = this.fileSourceId;
            return fileMessageData;
        }

        @Override
        public MessageData handleGallery(GalleryMessageData galleryMessageData) {
            Intrinsics.checkNotNullParameter(galleryMessageData, "galleryMessageData");
            PlainMessage.Item[] items = galleryMessageData.items;
            Intrinsics.checkNotNullExpressionValue(items, "galleryMessageData.items");
            // Each item must already carry image and fileInfo, as sendAttachments builds them; a
            // missing one throws NullPointerException here.
            for (PlainMessage.Item image : items) {
                image.image.fileInfo.source = this.fileSourceId;
            }
            return galleryMessageData;
        }

        @Override
        public MessageData handleImage(ImageMessageData imageMessageData) {
            Intrinsics.checkNotNullParameter(imageMessageData, "imageMessageData");
            imageMessageData.fileSource = this.fileSourceId;
            return imageMessageData;
        }

        @Override
        public MessageData handleDiv(DivMessageData divMessageData) {
            Intrinsics.checkNotNullParameter(divMessageData, "divMessageData");
            return divMessageData;
        }

        @Override
        public MessageData handleSticker(StickerMessageData stickerMessageData) {
            Intrinsics.checkNotNullParameter(stickerMessageData, "stickerMessageData");
            return stickerMessageData;
        }

        @Override
        public MessageData handleVoice(VoiceMessageData voiceMessageData) {
            Intrinsics.checkNotNullParameter(voiceMessageData, "voiceMessageData");
            return voiceMessageData;
        }
    }

    public OutgoingMessageSender(OutgoingMessageFactory outgoingMessageFactory, TimelineActions timelineActions) {
        Intrinsics.checkNotNullParameter(outgoingMessageFactory, "outgoingMessageFactory");
        Intrinsics.checkNotNullParameter(timelineActions, "timelineActions");
        this.messageFactory = outgoingMessageFactory;
        this.timelineActions = timelineActions;
    }

    /**
     * Default-argument bridge: bit 64 of mask means customPayload was omitted, so null is passed;
     * other mask bits and marker are ignored. For example, mask 64 sends without a payload and
     * mask 0 sends the given one.
     */
    public static void sendTextWithDefaults(OutgoingMessageSender sender, String text, boolean isUrlPreviewDisabled, String[] recipients, ForwardMessageRef[] forwardRefs, Intention source, boolean syncRead, CustomPayload customPayload, int mask, Object marker) {
        CustomPayload payload;
        if ((mask & 64) != 0) {
            payload = null;
        } else {
            payload = customPayload;
        }
        sender.sendText(text, isUrlPreviewDisabled, recipients, forwardRefs, source, syncRead, payload);
    }

    /**
     * Returns without sending anything when attachments is empty, even if text is non-empty.
     * recipients reaches only text and gallery messages; single-image and file messages get null.
     * Send order is the text-or-image path or the galleries in chunk order, then the files in
     * input order.
     */
    public final void sendAttachments(List<? extends PendingAttachment> attachments, String text, String[] recipients, ForwardMessageRef[] forwardRefs, Intention source, boolean syncRead, Integer fileSourceId, CustomPayload customPayload) {
        String caption = text;
        Intrinsics.checkNotNullParameter(attachments, "attachments");
        Intrinsics.checkNotNullParameter(source, "source");
        MainThreadChecks.assertUiThread();
        if (attachments.isEmpty()) {
            return;
        }
        FileSourceHandler fileSourceHandler = new FileSourceHandler(fileSourceId);
        List galleryAttachment = new ArrayList();
        List fileAttachments = new ArrayList();
        // The split keeps input order within each list: images go to galleryAttachment and
        // everything else to fileAttachments.
        for (PendingAttachment attachment : attachments) {
            if (attachment.isImage()) {
                galleryAttachment.add(attachment);
            } else {
                fileAttachments.add(attachment);
            }
        }
        // Example: one image with caption "hi" whose requiresSeparateText is false skips the
        // branch below and goes out as a one-item gallery carrying the caption.
        int galleryCount = galleryAttachment.size();
        // Several images, or one image that can carry the caption, go out as gallery messages.
        if (galleryCount <= 1 && (galleryCount != 1 || ((PendingAttachment) galleryAttachment.get(0)).requiresSeparateText() || TextUtils.isEmpty(text))) {
            // Here galleryCount is 0 or 1; with one image, non-empty text is only possible when
            // that image requires separate text, which the assertion below checks.
            if (galleryCount == 1) {
                PendingAttachment image = (PendingAttachment) galleryAttachment.get(0);
                ImageMessageData imageMessageData = new ImageMessageData(image.fileName);
                imageMessageData.width = image.width;
                imageMessageData.height = image.height;
                imageMessageData.fileName = image.fileName;
                OutgoingMessageFactory imageMessageFactory = this.messageFactory;
                // handle runs handleImage, which sets fileSource on this same object and returns
                // it, so the result is the ImageMessageData itself.
                Object imageHandle = imageMessageData.handle(fileSourceHandler);
                Intrinsics.checkNotNullExpressionValue(imageHandle, "imageMessageData.handle(fileSourceHandler)");
                OutgoingMessage outgoingImage = imageMessageFactory.createMediaMessage((MessageData) imageHandle, new OutgoingAttachment[]{PendingAttachments.toOutgoing(image)}, forwardRefs, source, syncRead, null, customPayload);
                // The text goes out as its own message and is sent before the image.
                if (text != null && text.length() != 0) {
                    Assertions.assertTrue(image.requiresSeparateText());
                    OutgoingMessage outgoingText = this.messageFactory.createTextMessage(new TextMessageData(text), customPayload, recipients, forwardRefs, source, syncRead);
                    this.timelineActions.send(outgoingText);
                }
                this.timelineActions.send(outgoingImage);
            } else if (text != null && text.length() != 0) {
                TextMessageData textMessageData = new TextMessageData(text);
                OutgoingMessage outgoingText = this.messageFactory.createTextMessage(textMessageData, customPayload, recipients, forwardRefs, source, syncRead);
                this.timelineActions.send(outgoingText);
            }
        } else {
            // Images are split into chunks of at most ten, so 23 images give galleries of 10, 10
            // and 3.
            List chunks = CollectionsKt.chunked(galleryAttachment, 10);
            int chunkCount = chunks.size();
            for (int batchIndex = 0; batchIndex < chunkCount; batchIndex++) {
                Iterable chunk = (List) chunks.get(batchIndex);
                // The capacity hint is the chunk's size, since each chunk is a List.
                Collection attachmentPayload = new ArrayList(CollectionsKt.collectionSizeOrDefault(chunk, 10));
                for (PendingAttachment attachment : (Iterable<PendingAttachment>) chunk) {
                    // Each item gets fresh image and fileInfo objects, which handleGallery relies
                    // on when it sets fileInfo.source.
                    PlainMessage.Item item = new PlainMessage.Item();
                    item.image = new PlainMessage.Image();
                    item.image.fileInfo = new PlainMessage.FileInfo();
                    item.image.fileInfo.name = attachment.fileName;
                    item.image.width = attachment.width;
                    item.image.height = attachment.height;
                    attachmentPayload.add(item);
                }
                PlainMessage.Item[] items = (PlainMessage.Item[]) attachmentPayload.toArray(new PlainMessage.Item[0]);
                // A second pass over the same chunk builds the upload attachments in the same
                // order as items, so item i and attachment i come from the same file.
                Collection outgoingAttachments = new ArrayList(CollectionsKt.collectionSizeOrDefault(chunk, 10));
                for (PendingAttachment attachment : (Iterable<PendingAttachment>) chunk) {
                    outgoingAttachments.add(PendingAttachments.toOutgoing(attachment));
                }
                OutgoingAttachment[] outgoingAttachmentArray = (OutgoingAttachment[]) outgoingAttachments.toArray(new OutgoingAttachment[0]);
                GalleryMessageData messageData = new GalleryMessageData();
                // Only the first gallery carries the caption; later chunks get null text, so the
                // caption is not repeated.
                messageData.text = batchIndex == 0 ? caption : null;
                messageData.items = items;
                OutgoingMessageFactory outgoingMessageFactory = this.messageFactory;
                Object handle = messageData.handle(fileSourceHandler);
                Intrinsics.checkNotNullExpressionValue(handle, "messageData.handle(fileSourceHandler)");
                // Unlike single-image and file messages, galleries pass recipients to the factory.
                OutgoingMessage outgoingGallery = outgoingMessageFactory.createMediaMessage((MessageData) handle, outgoingAttachmentArray, forwardRefs, source, syncRead, recipients, customPayload);
                this.timelineActions.send(outgoingGallery);
            }
        }
        // Each non-image attachment becomes one file message, sent after all images and text
        // whichever branch ran above.
        for (PendingAttachment file : (List<PendingAttachment>) fileAttachments) {
            // FileMessageData takes the name and size; handleFile then stamps the file source on
            // it.
            Object fileHandle = new FileMessageData(file.fileName, file.size).handle(fileSourceHandler);
            Intrinsics.checkNotNullExpressionValue(fileHandle, "FileMessageData(attach.f\u2026handle(fileSourceHandler)");
            MessageData fileMessageData = (MessageData) fileHandle;
            OutgoingMessage outgoingFile = this.messageFactory.createMediaMessage(fileMessageData, new OutgoingAttachment[]{PendingAttachments.toOutgoing(file)}, forwardRefs, source, syncRead, null, customPayload);
            this.timelineActions.send(outgoingFile);
        }
    }

    /**
     * Returns without sending when text is empty and there are no forwards. Empty text with
     * forwards is sent as EmptyMessageData, still carrying forwardRefs.
     */
    public final void sendText(String text, boolean isUrlPreviewDisabled, String[] recipients, ForwardMessageRef[] forwardRefs, Intention source, boolean syncRead, CustomPayload customPayload) {
        MessageData messageData;
        Intrinsics.checkNotNullParameter(source, "source");
        MainThreadChecks.assertUiThread();
        if (TextUtils.isEmpty(text) && (forwardRefs == null || forwardRefs.length == 0)) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            messageData = new EmptyMessageData();
        } else {
            messageData = new TextMessageData(text);
        }
        // When the flag is off, urlPreviewDisabled is left unset rather than set to false.
        if (isUrlPreviewDisabled) {
            messageData.urlPreviewDisabled = Boolean.TRUE;
        }
        OutgoingMessage outgoingText = this.messageFactory.createTextMessage(messageData, customPayload, recipients, forwardRefs, source, syncRead);
        this.timelineActions.send(outgoingText);
    }

    /**
     * A new poll starts with version 0, zero votes and empty answer and voter arrays, and the last
     * constructor argument is also an empty int array. Recipients and forwards are not accepted
     * here.
     */
    public final void sendPoll(Intention source, String title, List<String> answers, boolean quizMode, boolean multiply, boolean syncRead, CustomPayload customPayload) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(answers, "answers");
        MainThreadChecks.assertUiThread();
        PollMessageData.VoteResult voteResult = new PollMessageData.VoteResult();
        voteResult.version = 0;
        voteResult.voteCount = 0;
        voteResult.answers = new int[0];
        voteResult.voters = new ReducedUserInfo[0];
        // The answers are copied into a String array in list order.
        PollMessageData pollMessageData = new PollMessageData(title, answers.toArray(new String[0]), quizMode, multiply, voteResult, new int[0]);
        OutgoingMessage outgoingPoll = this.messageFactory.createPollMessage(pollMessageData, source, syncRead, customPayload);
        this.timelineActions.send(outgoingPoll);
    }

    /**
     * StickerMessageData takes stickerId first and then packId, the reverse of this method's
     * parameter order. No syncRead is passed and no UI-thread check is made.
     */
    public final void sendSticker(String packId, String stickerId, Intention source, CustomPayload customPayload) {
        Intrinsics.checkNotNullParameter(packId, "packId");
        Intrinsics.checkNotNullParameter(stickerId, "stickerId");
        Intrinsics.checkNotNullParameter(source, "source");
        StickerMessageData stickerMessageData = new StickerMessageData(stickerId, packId);
        OutgoingMessage outgoingMessage = this.messageFactory.createStickerMessage(stickerMessageData, source, customPayload);
        this.timelineActions.send(outgoingMessage);
    }
}
