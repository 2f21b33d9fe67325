/*
 * Builds and shows the context menu for one message. showMessageMenu creates a brick factory,
 * hands it with the client reference to the menu component builder, shows the menu and starts the
 * reporter. When asked for a brick, the factory installs the fixed actions chosen by the caller's
 * flags and starts URL-preview and mention work for the message text. It also subscribes to the
 * chat's rate limit and, given a client reference, subscribes a MenuActionListener that fills the
 * remaining actions. Action objects reach the presenter's fields through the static accessors and
 * report before forwarding to MessageMenuCallbacks. Closing the subscription a brick returns
 * closes everything that brick opened.
 */
package com.yandex.messaging.internal.view.messagemenu;

import android.text.SpannableStringBuilder;

import com.yandex.messaging.internal.ClientMessageRef;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.GetUrlPreviewResponse;

import java.util.concurrent.atomic.AtomicLong;

import unnamed.ChatOperator;
import unnamed.ChatRequest;
import unnamed.ChatViewConfig;
import unnamed.DisposableProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import unnamed.MessageForwardType;
import unnamed.MessageMenuUseCase;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import unnamed.RateLimitUseCase;
import kotlin.jvm.internal.Reflection;
import unnamed.SpannableMessageObservable;
import unnamed.Subscription;
import unnamed.TextFormatter;
import unnamed.UrlPreviewRequest;
import unnamed.UrlPreviewUseCase;
import kotlin.text.StringsKt;

public final class MessageMenuPresenter {

    public final SpannableMessageObservable spannableMessageObservable;
    public final RateLimitUseCase rateLimitUseCase;
    public final ChatOperator chatOperator;
    public final MessageMenuUseCase messageMenuUseCase;
    public final ChatRequest chatRequest;
    public final TextFormatter textFormatter;
    public final UrlPreviewUseCase urlPreviewUseCase;
    /**
     * Receives the factory and client reference in showMessageMenu; the component it builds
     * supplies the menu that is shown.
     */
    public final MessageMenuComponent.Builder messageMenuBuilder;
    /**
     * Started once per showMessageMenu call, then told about each clicked action by the action
     * classes.
     */
    public final MessageMenuReporter messageMenuReporter;
    public final ChatViewConfig chatViewConfig;

    public MessageMenuPresenter(SpannableMessageObservable spannableMessageObservable, RateLimitUseCase getRateLimitUseCase, ChatOperator chatOperator, MessageMenuUseCase getMessageMenuUseCase, ChatRequest chatRequest, TextFormatter textFormatter, UrlPreviewUseCase getUrlPreviewUseCase, MessageMenuComponent.Builder messageMenuBuilder, MessageMenuReporter messageMenuReporter, ChatViewConfig chatViewConfig) {
        // Every dependency except chatOperator is null-checked and fails at once. chatOperator may
        // be null, and then MenuActionListener never offers delete.
        Intrinsics.checkNotNullParameter(spannableMessageObservable, "spannableMessageObservable");
        Intrinsics.checkNotNullParameter(getRateLimitUseCase, "getRateLimitUseCase");
        Intrinsics.checkNotNullParameter(getMessageMenuUseCase, "getMessageMenuUseCase");
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(textFormatter, "textFormatter");
        Intrinsics.checkNotNullParameter(getUrlPreviewUseCase, "getUrlPreviewUseCase");
        Intrinsics.checkNotNullParameter(messageMenuBuilder, "messageMenuBuilder");
        Intrinsics.checkNotNullParameter(messageMenuReporter, "messageMenuReporter");
        Intrinsics.checkNotNullParameter(chatViewConfig, "chatViewConfig");
        this.spannableMessageObservable = spannableMessageObservable;
        this.rateLimitUseCase = getRateLimitUseCase;
        this.chatOperator = chatOperator;
        this.messageMenuUseCase = getMessageMenuUseCase;
        this.chatRequest = chatRequest;
        this.textFormatter = textFormatter;
        this.urlPreviewUseCase = getUrlPreviewUseCase;
        this.messageMenuBuilder = messageMenuBuilder;
        this.messageMenuReporter = messageMenuReporter;
        this.chatViewConfig = chatViewConfig;
    }

    // Static accessors used by the menu listener and action classes.
    public static final MessageForwardType buildActionListener(MessageMenuPresenter presenter, MessageMenuCallbacks messageMenuCallbacks, ClientMessageRef clientMessageRef, MessageMenuController.MenuView menuView, AtomicLong rateLimit) {
        // Delegates to createActionListener, so each call yields a fresh listener.
        return presenter.createActionListener(messageMenuCallbacks, clientMessageRef, menuView, rateLimit);
    }

    public static final ChatRequest getChatRequest(MessageMenuPresenter presenter) {
        return presenter.chatRequest;
    }

    public static final ChatViewConfig getChatViewConfig(MessageMenuPresenter presenter) {
        return presenter.chatViewConfig;
    }

    public static final ChatOperator getChatOperator(MessageMenuPresenter presenter) {
        return presenter.chatOperator;
    }

    public static final MessageMenuUseCase getMessageMenuUseCase(MessageMenuPresenter presenter) {
        return presenter.messageMenuUseCase;
    }

    public static final RateLimitUseCase getRateLimitUseCase(MessageMenuPresenter presenter) {
        return presenter.rateLimitUseCase;
    }

    public static final UrlPreviewUseCase getUrlPreviewUseCase(MessageMenuPresenter presenter) {
        return presenter.urlPreviewUseCase;
    }

    public static final MessageMenuReporter getMessageMenuReporter(MessageMenuPresenter presenter) {
        return presenter.messageMenuReporter;
    }

    public static final SpannableMessageObservable getSpannableMessageObservable(MessageMenuPresenter presenter) {
        return presenter.spannableMessageObservable;
    }

    public static final TextFormatter getTextFormatter(MessageMenuPresenter presenter) {
        return presenter.textFormatter;
    }

    public final MessageForwardType createActionListener(final MessageMenuCallbacks messageMenuCallbacks, final ClientMessageRef clientMessageRef, final MessageMenuController.MenuView menuView, final AtomicLong rateLimit) {
        // The AtomicLong is passed by reference, so the listener sees every later update the
        // factory stores in it.
        return new MenuActionListener(menuView, this, messageMenuCallbacks, clientMessageRef, rateLimit);
    }

    /**
     * Each action class calls one of these per click, always after reporting; the presenter code
     * itself never calls them.
     */
    public interface MessageMenuCallbacks {
        void onBlock(String authorId);

        void onCancel(ClientMessageRef clientMessageRef);

        void onCopy();

        void onCopyLink(String link);

        /**
         * The operator passed here is the presenter's and is non-null whenever a DeleteAction
         * exists.
         */
        void onDelete(ChatOperator chatOperator, ServerMessageRef serverMessageRef);

        /**
         * DownloadAction always passes false.
         */
        void onDownload(boolean toOriginalFile);

        void onEdit(ServerMessageRef serverMessageRef);

        void onForward(ServerMessageRef serverMessageRef);

        void onHide();

        void onPin(ServerMessageRef serverMessageRef);

        void onReport(ClientMessageRef clientMessageRef, boolean showReasonDescription);

        void onReply(ServerMessageRef serverMessageRef);

        void onRetry(ClientMessageRef clientMessageRef);

        void onRevote();

        void onSelect();

        void onShare();

        /**
         * Receives the new state: the inverse of the state the star action was built with, e.g.
         * true becomes false.
         */
        void onStarredChanged(boolean starred);

        void onThreadReply(ServerMessageRef serverMessageRef);

        void onThreadShow(ServerMessageRef serverMessageRef);
    }

    public final void showMessageMenu(final MessageMenuCallbacks messageMenuCallbacks, final CharSequence messageText, final ClientMessageRef clientMessageRef, final boolean canCopy, final boolean canShare, final boolean canSelect, final boolean canDownload, final boolean canHide, final boolean canRevote) {
        // Callbacks and text must be non-null. clientMessageRef may be null, and then only the
        // flag-driven actions appear and no per-message model subscription is made.
        Intrinsics.checkNotNullParameter(messageMenuCallbacks, "callback");
        Intrinsics.checkNotNullParameter(messageText, "messageText");

        // One factory holds one rate-limit holder for every brick it creates. It starts at 0, so
        // retry is allowed until the subscription reports a nonzero value.
        MessageMenuController.MenuBrickFactory factory = new MessageMenuController.MenuBrickFactory() {
            public final AtomicLong rateLimit = new AtomicLong();

            @Override
            public Subscription createBrick(MessageMenuController.MenuView viewContract) {
                Intrinsics.checkNotNullParameter(viewContract, "viewContract");
                // Starts the text-based preview and mention work for this brick; both returned
                // close paths close it first.
                final Subscription textTransformer = new MessageMenuSubscriptions(messageText.toString(), viewContract);
                // Each timestamp from the chat's rate-limit stream is stored in the shared holder,
                // where only onRetry reads it.
                Subscription rateLimitSubscription = MessageMenuPresenter.getRateLimitUseCase(MessageMenuPresenter.this).subscribe(MessageMenuPresenter.getChatRequest(MessageMenuPresenter.this), timestamp -> updateRateLimit(timestamp));
                // Each flag either installs its fixed action or clears that slot with null, so a
                // reused view never keeps an action from an earlier brick.
                if (canDownload) {
                    viewContract.setDownloadAction(new DownloadAction(MessageMenuPresenter.this, messageMenuCallbacks));
                } else {
                    viewContract.setDownloadAction(null);
                }
                if (canHide) {
                    viewContract.setCopyLinkAction(new HideAction(MessageMenuPresenter.this, messageMenuCallbacks));
                } else {
                    viewContract.setCopyLinkAction(null);
                }

                if (canCopy) {
                    viewContract.setDeleteAction(new CopyAction(MessageMenuPresenter.this, messageMenuCallbacks));
                } else {
                    viewContract.setDeleteAction(null);
                }
                if (canShare) {
                    viewContract.setRemoveAction(new ShareAction(MessageMenuPresenter.this, messageMenuCallbacks));
                } else {
                    viewContract.setRemoveAction(null);
                }
                if (canSelect) {
                    viewContract.setSaveAction(new SelectAction(MessageMenuPresenter.this, messageMenuCallbacks));
                } else {
                    viewContract.setSaveAction(null);
                }
                if (canRevote) {
                    viewContract.setCopyAction(new RevoteAction(MessageMenuPresenter.this, messageMenuCallbacks));
                } else {
                    viewContract.setCopyAction(null);
                }
                // The model subscription needs the client reference, so without one the brick
                // skips it and returns the two-part close.
                if (clientMessageRef != null) {
                    // The listener writes into this same viewContract and shares this factory's
                    // holder, so model updates fill the slots the flags did not touch.
                    final Subscription modelSubscription = MessageMenuPresenter.getMessageMenuUseCase(MessageMenuPresenter.this).subscribe(MessageMenuPresenter.getChatRequest(MessageMenuPresenter.this), clientMessageRef, MessageMenuPresenter.buildActionListener(MessageMenuPresenter.this, messageMenuCallbacks, clientMessageRef, viewContract, rateLimit));
                    // Close order is text work, then the model subscription, then the rate limit.
                    return () -> closeThree(textTransformer, modelSubscription, rateLimitSubscription);
                }
                return () -> closeTwo(textTransformer, rateLimitSubscription);
            }

            public final void updateRateLimit(Long timestamp) {
                // A null timestamp fails this check and throws rather than being stored. A value
                // such as 1500 makes the holder read 1500, and the next onRetry(true) hides retry.
                Intrinsics.checkNotNull(timestamp);
                rateLimit.set(timestamp.longValue());
            }

            public static final void closeTwo(Subscription textTransformer, Subscription rateLimitSubscription) {
                // Both subscriptions must be non-null; they are closed in argument order.
                Intrinsics.checkNotNullParameter(textTransformer, "textTransformer");
                Intrinsics.checkNotNullParameter(rateLimitSubscription, "rateLimitSubscription");
                textTransformer.close();
                rateLimitSubscription.close();
            }

            public static final void closeThree(Subscription textTransformer, Subscription modelSubscription, Subscription rateLimitSubscription) {
                // All three must be non-null; the model subscription is closed between the text
                // work and the rate limit.
                Intrinsics.checkNotNullParameter(textTransformer, "textTransformer");
                Intrinsics.checkNotNullParameter(modelSubscription, "modelSubscription");
                Intrinsics.checkNotNullParameter(rateLimitSubscription, "rateLimitSubscription");
                textTransformer.close();
                modelSubscription.close();
                rateLimitSubscription.close();
            }
        };

        // Builds the component with the factory and client reference, then shows its menu; bricks
        // and their subscriptions come from the factory.
        messageMenuBuilder.setFactory(factory).setDependencies(clientMessageRef).build().getMenu().show();
        // The reporter starts after show, with the chat request's source type.
        messageMenuReporter.start(chatRequest.getSourceType());
    }

    /**
     * Holds the two subscriptions started for the message text, the URL preview fetch and the
     * mention observation, in delegated properties so close can clear both.
     */
    public final class MessageMenuSubscriptions implements Subscription {
        /**
         * Property descriptors passed to DisposableProperty.setValue: index 0 belongs to the URL
         * slot and index 1 to the mentions slot. The setters rely on this order.
         */
        public static final KProperty<?>[] subscriptionProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(MessageMenuSubscriptions.class, "urlSubscription", "getUrlSubscription()Lcom/yandex/alicekit/core/Disposable;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(MessageMenuSubscriptions.class, "mentionsSubscription", "getMentionsSubscription()Lcom/yandex/alicekit/core/Disposable;", 0))};
        public final DisposableProperty urlSubscriptionProperty = new DisposableProperty();
        public final DisposableProperty mentionsSubscriptionProperty = new DisposableProperty();

        public MessageMenuSubscriptions(String messageText, MessageMenuController.MenuView menuView) {
            Intrinsics.checkNotNullParameter(menuView, "viewContract");
            // When the text is null or blank, no subscription is started and
            // both slots stay null.
            boolean notBlank = false;
            if (messageText != null) {
                if (!StringsKt.isBlank(messageText)) {
                    notBlank = true;
                }
            }
            if (notBlank) {
                final UrlPreviewRequest request = new UrlPreviewRequest(messageText, true, null);
                // The preview result may replace the menu title through applyUrlTitle.
                setUrlSubscription(MessageMenuPresenter.getUrlPreviewUseCase(MessageMenuPresenter.this).fetch(request, response -> applyUrlTitle(menuView, response)));
                // The text is formatted plainly and set as the title through updateTitle. Whatever
                // updateTitle returns is then given to the mention observer with default
                // scheduling.
                final SpannableStringBuilder formatPlain = MessageMenuPresenter.getTextFormatter(MessageMenuPresenter.this).formatPlain(messageText);
                // Throws if formatPlain returned null, before any mention observation starts.
                Intrinsics.checkNotNullExpressionValue(formatPlain, "textFormatter.formatPlain(messageText)");
                setMentionsSubscription(MessageMenuPresenter.getSpannableMessageObservable(MessageMenuPresenter.this).observe(menuView.updateTitle(formatPlain), SpannableMessageObservable.Scheduling.defaults()));
            }
        }

        @Override
        public void close() {
            // Assigns null to both slots through the same setters used at construction. This also
            // works when the text was blank and nothing was started.
            setUrlSubscription(null);
            setMentionsSubscription(null);
        }

        public final void setUrlSubscription(Subscription subscription) {
            this.urlSubscriptionProperty.setValue(this, subscriptionProperties[0], subscription);
        }

        public final void setMentionsSubscription(Subscription subscription) {
            this.mentionsSubscriptionProperty.setValue(this, subscriptionProperties[1], subscription);
        }

        public static final void applyUrlTitle(MessageMenuController.MenuView menuView, GetUrlPreviewResponse getUrlPreviewResponse) {
            Intrinsics.checkNotNullParameter(menuView, "menuView");
            // A response with a null title leaves the menu title as it was.
            String title = getUrlPreviewResponse.getTitle();
            if (title != null) {
                menuView.setTitle(title);
            }
        }
    }
}
