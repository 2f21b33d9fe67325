/*
 * Models each navigation request the messenger screen can receive as a closed family of nested
 * MessagingAction subclasses, and decodes such a request from an Android Bundle. Actions that
 * carry data (chat, channel, contact, call, sharing) are immutable value classes. Their equals,
 * hashCode and toString cover every field, so two actions built from the same data compare equal.
 * Actions without data are single shared instances compared by identity. Companion.fromBundle
 * takes an action string from the bundle, or from a fallback the caller supplies. It then either
 * builds the action itself or hands the whole bundle to a per-feature reader.
 * MessagingActionPerformer, in this package, accepts these actions.
 */
package com.yandex.messaging.action;

import android.os.Bundle;

import com.yandex.messaging.internal.LocalMessageRef;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.message.calls.CallParams;

import unnamed.Assertions;
import unnamed.CallActions;
import unnamed.CallConfirmActions;
import unnamed.ChatActions;
import unnamed.ChatRequest;
import unnamed.ContactActionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SharingActions;
import unnamed.SharingData;
import unnamed.ShortcutActions;
import unnamed.TargetParam;

/**
 * Abstract root with no abstract members, so a subclass only marks which kind of request it is and
 * carries that request's data.
 */
public abstract class MessagingAction {
    /**
     * The one Companion instance; decoding is called through it, e.g.
     * MessagingAction.Companion.fromBundle(bundle, null).
     */
    public static final MessagingAction.Companion Companion = new Companion(null);

    /**
     * Private, so every subclass reaches it through the marker constructor below.
     */
    private MessagingAction() {
    }

    /**
     * Each nested subclass calls super(null); the marker value is never read and only makes this
     * signature differ from the private no-argument one.
     */
    public MessagingAction(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Holds a chat request and call parameters. Both are checked non-null at construction, which
     * lets equals and hashCode below use them without null guards.
     */
    public static final class CallConfirm extends MessagingAction {
        public final ChatRequest chatRequest;

        public final CallParams callParams;

        public CallConfirm(ChatRequest chatRequest, CallParams callParams) {
            super(null);
            // checkNotNullParameter throws for a null argument, naming it with the given string,
            // before any field is assigned.
            Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
            Intrinsics.checkNotNullParameter(callParams, "callParams");
            this.chatRequest = chatRequest;
            this.callParams = callParams;
        }

        public final CallParams getCallParams() {
            return this.callParams;
        }

        public final ChatRequest getChatRequest() {
            return this.chatRequest;
        }

        /**
         * Two CallConfirm objects are equal only when both fields are equal under their own
         * equals; areEqual would also cope with null on either side, though these fields never
         * hold null.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof CallConfirm)) {
                return false;
            }
            CallConfirm callConfirm = (CallConfirm) other;
            if (!Intrinsics.areEqual(this.chatRequest, callConfirm.chatRequest)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.callParams, callConfirm.callParams)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination: a chatRequest hash of 2 and a callParams hash of
            // 5 give 2 * 31 + 5 = 67; overflow simply wraps, which is harmless for a hash.
            return this.chatRequest.hashCode() * 31 + this.callParams.hashCode();
        }

        @Override
        public String toString() {
            // Lists every field through its own toString, so logged actions show their full
            // content.
            return "CallConfirm(chatRequest=" + this.chatRequest + ", callParams=" + this.callParams + ")";
        }
    }

    /**
     * Wraps one non-null chat id; equality and hash are exactly those of the id string, so new
     * ChannelInfo("a").equals(new ChannelInfo("a")) is true.
     */
    public static final class ChannelInfo extends MessagingAction {
        public final String chatId;

        public ChannelInfo(String chatId) {
            super(null);
            Intrinsics.checkNotNullParameter(chatId, "chatId");
            this.chatId = chatId;
        }

        public final String getChatId() {
            return this.chatId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChannelInfo)) {
                return false;
            }
            ChannelInfo channelInfo = (ChannelInfo) other;
            if (!Intrinsics.areEqual(this.chatId, channelInfo.chatId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.chatId.hashCode();
        }

        @Override
        public String toString() {
            return "ChannelInfo(chatId=" + this.chatId + ")";
        }
    }

    /**
     * Same shape as ChannelInfo but a distinct type: equals tests instanceof of its own class, so
     * a ChannelParticipants never equals a ChannelInfo holding the same id.
     */
    public static final class ChannelParticipants extends MessagingAction {
        public final String chatId;

        public ChannelParticipants(String chatId) {
            super(null);
            Intrinsics.checkNotNullParameter(chatId, "chatId");
            this.chatId = chatId;
        }

        public final String getChatId() {
            return this.chatId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChannelParticipants)) {
                return false;
            }
            ChannelParticipants channelParticipants = (ChannelParticipants) other;
            if (!Intrinsics.areEqual(this.chatId, channelParticipants.chatId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.chatId.hashCode();
        }

        @Override
        public String toString() {
            return "ChannelParticipants(chatId=" + this.chatId + ")";
        }
    }

    /**
     * Built by fromBundle from the "Chat.CHAT_ID" extra when the action string is the ChatInfo
     * one; equality and hash come from that id.
     */
    public static final class ChatInfo extends MessagingAction {
        public final String chatId;

        public ChatInfo(String chatId) {
            super(null);
            Intrinsics.checkNotNullParameter(chatId, "chatId");
            this.chatId = chatId;
        }

        public final String getChatId() {
            return this.chatId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatInfo)) {
                return false;
            }
            ChatInfo chatInfo = (ChatInfo) other;
            if (!Intrinsics.areEqual(this.chatId, chatInfo.chatId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.chatId.hashCode();
        }

        @Override
        public String toString() {
            return "ChatInfo(chatId=" + this.chatId + ")";
        }
    }

    /**
     * Holds no state; its behaviour is the bundle decoding in fromBundle and the default-arguments
     * wrapper around it.
     */
    public static final class Companion {
        private Companion() {
        }

        // Default-arguments overload: bit 2 of the mask leaves the fallback action unset.
        public static MessagingAction fromBundleWithDefaults(Companion companion, Bundle bundle, String fallbackAction, int mask, Object marker) {
            // Example: mask 2 with fallback "x" calls fromBundle(bundle, null), so a bundle
            // without ACTION_STRING then throws; mask 0 passes "x" through. The marker argument is
            // not read.
            return companion.fromBundle(bundle, (mask & 2) != 0 ? null : fallbackAction);
        }

        /*
         Provide fallback action: for bundles with no action string, if action is specified, this value
         will be used.
         May be null
         */
        public final MessagingAction fromBundle(Bundle bundle, String fallbackAction) {
            // The bundle must be non-null; the fallback may be null and is consulted only when the
            // bundle has no action string.
            Intrinsics.checkNotNullParameter(bundle, "bundle");

            // A value present under "ACTION_STRING" always wins over the fallback, even when it is
            // empty.
            String actionString = bundle.getString("ACTION_STRING");
            if (actionString == null) {
                actionString = fallbackAction;
                // Absent from both the bundle and the fallback is an error rather than a null
                // result, so callers can tell a missing action (exception) from an unrecognized
                // one (null return below).
                if (fallbackAction == null) {
                    throw new IllegalArgumentException("actionString should be defined");
                }
            }
            // Call, chat, call-confirm and shortcut actions go to their own readers, which receive
            // the whole bundle and read whatever extras they need.
            if (Intrinsics.areEqual(actionString, "com.yandex.messenger.Call.OPEN")) {
                return CallActions.actionFromBundle(bundle);
            }
            if (Intrinsics.areEqual(actionString, "com.yandex.messenger.Chat.OPEN")) {
                return ChatActions.actionFromBundle(bundle);
            }
            if (Intrinsics.areEqual(actionString, "com.yandex.messenger.CallConfirm.OPEN")) {
                return CallConfirmActions.actionFromBundle(bundle);
            }
            if (Intrinsics.areEqual(actionString, "com.yandex.messenger.Chat.OPEN_FROM_SHORTCUT")) {
                return ShortcutActions.actionFromBundle(bundle);
            }
            // The negated test sends both chat-list strings past this block to the final return of
            // the OpenChatList instance. Every other string is tested inside it in the order
            // written, and the first match returns.
            if (!Intrinsics.areEqual(actionString, "com.yandex.messenger.ChatList.OPEN") && !Intrinsics.areEqual(actionString, "com.yandex.alicenger.ChatList.OPEN")) {
                // Profile, settings and last-unread carry no data, so their shared instances are
                // returned and the bundle's other extras are ignored.
                if (Intrinsics.areEqual(actionString, "com.yandex.messenger.Profile.OPEN")) {
                    return Profile.instance;
                }
                if (Intrinsics.areEqual(actionString, "com.yandex.messenger.Settings.OPEN")) {
                    return OpenSettings.instance;
                }
                if (Intrinsics.areEqual(actionString, "com.yandex.messenger.LastUnread.OPEN")) {
                    return OpenLastUnread.instance;
                }
                // Two different action strings lead to the same sharing reader.
                if (Intrinsics.areEqual(actionString, "com.yandex.messenger.Sharing.OPEN") || Intrinsics.areEqual(actionString, "com.yandex.messenger.SEND")) {
                    return SharingActions.actionFromBundle(bundle);
                }
                if (Intrinsics.areEqual(actionString, "com.yandex.messenger.ContactInfo.OPEN")) {
                    return ContactActionsKt.readContactAction(bundle);
                }
                // ChatInfo, ChannelInfo and ChannelParticipants each need the "Chat.CHAT_ID"
                // extra; when it is present, a new action wrapping that id is built.
                if (Intrinsics.areEqual(actionString, "com.yandex.messenger.ChatInfo.OPEN")) {
                    String chatId = bundle.getString("Chat.CHAT_ID");
                    if (chatId != null) {
                        return new ChatInfo(chatId);
                    }
                    // Without the id the result is NoAction. When assertions are enabled,
                    // Assertions.fail is first called with "No chat id", and NoAction is still
                    // returned if that call returns.
                    if (Assertions.isDisabled()) {
                        return NoAction.instance;
                    }
                    Assertions.fail("No chat id");
                    return NoAction.instance;
                }
                if (Intrinsics.areEqual(actionString, "com.yandex.messenger.ChannelInfo.OPEN")) {
                    String chatId = bundle.getString("Chat.CHAT_ID");
                    if (chatId != null) {
                        return new ChannelInfo(chatId);
                    }
                    // Same missing-id handling as the ChatInfo branch above.
                    if (Assertions.isDisabled()) {
                        return NoAction.instance;
                    }
                    Assertions.fail("No chat id");
                    return NoAction.instance;
                }
                if (Intrinsics.areEqual(actionString, "com.yandex.messenger.ChannelParticipants.OPEN")) {
                    String chatId = bundle.getString("Chat.CHAT_ID");
                    if (chatId != null) {
                        return new ChannelParticipants(chatId);
                    }
                    // Same missing-id handling as the ChatInfo branch above.
                    if (Assertions.isDisabled()) {
                        return NoAction.instance;
                    }
                    Assertions.fail("No chat id");
                    return NoAction.instance;
                }
                if (Intrinsics.areEqual(actionString, "com.yandex.messenger.NotificationSettings.OPEN")) {
                    return NotificationSettings.instance;
                }
                // An action string that is present but empty yields NoAction, unlike an
                // unrecognized string.
                if (Intrinsics.areEqual("", actionString)) {
                    return NoAction.instance;
                }
                // Any other string returns null, so callers of fromBundle must handle a null
                // result for unknown actions.
                return null;
            }
            // Reached only for the two chat-list strings tested at the top of the block.
            return OpenChatList.instance;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

    }

    /**
     * Wraps one non-null user id; equality and hash are those of the id string.
     */
    public static final class ContactInfo extends MessagingAction {
        public final String userId;

        public ContactInfo(String userId) {
            super(null);
            Intrinsics.checkNotNullParameter(userId, "userId");
            this.userId = userId;
        }

        public final String getUserId() {
            return this.userId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ContactInfo)) {
                return false;
            }
            ContactInfo contactInfo = (ContactInfo) other;
            if (!Intrinsics.areEqual(this.userId, contactInfo.userId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.userId.hashCode();
        }

        @Override
        public String toString() {
            return "ContactInfo(userId=" + this.userId + ")";
        }
    }

    /**
     * The do-nothing result. Like the other actions without data, its private constructor allows
     * only this one instance, and it has no equals override. Identity comparison is therefore
     * enough, e.g. action == NoAction.instance.
     */
    public static final class NoAction extends MessagingAction {
        public static final MessagingAction.NoAction instance = new NoAction();

        private NoAction() {
            super(null);
        }
    }

    /**
     * The single instance returned for the notification-settings action string.
     */
    public static final class NotificationSettings extends MessagingAction {
        public static final MessagingAction.NotificationSettings instance = new NotificationSettings();

        private NotificationSettings() {
            super(null);
        }
    }

    /**
     * Describes opening a chat with optional extras. Only chatRequest is required; every other
     * reference field may hold null, and the mask constructor defaults each boolean to false.
     */
    public static final class OpenChat extends MessagingAction {
        public final String botRequest;

        public final TargetParam chatOpenTarget;

        public final ChatRequest chatRequest;

        public final boolean fromNotification;

        public final boolean invite;

        public final boolean join;

        public final LocalMessageRef localMessageRef;

        public final ServerMessageRef messageRef;

        public final boolean openKeyboard;

        public final boolean openSearch;

        public final String payload;

        public final String supportMetaInfo;

        public final String text;

        // Default-arguments overload: each set mask bit replaces the matching argument with null or false.
        public OpenChat(ChatRequest chatRequest, String text, String payload, ServerMessageRef messageRef, LocalMessageRef localMessageRef, boolean invite, boolean join, String botRequest, boolean openSearch, TargetParam chatOpenTarget, boolean fromNotification, String supportMetaInfo, boolean openKeyboard, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1, for chatRequest, is never tested, so chatRequest always passes through. The
            // other bits follow parameter order: 2 text, 4 payload, 8 messageRef, 0x10
            // localMessageRef, 0x20 invite, 0x40 join, 0x80 botRequest, 0x100 openSearch, 0x200
            // chatOpenTarget, 0x400 fromNotification, 0x800 supportMetaInfo, 0x1000 openKeyboard.
            // Example: mask 0x24 clears payload and invite and keeps every other argument as
            // given.
            this(chatRequest, (mask & 2) != 0 ? null : text, (mask & 4) != 0 ? null : payload, (mask & 8) != 0 ? null : messageRef,
                    (mask & 0x10) != 0 ? null : localMessageRef, (mask & 0x20) != 0 ? false : invite, (mask & 0x40) != 0 ? false : join,
                    (mask & 0x80) != 0 ? null : botRequest, (mask & 0x100) != 0 ? false : openSearch, (mask & 0x200) != 0 ? null : chatOpenTarget,
                    (mask & 0x400) != 0 ? false : fromNotification, (mask & 0x800) == 0 ? supportMetaInfo : null, (mask & 0x1000) == 0 ? openKeyboard : false);
        }

        /**
         * Only chatRequest is null-checked; every other argument is stored exactly as given, null
         * included.
         */
        public OpenChat(ChatRequest chatRequest, String text, String payload, ServerMessageRef messageRef, LocalMessageRef localMessageRef, boolean invite, boolean join, String botRequest, boolean openSearch, TargetParam chatOpenTarget, boolean fromNotification, String supportMetaInfo, boolean openKeyboard) {
            super(null);
            Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
            this.chatRequest = chatRequest;
            this.text = text;
            this.payload = payload;
            this.messageRef = messageRef;
            this.localMessageRef = localMessageRef;
            this.invite = invite;
            this.join = join;
            this.botRequest = botRequest;
            this.openSearch = openSearch;
            this.chatOpenTarget = chatOpenTarget;
            this.fromNotification = fromNotification;
            this.supportMetaInfo = supportMetaInfo;
            this.openKeyboard = openKeyboard;
        }

        public final String getBotRequest() {
            return this.botRequest;
        }

        public final TargetParam getChatOpenTarget() {
            return this.chatOpenTarget;
        }

        public final ChatRequest getChatRequest() {
            return this.chatRequest;
        }

        public final boolean getFromNotification() {
            return this.fromNotification;
        }

        public final boolean getInvite() {
            return this.invite;
        }

        public final boolean getJoin() {
            return this.join;
        }

        public final LocalMessageRef getLocalMessageRef() {
            return this.localMessageRef;
        }

        public final ServerMessageRef getMessageRef() {
            return this.messageRef;
        }

        public final boolean getOpenKeyboard() {
            return this.openKeyboard;
        }

        public final boolean getOpenSearch() {
            return this.openSearch;
        }

        public final String getPayload() {
            return this.payload;
        }

        public final String getSupportMetaInfo() {
            return this.supportMetaInfo;
        }

        public final String getText() {
            return this.text;
        }

        /**
         * Compares all thirteen fields in declaration order and stops at the first difference.
         * Reference fields use null-safe areEqual and booleans use !=, while chatOpenTarget is
         * compared by reference.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OpenChat)) {
                return false;
            }
            OpenChat openChat = (OpenChat) other;
            if (!Intrinsics.areEqual(this.chatRequest, openChat.chatRequest)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.text, openChat.text)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.payload, openChat.payload)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.messageRef, openChat.messageRef)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.localMessageRef, openChat.localMessageRef)) {
                return false;
            }
            if (this.invite != openChat.invite) {
                return false;
            }
            if (this.join != openChat.join) {
                return false;
            }
            if (!Intrinsics.areEqual(this.botRequest, openChat.botRequest)) {
                return false;
            }
            if (this.openSearch != openChat.openSearch) {
                return false;
            }
            if (this.chatOpenTarget != openChat.chatOpenTarget) {
                return false;
            }
            if (this.fromNotification != openChat.fromNotification) {
                return false;
            }
            if (!Intrinsics.areEqual(this.supportMetaInfo, openChat.supportMetaInfo)) {
                return false;
            }
            if (this.openKeyboard != openChat.openKeyboard) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Takes the fields in the same order as equals: each field is added, then the running
            // total is multiplied by 31. A null field adds 0, and a boolean adds 1 for true and 0
            // for false. Example: a chatRequest hash of 1 with every other field null or false
            // gives 31^12, wrapped to int.
            int result = this.chatRequest.hashCode() * 31;
            String text = this.text;
            result = (result + (text == null ? 0 : text.hashCode())) * 31;
            String payload = this.payload;
            result = (result + (payload == null ? 0 : payload.hashCode())) * 31;
            ServerMessageRef messageRef = this.messageRef;
            result = (result + (messageRef == null ? 0 : messageRef.hashCode())) * 31;
            LocalMessageRef localMessageRef = this.localMessageRef;
            result = (result + (localMessageRef == null ? 0 : localMessageRef.hashCode())) * 31;
            result = (result + (this.invite ? 1 : 0)) * 31;
            result = (result + (this.join ? 1 : 0)) * 31;
            String botRequest = this.botRequest;
            result = (result + (botRequest == null ? 0 : botRequest.hashCode())) * 31;
            result = (result + (this.openSearch ? 1 : 0)) * 31;
            TargetParam targetParam = this.chatOpenTarget;
            result = (result + (targetParam == null ? 0 : targetParam.hashCode())) * 31;
            result = (result + (this.fromNotification ? 1 : 0)) * 31;
            String supportMetaInfo = this.supportMetaInfo;
            result = (result + (supportMetaInfo != null ? supportMetaInfo.hashCode() : 0)) * 31;
            // The last field is added without a trailing multiplication, which is why the total
            // multiplier is 31^12 and not 31^13.
            return result + (this.openKeyboard ? 1 : 0);
        }

        @Override
        public String toString() {
            return "OpenChat(chatRequest=" + this.chatRequest + ", text=" + this.text + ", payload=" + this.payload + ", messageRef=" + this.messageRef + ", localMessageRef=" + this.localMessageRef + ", invite=" + this.invite + ", join=" + this.join + ", botRequest=" + this.botRequest + ", openSearch=" + this.openSearch + ", chatOpenTarget=" + this.chatOpenTarget + ", fromNotification=" + this.fromNotification + ", supportMetaInfo=" + this.supportMetaInfo + ", openKeyboard=" + this.openKeyboard + ")";
        }
    }

    /**
     * Wraps a required chat request; equality and hash delegate to it.
     */
    public static final class OpenChatFromShortcut extends MessagingAction {
        public final ChatRequest chatRequest;

        public OpenChatFromShortcut(ChatRequest chatRequest) {
            super(null);
            Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
            this.chatRequest = chatRequest;
        }

        public final ChatRequest getChatRequest() {
            return this.chatRequest;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OpenChatFromShortcut)) {
                return false;
            }
            OpenChatFromShortcut openChatFromShortcut = (OpenChatFromShortcut) other;
            if (!Intrinsics.areEqual(this.chatRequest, openChatFromShortcut.chatRequest)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.chatRequest.hashCode();
        }

        @Override
        public String toString() {
            return "OpenChatFromShortcut(chatRequest=" + this.chatRequest + ")";
        }
    }

    /**
     * The single instance returned for either of the two chat-list action strings.
     */
    public static final class OpenChatList extends MessagingAction {
        public static final MessagingAction.OpenChatList instance = new OpenChatList();

        private OpenChatList() {
            super(null);
        }
    }

    /**
     * Wraps a required chat request; equality and hash delegate to it, and fromBundle has no
     * branch that constructs it directly.
     */
    public static final class OpenCurrentCall extends MessagingAction {
        public final ChatRequest chatRequest;

        public OpenCurrentCall(ChatRequest chatRequest) {
            super(null);
            Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
            this.chatRequest = chatRequest;
        }

        public final ChatRequest getChatRequest() {
            return this.chatRequest;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OpenCurrentCall)) {
                return false;
            }
            OpenCurrentCall openCurrentCall = (OpenCurrentCall) other;
            if (!Intrinsics.areEqual(this.chatRequest, openCurrentCall.chatRequest)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.chatRequest.hashCode();
        }

        @Override
        public String toString() {
            return "OpenCurrentCall(chatRequest=" + this.chatRequest + ")";
        }
    }

    /**
     * The single instance returned for the last-unread action string.
     */
    public static final class OpenLastUnread extends MessagingAction {
        public static final MessagingAction.OpenLastUnread instance = new OpenLastUnread();

        private OpenLastUnread() {
            super(null);
        }
    }

    /**
     * Same two-field shape as CallConfirm but a distinct type, so the two never compare equal even
     * when their fields match.
     */
    public static final class OpenOutgoingCall extends MessagingAction {
        public final ChatRequest chatRequest;

        public final CallParams params;

        public OpenOutgoingCall(ChatRequest chatRequest, CallParams params) {
            super(null);
            Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
            Intrinsics.checkNotNullParameter(params, "params");
            this.chatRequest = chatRequest;
            this.params = params;
        }

        public final ChatRequest getChatRequest() {
            return this.chatRequest;
        }

        public final CallParams getParams() {
            return this.params;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OpenOutgoingCall)) {
                return false;
            }
            OpenOutgoingCall openOutgoingCall = (OpenOutgoingCall) other;
            if (!Intrinsics.areEqual(this.chatRequest, openOutgoingCall.chatRequest)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.params, openOutgoingCall.params)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same 31-multiplier combination as CallConfirm, e.g. hashes 2 and 5 give 67.
            return this.chatRequest.hashCode() * 31 + this.params.hashCode();
        }

        @Override
        public String toString() {
            return "OpenOutgoingCall(chatRequest=" + this.chatRequest + ", params=" + this.params + ")";
        }
    }

    /**
     * The single instance returned for the settings action string.
     */
    public static final class OpenSettings extends MessagingAction {
        public static final MessagingAction.OpenSettings instance = new OpenSettings();

        private OpenSettings() {
            super(null);
        }
    }

    /**
     * The single instance returned for the profile action string.
     */
    public static final class Profile extends MessagingAction {
        public static final MessagingAction.Profile instance = new Profile();

        private Profile() {
            super(null);
        }
    }

    /**
     * Wraps required sharing data; equality, hash and text form all delegate to it.
     */
    public static final class Sharing extends MessagingAction {
        public final SharingData data;

        public Sharing(SharingData data) {
            super(null);
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        public final SharingData getData() {
            return this.data;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Sharing)) {
                return false;
            }
            Sharing sharing = (Sharing) other;
            if (!Intrinsics.areEqual(this.data, sharing.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.data.hashCode();
        }

        @Override
        public String toString() {
            return "Sharing(data=" + this.data + ")";
        }
    }
}
