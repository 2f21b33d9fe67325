/*
 * RecyclerView adapter that displays the messages behind one MessageCursor. For each position it
 * moves the cursor there and derives a view type from flags, message data, moderation and feature
 * settings. It then creates the matching holder through MessageViewHolderFactory and binds it
 * together with any state the holder earlier reported for that message. The cursor, grouped mode
 * and moderation flag are set from outside; without a cursor the list is empty, while type and id
 * queries throw. Nearly every method repositions the shared cursor, so no caller can rely on its
 * position between calls.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.ModeratedOutMessageData;
import com.yandex.messaging.internal.entities.ReplyData;
import com.yandex.messaging.internal.storage.MessagesRange;
import com.yandex.messaging.internal.storage.MessagesRangeReader;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

public final class MessageListAdapter extends RecyclerView.Adapter<ItemBinding> implements ItemBinding.StateListener {
    /**
     * Builds each holder in onCreateViewHolder, with one factory method per view type.
     */
    public final MessageViewHolderFactory viewHolderFactory;
    public final MessageModerationHelper messageModerationHelper;
    /**
     * Used only by findMissedRange, together with the current cursor.
     */
    public final MessagesRangeReader missedRangeCalculator;
    public final PluginsController pluginsController;
    public final ExperimentConfig experimentConfig;
    /**
     * Null until setCursor is called. While null, getItemCount reports 0, onBindViewHolder binds
     * nothing after its type check, and getItemId and getItemViewType throw IllegalStateException.
     */
    public MessageCursor cursor;
    /**
     * Read only by isModerated; view-type selection does not consult it.
     */
    public boolean moderationEnabled;
    /**
     * When true, pickByOwnership always returns the second type of its pair, so messages with flag
     * one set get the same holder as the rest.
     */
    public boolean groupedMode;

    /**
     * Holder state per message, keyed by server reference. Holders fill it through putMessageState
     * and onBindViewHolder reads it back. This class only ever adds or replaces entries, so the
     * map keeps the last state reported for each message.
     */
    public final HashMap<ServerMessageRef, ItemBinding.BindingState> messageStates = new HashMap<>();

    @Override
    public void putMessageState(ServerMessageRef messageRef, ItemBinding.BindingState state) {
        Intrinsics.checkNotNullParameter(messageRef, "messageRef");
        Intrinsics.checkNotNullParameter(state, "state");
        messageStates.put(messageRef, state);
    }

    public MessageListAdapter(final MessageViewHolderFactory viewHolderFactory, final MessageModerationHelper messageModerationHelper, final MessagesRangeReader missedRangeCalculator, final PluginsController pluginsController, final ExperimentConfig experimentConfig) {
        Intrinsics.checkNotNullParameter(viewHolderFactory, "viewHolderFactory");
        Intrinsics.checkNotNullParameter(messageModerationHelper, "messageModerationHelper");
        Intrinsics.checkNotNullParameter(missedRangeCalculator, "missedRangeCalculator");
        Intrinsics.checkNotNullParameter(pluginsController, "pluginsController");
        Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
        this.viewHolderFactory = viewHolderFactory;
        this.messageModerationHelper = messageModerationHelper;
        this.missedRangeCalculator = missedRangeCalculator;
        this.pluginsController = pluginsController;
        this.experimentConfig = experimentConfig;
    }

    /**
     * Returns null when there is no cursor; otherwise the reader receives the live cursor, which
     * may move its position.
     */
    public final MessagesRange findMissedRange(final int position, final int count) {
        final MessageCursor cursor = this.cursor;
        MessagesRange messagesRange;
        if (cursor != null) {
            messagesRange = this.missedRangeCalculator.readRange(cursor, position, count);
        }
        else {
            messagesRange = null;
        }
        return messagesRange;
    }

    /**
     * Checks run in priority order: removed flag, then the two special codes for call and
     * technical messages, then moderated-out data, then messages the moderation helper hides, then
     * poll replies with polls off, and finally the message type. A removed message that is also
     * moderated-out therefore gets the removed type, and the order must be kept when adding cases.
     */
    public final int getMessageViewType(final MessageCursor messageCursor) {
        int viewType;
        if (messageCursor.isRemovedFlagSet()) {
            viewType = RemovedMessageViewHolder.VIEW_TYPE;
        }
        else if (messageCursor.isSpecialErrorCode() && messageCursor.isSpecialStatusCode()) {
            if (messageCursor.isFlagOneSet()) {
                viewType = OutgoingCallViewHolder.Companion.getViewType();
            }
            else {
                viewType = CallMessageViewHolder.Companion.getViewType();
            }
        }
        else if (messageCursor.isSpecialErrorCode() && !messageCursor.isSpecialStatusCode()) {
            viewType = TechnicalMessageViewHolder.Companion.getViewType();
        }
        else if (messageCursor.getMessageData() instanceof ModeratedOutMessageData) {
            viewType = ModeratedOutMessageViewHolder.VIEW_TYPE;
        }
        else if (!this.messageModerationHelper.shouldShow(messageCursor.getMessageData(), messageCursor.isFlagOneSet())) {
            viewType = HiddenMessageViewHolder.Companion.getViewType();
        }
        else {
            final ReplyData replyData = messageCursor.getReplyData();
            // A reply to a poll is shown as unsupported while polls are disabled, whatever the
            // message's own type.
            final boolean isPollReply = replyData != null && replyData.isPoll;
            if (isPollReply && !ChatChecks.isPollsEnabled(this.experimentConfig)) {
                viewType = UnsupportedMessageViewHolder.VIEW_TYPE;
            }
            else {
                // Only messages that pass every earlier check reach the type switch.
                viewType = this.resolveViewType(messageCursor, messageCursor.getMessageData().type);
            }
        }
        return viewType;
    }

    public final MessageCursor getCursor() {
        return this.cursor;
    }

    @Override
    public final int getItemCount() {
        final MessageCursor cursor = this.cursor;
        int count;
        if (cursor != null) {
            count = cursor.getCount();
        }
        else {
            count = 0;
        }
        return count;
    }

    @Override
    public final long getItemId(final int position) {
        final MessageCursor cursor = this.cursor;
        if (cursor == null) {
            throw new IllegalStateException(("cursor is not ready").toString());
        }
        // getItemId repositions the shared cursor and reports the client id found there.
        cursor.moveToPosition(position);
        return cursor.getClientId();
    }

    /**
     * Maps a message type number to a holder type. Types 0, 1, 4, 6, 10, 11 and 12 choose between
     * an own and an other holder through pickByOwnership, 7 and 8 map to fixed holders, and any
     * other number falls back to the text pair used for type 0. Both plain and labelled breaks
     * lead to the single return below.
     */
    public final int resolveViewType(final MessageCursor messageCursor, final int messageType) {
        int viewType = 0;
        Label_0881: {
            switch (messageType) {
                default: {
                    viewType = this.pickByOwnership(messageCursor, TuplesKt.to(OwnTextMessageViewHolder.Companion.getViewType(), ForeignTextMessageViewHolder.Companion.getViewType()));
                    break;
                }
                case 11: {
                    // Without the audio player plugin, voice messages get the stub holders instead
                    // of the playable ones.
                    if (this.pluginsController.isEnabled(PluginLoader.AudioPlayerPluginLoader.instance)) {
                        viewType = this.pickByOwnership(messageCursor, TuplesKt.to(Integer.valueOf(OwnVoiceMessageViewHolder.Companion.getViewType()), Integer.valueOf(OtherVoiceMessageViewHolder.Companion.getViewType())));
                        break;
                    }
                    viewType = this.pickByOwnership(messageCursor, TuplesKt.to(Integer.valueOf(OwnStubVoiceMessageViewHolder.Companion.getViewType()), Integer.valueOf(OtherStubVoiceMessageViewHolder.Companion.getViewType())));
                    break;
                }
                case 12: {
                    // Only a forwarded copy of a poll becomes unsupported while polls are
                    // disabled; other polls still use the poll holders.
                    if (messageCursor.isForwardedCopyFlagSet() && !ChatChecks.isPollsEnabled(this.experimentConfig)) {
                        viewType = UnsupportedMessageViewHolder.VIEW_TYPE;
                        break;
                    }
                    // The other-side poll type is that holder's layout id, and onCreateViewHolder
                    // matches the same value, so both places must change together.
                    viewType = this.pickByOwnership(messageCursor, TuplesKt.to(Integer.valueOf(OwnPollMessageViewHolder.Companion.getViewType()), Integer.valueOf(OtherPollMessageHolder.Companion.getLayoutId())));
                    break;
                }
                case 10: {
                    viewType = this.pickByOwnership(messageCursor, TuplesKt.to(OwnGalleryMessageViewHolder.Companion.getViewType(), GalleryMessageViewHolder.Companion.getViewType()));
                    break;
                }
                case 8: {
                    viewType = UnsupportedMessageViewHolder.VIEW_TYPE;
                    break Label_0881;
                }
                case 7: {
                    viewType = DivMessageViewHolder.Companion.getViewType();
                    break Label_0881;
                }
                case 6: {
                    viewType = this.pickByOwnership(messageCursor, TuplesKt.to(OwnFileMessageViewHolder.Companion.getViewType(), OtherFileMessageViewHolder.Companion.getViewType()));
                    break Label_0881;
                }
                case 4: {
                    viewType = this.pickByOwnership(messageCursor, TuplesKt.to(OwnStickerMessageViewHolder.VIEW_TYPE, OtherStickerMessageViewHolder.VIEW_TYPE));
                    break Label_0881;
                }
                case 1: {
                    viewType = this.pickByOwnership(messageCursor, TuplesKt.to(OwnImageMessageViewHolder.Companion.getViewType(), OtherImageMessageViewHolder.Companion.getViewType()));
                    break Label_0881;
                }
                case 0: {
                    viewType = this.pickByOwnership(messageCursor, TuplesKt.to(OwnTextMessageViewHolder.Companion.getViewType(), ForeignTextMessageViewHolder.Companion.getViewType()));
                    break Label_0881;
                }
            }
        }
        return viewType;
    }

    @Override
    public final int getItemViewType(final int position) {
        final MessageCursor cursor = this.cursor;
        if (cursor == null) {
            throw new IllegalStateException(("cursor is not ready").toString());
        }
        // Delegates with the adapter's own cursor, while getViewTypeAt accepts any cursor.
        return this.getViewTypeAt(cursor, position);
    }

    public final int getViewTypeAt(final MessageCursor messageCursor, final int position) {
        messageCursor.moveToPosition(position);
        return this.getMessageViewType(messageCursor);
    }

    @Override
    public final void onBindViewHolder(final ItemBinding itemBinding, final int position) {
        Intrinsics.checkNotNullParameter(itemBinding, "holder");
        final AssertionsConfig assertionsConfig = AssertionsConfig.INSTANCE;
        // The expected type is computed before the holder is touched. When assertions are enabled,
        // a holder created for a different type is reported with its class name, and the message
        // recomputes the type.
        final Integer itemViewType = this.getItemViewType(position);
        final Integer holderViewType = itemBinding.getHolderViewType();
        if (!Assertions.isDisabled()) {
            Assertions.assertEquals("Wrong holder binding, expected " + this.getItemViewType(position) + ", got " + itemBinding.getClass()
                    .getName(), itemViewType, holderViewType);
        }
        final MessageCursor cursor = this.cursor;
        if (cursor != null) {
            cursor.moveToPosition(position);
            ItemBinding.BindingState value;
            // putMessageState rejects null references, so a message with a null server reference
            // always gets the empty state, as does any message that has not reported state.
            if ((value = this.messageStates.get(cursor.getServerRef())) == null) {
                value = ItemBinding.BindingState.Companion.empty();
            }
            Intrinsics.checkNotNullExpressionValue(value, "cursor.serverRef?.let { \u2026eViewHolder.State.empty()");
            itemBinding.bind(cursor, value);
            // Passes the cursor's group-boundary and group-end flags to the holder after binding.
            itemBinding.updateRounds(cursor.isGroupBoundary(), cursor.isGroupEnd());
            // Reads the previous message's history state by stepping back once and then forward
            // again, which returns the cursor to position. The first item, which has no
            // predecessor, gets notInitialized instead.
            if (cursor.moveToPrevious()) {
                itemBinding.previousHistoryState = cursor.getHistoryState();
                cursor.moveToNext();
            }
            else {
                itemBinding.previousHistoryState = HistoryState.notInitialized();
            }
        }
    }

    @Override
    public final ItemBinding onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final ItemBinding itemBinding;
        ItemBinding divMessage = null;
        Label_0378: {
            Label_0374: {
                if (viewType == OwnTextMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.ownMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.ownMessage(parent)");
                }
                else if (viewType == ForeignTextMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.foreignMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.foreignMessage(parent)");
                }
                else if (viewType == DivMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.divMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.divMessage(parent)");
                }
                else if (viewType == OwnImageMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.ownImage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.ownImage(parent)");
                }
                else if (viewType == OtherImageMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.otherImage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.otherImage(parent)");
                }
                else if (viewType == OwnGalleryMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.ownGallery(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.ownGallery(parent)");
                }
                else if (viewType == GalleryMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.otherGallery(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.otherGallery(parent)");
                }
                else if (viewType == OwnStickerMessageViewHolder.VIEW_TYPE) {
                    divMessage = this.viewHolderFactory.ownSticker(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.ownSticker(parent)");
                }
                else if (viewType == OtherStickerMessageViewHolder.VIEW_TYPE) {
                    divMessage = this.viewHolderFactory.otherSticker(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.otherSticker(parent)");
                }
                else if (viewType == TechnicalMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.technicalMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.technicalMessage(parent)");
                }
                else if (viewType == OwnFileMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.ownFileMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.ownFileMessage(parent)");
                }
                else if (viewType == OtherFileMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.otherFileMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.otherFileMessage(parent)");
                }
                else if (viewType == OwnVoiceMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.ownVoiceMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.ownVoiceMessage(parent)");
                }
                else if (viewType == OtherVoiceMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.otherVoiceMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.otherVoiceMessage(parent)");
                }
                else if (viewType == OwnPollMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.ownPollMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.ownPollMessage(parent)");
                }
                else if (viewType == OtherPollMessageHolder.Companion.getLayoutId()) {
                    divMessage = this.viewHolderFactory.otherPollMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.otherPollMessage(parent)");
                }
                else if (viewType == OwnStubVoiceMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.ownStubVoiceMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.ownStubVoiceMessage(parent)");
                }
                else if (viewType == OtherStubVoiceMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.otherStubVoiceMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.otherStubVoiceMessage(parent)");
                }
                else if (viewType == RemovedMessageViewHolder.VIEW_TYPE) {
                    divMessage = this.viewHolderFactory.removedMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.removedMessage(parent)");
                }
                else if (viewType == UnsupportedMessageViewHolder.VIEW_TYPE) {
                    divMessage = this.viewHolderFactory.unsupportedMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.unsupportedMessage(parent)");
                }
                else if (viewType == HiddenMessageViewHolder.Companion.getViewType()) {
                    divMessage = this.viewHolderFactory.hiddenMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.hiddenMessage(parent)");
                }
                else if (viewType == ModeratedOutMessageViewHolder.VIEW_TYPE) {
                    divMessage = this.viewHolderFactory.moderatedOutMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.moderatedOutMessage(parent)");
                }
                else if (viewType == CallMessageViewHolder.Companion.getViewType()) {
                    // Incoming call messages use the factory's incoming technical-message holder;
                    // outgoing ones use the outgoing variant below.
                    divMessage = this.viewHolderFactory.incomingTechnicalMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.incomi\u2026lTechnicalMessage(parent)");
                }
                else {
                    if (viewType != OutgoingCallViewHolder.Companion.getViewType()) {
                        break Label_0374;
                    }
                    divMessage = this.viewHolderFactory.outgoingTechnicalMessage(viewGroup);
                    Intrinsics.checkNotNullExpressionValue(divMessage, "viewHolderFactory.outgoi\u2026lTechnicalMessage(parent)");
                }
                break Label_0378;
            }
            throw new IllegalStateException(("Unknown viewType: " + viewType).toString());
        }
        itemBinding = divMessage;
        // Lets the holder report its state back through putMessageState, which is then reused
        // whenever any holder binds the same message.
        itemBinding.setStateListener(this);
        return itemBinding;
    }

    /**
     * Returns the first type of the pair, the Own holder, only when grouped mode is off and flag
     * one is set. For example, with grouped mode on, every message gets the second type.
     */
    public final int pickByOwnership(final MessageCursor messageCursor, final Pair<Integer, Integer> pair) {
        int viewType;
        if (!this.groupedMode && messageCursor.isFlagOneSet()) {
            viewType = pair.getFirst();
        }
        else {
            viewType = pair.getSecond();
        }
        return viewType;
    }

    /**
     * Only stores the cursor; no change notification is sent to RecyclerView here.
     */
    public final void setCursor(MessageCursor cursor) {
        this.cursor = cursor;
    }

    public final void setGroupedMode(boolean groupedMode) {
        this.groupedMode = groupedMode;
    }

    public final void setModerationEnabled(boolean moderationEnabled) {
        this.moderationEnabled = moderationEnabled;
    }

    /**
     * True only when moderation is enabled, the cursor exists and can move to position, and the
     * message is removed or its data is moderated-out. A missing cursor or a failed move yields
     * false.
     */
    public final boolean isModerated(final int position) {
        MessageCursor cursor = this.cursor;
        boolean moderated = false;
        if (cursor != null) {
            if (!cursor.moveToPosition(position)) {
                cursor = null;
            }
            if (cursor != null) {
                final boolean removedOrModerated = cursor.isRemovedFlagSet() || cursor.getMessageData() instanceof ModeratedOutMessageData;
                if (this.moderationEnabled && removedOrModerated) {
                    moderated = true;
                }
            }
        }
        return moderated;
    }
}
