/*
 * Turns a reply or forward selection into a quote shown by QuotesView. A QuoteState names a chat
 * and the referenced server messages. updateQuote drops all live subscriptions and then branches
 * on the number of messages. For one message it subscribes to QuoteObservable, whose QuoteCallback
 * converts the message into a Quote and then fetches the author's display name; several messages
 * produce a pluralized count titled with the chat name. Four DisposableDelegate slots, each tied
 * to one entry of $$delegatedProperties, hold the subscriptions in flight, and each showQuote call
 * tells the optional QuoteListener whether a quote was set or cleared before passing it to the
 * view.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.DivMessageData;
import com.yandex.messaging.internal.entities.FileMessageData;
import com.yandex.messaging.internal.entities.GalleryMessageData;
import com.yandex.messaging.internal.entities.ImageMessageData;
import com.yandex.messaging.internal.entities.MediaMessageData;
import com.yandex.messaging.internal.entities.MessageData;
import com.yandex.messaging.internal.entities.PollMessageData;
import com.yandex.messaging.internal.entities.StickerMessageData;
import com.yandex.messaging.internal.entities.VoiceMessageData;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MessageQuoteController {
    /**
     * The subscription setters and getter index this array: 0 user, 1 message spannable, 2 single
     * message, 3 many messages. Reordering the entries breaks that mapping.
     */
    public static final lt6<Object>[] $$delegatedProperties = {eia.e(new de8(MessageQuoteController.class, "userSubscribtion",
            "getUserSubscribtion()Lcom/yandex/alicekit/core/Disposable;", 0)),
            eia.e(new de8(MessageQuoteController.class, "messageSpannableSubscription",
            "getMessageSpannableSubscription()Lcom/yandex/alicekit/core/Disposable;", 0)),
            eia.e(new de8(MessageQuoteController.class, "messageSubscription",
            "getMessageSubscription()Lcom/yandex/alicekit/core/Disposable;", 0)),
            eia.e(new de8(MessageQuoteController.class, "manyMessagesSubscription",
            "getManyMessagesSubscription()Lcom/yandex/alicekit/core/Disposable;", 0))};
    public final Context context;
    /**
     * null means no quote. getServerMessageRefs and getCurrentQuote treat a state with an empty
     * messageIds list the same way.
     */
    public QuoteState currentQuote;
    public final QuoteObservable quoteObservable;
    public final QuotesView quotesView;
    public QuoteListener quoteListener;
    /**
     * get() is called on these providers each time a subscription starts. The ImageLoader yields
     * the author's profile, and the DrawableRequestFactory yields the chat name and avatar.
     */
    public final BrickProvider<ImageLoader> displayUserObservable;
    public final BrickProvider<DrawableRequestFactory> displayChatObservable;
    public final SpannableMessageObservable spannableMessageObservable;
    public final DisposableDelegate userSubscription = new DisposableDelegate();
    public final DisposableDelegate messageSpannableSubscription = new DisposableDelegate();
    public final DisposableDelegate messageSubscription = new DisposableDelegate();
    public final DisposableDelegate manyMessagesSubscription = new DisposableDelegate();

    /**
     * Quote for a gallery message, carrying its preview id and the item count taken from
     * GalleryMessageData.
     */
    public static final class GalleryQuote extends Quote {
        public final Integer count;
        public String previewId;

        public GalleryQuote(String title, String text, String previewId, Integer count) {
            super(title, text);
            Intrinsics.checkNotNullParameter(title, "title");
            this.previewId = previewId;
            this.count = count;
        }

        public final Integer getCount() {
            return this.count;
        }

        public final String getPreviewId() {
            return this.previewId;
        }
    }

    public interface QuoteListener {
        void onQuoteCleared();

        void onQuoteSet();
    }

    /**
     * Maps each media message kind to a Quote titled with the author guid. The mediaType values
     * set here are 0 for a file, 1 for an image, 3 for an animated image and 2 for a sticker.
     */
    public static final class QuoteMessageHandler implements MediaMessageData.MessageHandler<Quote> {
        public final String author;
        public final Resources resources;

        public QuoteMessageHandler(Resources resources, String author) {
            Intrinsics.checkNotNullParameter(resources, "resources");
            Intrinsics.checkNotNullParameter(author, "author");
            this.resources = resources;
            this.author = author;
        }

        @Override
        public Quote handleFile(FileMessageData fileMessageData) {
            Intrinsics.checkNotNullParameter(fileMessageData, "fileMessageData");
            // A file quote carries the file name but no file id.
            return new MediaQuote(this.author, fileMessageData.text, null, fileMessageData.fileName, fileMessageData.fileSource, 0);
        }

        @Override
        public Quote handleGallery(GalleryMessageData galleryMessageData) {
            Intrinsics.checkNotNullParameter(galleryMessageData, "galleryMessageData");
            return new GalleryQuote(this.author, galleryMessageData.text, galleryMessageData.previewId, galleryMessageData.getItemCount());
        }

        @Override
        public Quote handleImage(ImageMessageData imageMessageData) {
            Intrinsics.checkNotNullParameter(imageMessageData, "imageMessageData");
            return new MediaQuote(this.author, imageMessageData.text, imageMessageData.fileId, null, imageMessageData.fileSource, imageMessageData.animated ? 3 : 1);
        }

        @Override
        public Quote handleSticker(StickerMessageData stickerMessageData) {
            Intrinsics.checkNotNullParameter(stickerMessageData, "stickerMessageData");
            // The sticker id is stored as fileId, with no file source.
            return new MediaQuote(this.author, stickerMessageData.text, stickerMessageData.id, null, null, 2);
        }

        @Override
        public Quote handleVoice(VoiceMessageData voiceMessageData) {
            Intrinsics.checkNotNullParameter(voiceMessageData, "voiceMessageData");
            // A voice message becomes a plain Quote whose text comes from
            // VoiceMessageFormatter.format.
            return new Quote(this.author, VoiceMessageFormatter.format(voiceMessageData, this.resources));
        }

        @Override
        public Quote handleDiv(DivMessageData divMessageData) {
            Intrinsics.checkNotNullParameter(divMessageData, "divMessageData");
            // A div message dispatched here throws IllegalArgumentException, which propagates out
            // of onMessageSelected.
            throw new IllegalArgumentException("DivMessageData is unsupported");
        }
    }

    /**
     * Receives the result of a single-message subscription. The forward flag is passed on as the
     * animate argument of showQuote, and showSingleMessageQuote fills it with its own animate
     * value.
     */
    public final class QuoteCallback implements QuoteObservable.Listener {
        public final boolean forward;

        public QuoteCallback(boolean forward) {
            this.forward = forward;
        }

        /**
         * The quote's title is the raw author guid; once the profile resolves, this pushes the
         * display name to the view through setAuthorName.
         */
        public static final void onUserSelected$lambda$0(MessageQuoteController messageQuoteController, ProfileState profileState) {
            Intrinsics.checkNotNullParameter(messageQuoteController, "this$0");
            Intrinsics.checkNotNullParameter(profileState, "<name for destructuring parameter 0>");
            String displayName = profileState.getDisplayName();
            messageQuoteController.quotesView.setAuthorName(displayName);
        }

        @Override
        public void onCancelled() {
            // Cancellation clears the stored state, the view and all subscriptions, exactly as an
            // explicit resetQuote does.
            MessageQuoteController.this.resetQuote();
        }

        /**
         * Chooses the quote shape from the runtime type of the message: media go through
         * QuoteMessageHandler, polls show their title, and anything else becomes plain text. Every
         * branch then subscribes to the author's profile, which replaces the user subscription
         * slot.
         */
        @Override
        public void onMessageSelected(MessageData messageData, String authorGuid) {
            Intrinsics.checkNotNullParameter(messageData, "messageData");
            Intrinsics.checkNotNullParameter(authorGuid, "authorGuid");
            Resources resources = MessageQuoteController.this.context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            QuoteMessageHandler quoteMessageHandler = new QuoteMessageHandler(resources, authorGuid);
            if (messageData instanceof MediaMessageData) {
                Quote quote = ((MediaMessageData) messageData).handle(quoteMessageHandler);
                MessageQuoteController.this.showQuote(quote, this.forward);
                if (messageData instanceof GalleryMessageData) {
                    // The earlier spannable subscription is closed before a new one is bound to
                    // the message text view, so the old one stops before it is replaced.
                    if (MessageQuoteController.this.getMessageSpannableDisposable() != null) {
                        Subscription spannableSubscription = MessageQuoteController.this.getMessageSpannableDisposable();
                        ei6.c(spannableSubscription);
                        spannableSubscription.close();
                    }
                    MessageQuoteController messageQuoteController = MessageQuoteController.this;
                    MessageQuoteController.this.setMessageSpannableDisposable(messageQuoteController.spannableMessageObservable.subscribe(messageQuoteController.quotesView.getMessageTextView(), SpannableMessageObservable.Options.defaults()));
                }
            } else if (messageData instanceof PollMessageData) {
                MessageQuoteController.this.showQuote(new PollQuote(authorGuid, ((PollMessageData) messageData).title), this.forward);
            } else {
                // Right after showQuote, the text view receives an unformatted copy of the text;
                // the spannable subscription below is then attached to that view.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(messageData.text);
                MessageQuoteController.this.showQuote(new Quote(authorGuid, messageData.text), this.forward);
                MessageQuoteController.this.quotesView.setMessageText(spannableStringBuilder);
                if (MessageQuoteController.this.getMessageSpannableDisposable() != null) {
                    Subscription spannableSubscription2 = MessageQuoteController.this.getMessageSpannableDisposable();
                    ei6.c(spannableSubscription2);
                    spannableSubscription2.close();
                }
                MessageQuoteController messageQuoteController2 = MessageQuoteController.this;
                MessageQuoteController.this.setMessageSpannableDisposable(messageQuoteController2.spannableMessageObservable.subscribe(messageQuoteController2.quotesView.getMessageTextView(), SpannableMessageObservable.Options.defaults()));
            }
            MessageQuoteController controller = MessageQuoteController.this;
            // Runs after whichever branch was taken, so the author name request starts only once
            // the quote is already shown.
            controller.setUserDisposable(controller.displayUserObservable.get().subscribe(authorGuid, ChatSubscriptionMode.DEFAULT, profileState -> onUserSelected$lambda$0(MessageQuoteController.this, profileState)));
        }
    }

    /**
     * Immutable description of what is quoted: the chat, the referenced messages, and whether the
     * quote is a reply or a forward.
     */
    public static final class QuoteState {
        public final String chatId;
        public final List<ServerMessageRef> messageIds;
        public final QuoteType quoteType;

        public QuoteState(String chatId, List<ServerMessageRef> messageIds, QuoteType quoteType) {
            Intrinsics.checkNotNullParameter(chatId, "chatId");
            Intrinsics.checkNotNullParameter(messageIds, "messageIds");
            Intrinsics.checkNotNullParameter(quoteType, "quoteType");
            this.chatId = chatId;
            this.messageIds = messageIds;
            this.quoteType = quoteType;
        }

        public final String getChatId() {
            return this.chatId;
        }

        public final List<ServerMessageRef> getMessageIds() {
            return this.messageIds;
        }

        public final QuoteType getQuoteType() {
            return this.quoteType;
        }
    }

    public enum QuoteType {
        REPLY,
        FORWARD
    }

    /**
     * Base quote: the title must be non-null, while the text may be null.
     */
    public static class Quote {
        public final String text;
        public final String title;

        public Quote(String title, String text) {
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
            this.text = text;
        }

        public final String getText() {
            return this.text;
        }

        public final String getTitle() {
            return this.title;
        }
    }

    /**
     * Quote for a file, image or sticker. Which fields are filled depends on the kind, as set in
     * QuoteMessageHandler.
     */
    public static final class MediaQuote extends Quote {
        public static final Companion Companion = new Companion(null);
        public final String fileId;
        public final String fileName;
        public final Integer fileSource;
        public final int mediaType;

        public static final class Companion {
            public Companion() {
            }

            public Companion(y63 marker) {
                this();
            }
        }

        public MediaQuote(String title, String text, String fileId, String fileName, Integer fileSource, int mediaType) {
            super(title, text);
            Intrinsics.checkNotNullParameter(title, "title");
            this.fileId = fileId;
            this.fileName = fileName;
            this.fileSource = fileSource;
            this.mediaType = mediaType;
        }

        public final String getFileId() {
            return this.fileId;
        }

        public final String getFileName() {
            return this.fileName;
        }

        public final Integer getFileSource() {
            return this.fileSource;
        }

        public final int getMediaType() {
            return this.mediaType;
        }
    }

    /**
     * For a poll, the title is the author guid and the text is the poll title.
     */
    public static final class PollQuote extends Quote {
        public PollQuote(String title, String text) {
            super(title, text);
            Intrinsics.checkNotNullParameter(title, "title");
        }
    }

    /**
     * Registers itself with the view and clears it at once. quoteListener is still null at this
     * point, so no listener callback fires.
     */
    public MessageQuoteController(Context context, QuotesView quotesView, QuoteObservable quoteObservable, BrickProvider<ImageLoader> displayUserObservable, BrickProvider<DrawableRequestFactory> displayChatObservable, SpannableMessageObservable spannableMessageObservable) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(quotesView, "quotesView");
        Intrinsics.checkNotNullParameter(quoteObservable, "quoteObservable");
        Intrinsics.checkNotNullParameter(displayUserObservable, "displayUserObservable");
        Intrinsics.checkNotNullParameter(displayChatObservable, "displayChatObservable");
        Intrinsics.checkNotNullParameter(spannableMessageObservable, "spannableMessageObservable");
        this.context = context;
        this.quotesView = quotesView;
        this.quoteObservable = quoteObservable;
        this.displayUserObservable = displayUserObservable;
        this.displayChatObservable = displayChatObservable;
        this.spannableMessageObservable = spannableMessageObservable;
        quotesView.setController(this);
        showQuote(null, true);
    }

    /**
     * Redraws from currentQuote after emptying every subscription slot. One reference shows that
     * message, two or more show a forwarded-count quote, and no references clear the view.
     */
    public final void updateQuote(boolean animate) {
        clearSubscriptions();
        List<ServerMessageRef> serverMessageRefs = getServerMessageRefs();
        if (serverMessageRefs == null) {
            showQuote(null, animate);
        } else if (serverMessageRefs.size() == 1) {
            showSingleMessageQuote(animate);
        } else if (serverMessageRefs.size() > 1) {
            showManyMessagesQuote(animate);
        } else {
            showQuote(null, animate);
        }
    }

    /**
     * Subscribes using the first reference's own required chat id, not QuoteState.chatId.
     */
    public final void showSingleMessageQuote(boolean animate) {
        List<ServerMessageRef> serverMessageRefs = getServerMessageRefs();
        if (serverMessageRefs != null) {
            ServerMessageRef serverMessageRef = serverMessageRefs.get(0);
            setMessageDisposable(this.quoteObservable.subscribe(ChatIdsKt.toChatRequest(serverMessageRef.getRequiredChatId()), serverMessageRef, new QuoteCallback(animate)));
        }
    }

    public final void showManyMessagesQuote(boolean animate) {
        List<ServerMessageRef> serverMessageRefs = getServerMessageRefs();
        if (serverMessageRefs != null) {
            // The value from PluralUtils.quantityOf, not the raw list size, selects the plural
            // form and is also the number formatted into the string.
            int size = PluralUtils.quantityOf(serverMessageRefs.size());
            String quantityString = this.context.getResources().getQuantityString(PluralResources.forwarded_messages, size, Integer.valueOf(size));
            Intrinsics.checkNotNullExpressionValue(quantityString, "context.resources.getQua\u2026       quantity\n        )");
            DrawableRequestFactory chatObservable = this.displayChatObservable.get();
            QuoteState quoteState = getCurrentQuote();
            // This is non-null here because getServerMessageRefs just returned a list, and
            // getCurrentQuote checks the same condition.
            ei6.c(quoteState);
            // The chat name delivered by this subscription becomes the quote title, with the count
            // string as its text.
            setManyMessagesDisposable(chatObservable.subscribe(ChatIdsKt.toChatRequest(quoteState.getChatId()), ChatSubscriptionMode.DEFAULT, (name, avatar) -> showManyMessagesQuote$lambda$2(this, quantityString, animate, name, avatar)));
        }
    }

    public static final void showManyMessagesQuote$lambda$2(MessageQuoteController messageQuoteController, String forwards, boolean animate, String name, Drawable avatar) {
        Intrinsics.checkNotNullParameter(messageQuoteController, "this$0");
        Intrinsics.checkNotNullParameter(forwards, "$forwards");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(avatar, "avatar");
        messageQuoteController.showQuote(new Quote(name, forwards), animate);
    }

    /**
     * showQuote runs before the subscriptions are dropped, so the listener hears onQuoteCleared
     * while the old slots are still filled.
     */
    public final void resetQuote() {
        this.currentQuote = null;
        showQuote(null, true);
        clearSubscriptions();
    }

    /**
     * Returns null both when no state is stored and when the stored state has no message
     * references.
     */
    public final QuoteState getCurrentQuote() {
        if (hasServerMessageRefs()) {
            return this.currentQuote;
        }
        return null;
    }

    public final boolean hasServerMessageRefs() {
        return getServerMessageRefs() != null;
    }

    public final List<ServerMessageRef> getServerMessageRefs() {
        QuoteState quoteState = this.currentQuote;
        if (quoteState == null) {
            return null;
        }
        List<ServerMessageRef> messageIds = quoteState.getMessageIds();
        if (messageIds == null || messageIds.isEmpty()) {
            return null;
        }
        return messageIds;
    }

    /**
     * After the reset, this also calls quotesView.clear, which goes beyond the empty quote that
     * resetQuote shows.
     */
    public final void clearAll() {
        resetQuote();
        clearSubscriptions();
        this.quotesView.clear();
    }

    /**
     * With update false only the state changes, and the view keeps its old quote until updateQuote
     * is called.
     */
    public final void setQuoteState(QuoteState quoteState, boolean update, boolean animate) {
        this.currentQuote = quoteState;
        if (update) {
            updateQuote(animate);
        }
    }

    public final void setQuoteListener(QuoteListener quoteListener) {
        this.quoteListener = quoteListener;
    }

    /**
     * The listener is notified before the view changes, and only when one has been set.
     */
    public final void showQuote(Quote quote, boolean animate) {
        QuoteListener quoteListener = this.quoteListener;
        if (quoteListener != null) {
            if (quote == null) {
                quoteListener.onQuoteCleared();
            } else {
                quoteListener.onQuoteSet();
            }
        }
        this.quotesView.showQuote(quote, animate);
    }

    public final void setUserDisposable(Subscription subscription) {
        this.userSubscription.setValue(this, $$delegatedProperties[0], subscription);
    }

    public final void setMessageSpannableDisposable(Subscription subscription) {
        this.messageSpannableSubscription.setValue(this, $$delegatedProperties[1], subscription);
    }

    public final void setMessageDisposable(Subscription subscription) {
        this.messageSubscription.setValue(this, $$delegatedProperties[2], subscription);
    }

    public final void setManyMessagesDisposable(Subscription subscription) {
        this.manyMessagesSubscription.setValue(this, $$delegatedProperties[3], subscription);
    }

    /**
     * Sets all four slots to null; updateQuote, resetQuote and clearAll call this to drop every
     * live subscription.
     */
    public final void clearSubscriptions() {
        setUserDisposable(null);
        setMessageSpannableDisposable(null);
        setMessageDisposable(null);
        setManyMessagesDisposable(null);
    }

    /**
     * onMessageSelected reads this to close the current spannable subscription before replacing
     * it.
     */
    public final Subscription getMessageSpannableDisposable() {
        DisposableDelegate delegate = this.messageSpannableSubscription;
        lt6<Object>[] properties = $$delegatedProperties;
        return (Subscription) delegate.getValue(this, properties[1]);
    }
}
