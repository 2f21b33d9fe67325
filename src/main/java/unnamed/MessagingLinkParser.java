/*
 * Turns an intent's data URI into a MessagingAction wrapped in a LinkParseResult. parseUri picks a
 * route by the lower-cased scheme: messenger URIs go through messengerHandlers, http and https
 * URIs go through httpHandlers after an allowed-host check, and dialog-business URIs go straight
 * to handleBotDialog. Each handler wrapper calls back into one tryHandle method. That method runs
 * a regex over the full URI text, its path, or the fragment of a URI that normalizeUri accepts,
 * and builds the action from capture groups and query parameters. The first non-null action ends
 * the search.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;
import kotlin.text.MatchResult;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yandex.messaging.action.MessagingAction;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.ChatNamespaces;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;

public final class MessagingLinkParser {
    /**
     * Tried in order by handleHttpUri after the scheme and host checks. A handler that returns
     * null passes the URI on; any non-null action, NoAction included, ends the search.
     */
    public final List<Function1<Uri, MessagingAction>> httpHandlers;

    /**
     * Invoked on every getEnvironment call rather than once, so allowed hosts and the chat link
     * flag follow whatever environment the provider returns at parse time.
     */
    public final Function0<MessagingEnvironment> environmentProvider;

    /**
     * Per-parser store of pending calls; only tryHandleCall reads it.
     */
    public final ConfirmStore confirmStore;

    /**
     * Tried in order by handleMessengerUri for messenger-scheme URIs, with no host check; the
     * first non-null action wins.
     */
    public final List<Function1<Uri, MessagingAction>> messengerHandlers;

    public MessagingLinkParser(Function0<? extends MessagingEnvironment> environmentProvider) {
        Intrinsics.checkNotNullParameter(environmentProvider, "environmentProvider");
        this.environmentProvider = (Function0<MessagingEnvironment>) environmentProvider;
        this.confirmStore = new ConfirmStore();
        // Each wrapper holds this parser while it is still being constructed, but calls into it
        // only from invoke. Order matters here. ChatOpenLastUnreadHandler must stay before
        // ChatOpenByParamsHandler, because the open pattern also matches "/open/last_unread"; if
        // they were swapped, such links would need a chat_id and otherwise give NoAction.
        // CallHandler is last, so a pending call is consulted only when no pattern matched.
        this.messengerHandlers = CollectionsKt.listOf(new SettingsHandler(this), new UserByParamsHandler(this), new ChatListRouteHandler(this), new ChatOpenLastUnreadHandler(this), new ChatOpenByParamsHandler(this), new ChatInviteHandler(this), new ChatInviteByHashHandler(this), new JoinFragmentRouteHandler(this), new JoinPathRouteHandler(this), new CallHandler(this));
        // The same first-match rule applies to http and https links. The thread join handlers come
        // before the plain join handlers, so a URI that both kinds match is taken by a thread join
        // handler.
        this.httpHandlers = CollectionsKt.listOf(new SettingsRouteHandler(this), new SettingsByFragmentHandler(this), new EmptyMessengerPathHandler(this), new ChatListHandler(this), new JoinThreadPathHandler(this), new JoinThreadFragmentHandler(this), new JoinByFragmentHandler(this), new JoinByPathHandler(this), new ChatOpenFragmentSlashesHandler(this), new ChatOpenByPathSlashesHandler(this), new UserByFragmentSlashesHandler(this), new UserByPathSlashesHandler(this), new AliasHandler(this), new AliasFragmentHandler(this));
    }

    /**
     * Not cached: each call invokes the provider again.
     */
    public final MessagingEnvironment getEnvironment() {
        return this.environmentProvider.invoke();
    }

    public final LinkParseResult parseIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Uri sourceUri = intent.getData();
        // A missing data URI returns NotFound before analytics are reported, so only intents with
        // data are counted. The count happens even if no handler later matches.
        if (sourceUri == null) return LinkParseResult.NotFound.INSTANCE;
        Analytics.INSTANCE.reportOpenIntent();
        return parseUri(getOpenSource(intent), sourceUri);
    }

    /**
     * The source from the extras wins unless it is the default Intent source; only then are the
     * service_id, visit_id and click_id query parameters read. Example: the default source with
     * "?visit_id=7" gives IntentWithData(null, "7", null). When none of the three parameters is
     * present, the default source is kept.
     */
    public final Intention getOpenSource(Intent intent) {
        Bundle extras = intent.getExtras();
        Intention source = OpenSourceKt.getOpenSource(extras, Intention.Intent.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(source, "getOpenSource(extras, Source.Intent)");
        if (!Intrinsics.areEqual(source, Intention.Intent.INSTANCE)) return source;
        String serviceId = getQueryParam(intent.getData(), "service_id");
        String visitId = getQueryParam(intent.getData(), "visit_id");
        String clickId = getQueryParam(intent.getData(), "click_id");
        if (serviceId == null && visitId == null && clickId == null) return source;
        return new Intention.IntentWithData(serviceId, visitId, clickId);
    }

    public final MessagingAction handleHttpUri(Uri uri) {
        String scheme = uri.getScheme();
        String lowerScheme = null;
        if (scheme != null) {
            Locale US = Locale.US;
            Intrinsics.checkNotNullExpressionValue(US, "US");
            // Locale.US keeps lower-casing independent of the device locale, so "HTTPS" becomes
            // "https" on every device.
            String loweredScheme = scheme.toLowerCase(US);
            Intrinsics.checkNotNullExpressionValue(loweredScheme, "this as java.lang.String).toLowerCase(locale)");
            lowerScheme = loweredScheme;
        }
        boolean isHttp = false;
        if (lowerScheme != null) {
            // A prefix check, so both http and https pass; parseUri routes only those two schemes
            // here.
            if (StringsKt.startsWith(lowerScheme, "http", false)) {
                isHttp = true;
            }
        }
        if (!isHttp) {
            // Where assertions are active, a wrong scheme fails loudly; otherwise it quietly
            // yields null.
            if (!Assertions.isDisabled()) {
                Assertions.fail("Wrong scheme: " + uri.getScheme());
            }
            return null;
        }
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        // The host must equal an allowed entry exactly. A null array rejects every host, and a
        // rejected host is set to null so that the next check returns null.
        String[] allowedHosts = getEnvironment().getAllowedHosts();
        if (!(allowedHosts != null ? ArraysKt.contains(allowedHosts, host) : false)) {
            host = null;
        }
        if (host == null) {
            return null;
        }
        // Indexed loop that throws ConcurrentModificationException if the list size changes while
        // iterating. An empty list gives lastIndex -1 and returns null at once.
        int size = this.httpHandlers.size();
        int index = 0;
        int lastIndex = CollectionsKt.getLastIndex(this.httpHandlers);
        if (lastIndex < 0) return null;
        while (true) {
            int nextIndex = index + 1;
            if (this.httpHandlers.size() != size) throw new ConcurrentModificationException();
            MessagingAction action = this.httpHandlers.get(index).invoke(uri);
            // NoAction is non-null, so a handler that matches its pattern but lacks required
            // parameters still stops the search.
            if (action != null) {
                return action;
            }
            if (index == lastIndex) {
                return null;
            }
            index = nextIndex;
        }
    }

    public final LinkParseResult parseUri(Intention source, Uri uri) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(uri, "uri");
        String scheme = uri.getScheme();
        String lowerScheme = null;
        if (scheme != null) {
            Locale US = Locale.US;
            Intrinsics.checkNotNullExpressionValue(US, "US");
            String loweredScheme = scheme.toLowerCase(US);
            Intrinsics.checkNotNullExpressionValue(loweredScheme, "this as java.lang.String).toLowerCase(locale)");
            lowerScheme = loweredScheme;
        }
        if (lowerScheme != null) {
            MessagingAction messagingAction = null;
            boolean supported = true;
            // Only these four schemes are supported; any other scheme, or a null scheme, falls
            // through to the debug log below.
            switch (lowerScheme) {
                case "messenger":
                    messagingAction = handleMessengerUri(uri);
                    break;
                case "http":
                    messagingAction = handleHttpUri(uri);
                    break;
                case "dialog-business":
                    messagingAction = handleBotDialog(uri);
                    break;
                case "https":
                    messagingAction = handleHttpUri(uri);
                    break;
                default:
                    supported = false;
                    break;
            }
            if (supported) {
                // A null action means no handler matched. Any non-null action, NoAction included,
                // is reported as Found along with its onboarding decision.
                if (messagingAction == null) {
                    return LinkParseResult.NotFound.INSTANCE;
                }
                return new LinkParseResult.Found(source, messagingAction, shouldSkipOnboarding(uri, messagingAction));
            }
        }
        if (!DebugLog.isEnabled()) return LinkParseResult.NotFound.INSTANCE;
        // Logged only when debug logging is on; a null scheme is printed as "null".
        DebugLog.log("MessagingLinkParser", "Unsupported url scheme " + lowerScheme);
        return LinkParseResult.NotFound.INSTANCE;
    }

    /**
     * The skip_onboarding flag forces true for any action. Otherwise only OpenChat qualifies. A
     * ChatId2 request skips when its id fails ChatNamespaces.isValidId, a UserTarget request
     * always skips, and every other request type does not.
     */
    public final boolean shouldSkipOnboarding(Uri uri, MessagingAction messagingAction) {
        if (getBooleanQueryParam(uri, "skip_onboarding")) return true;
        if (!(messagingAction instanceof MessagingAction.OpenChat)) {
            return false;
        }
        ChatRequest chatRequest = ((MessagingAction.OpenChat)messagingAction).getChatRequest();
        if (chatRequest instanceof ChatId2) return !ChatNamespaces.isValidId(((ChatId2)chatRequest).id());
        return chatRequest instanceof UserTarget;
    }

    /**
     * Same first-match loop as handleHttpUri, but with no scheme or host check; parseUri calls it
     * only for the messenger scheme.
     */
    public final MessagingAction handleMessengerUri(Uri uri) {
        int size = this.messengerHandlers.size();
        int index = 0;
        int lastIndex = CollectionsKt.getLastIndex(this.messengerHandlers);
        if (lastIndex < 0) return null;
        while (true) {
            int nextIndex = index + 1;
            if (this.messengerHandlers.size() != size) throw new ConcurrentModificationException();
            MessagingAction action = this.messengerHandlers.get(index).invoke(uri);
            if (action != null) {
                return action;
            }
            if (index == lastIndex) {
                return null;
            }
            index = nextIndex;
        }
    }

    /**
     * Matches the path, not the full URI, with an unanchored find, so the alias segment may follow
     * any prefix. Example: path "/chat/c/~team/42" gives group 1 "team" and group 2 "42", so the
     * action opens alias "team" at message 42. The path "/m/team" leaves group 2 empty and the
     * message reference null. The text and context query parameters are copied onto the action.
     */
    public final MessagingAction tryHandleAlias(final Uri uri) {
        String path = uri.getPath();
        final class AliasPathLambda extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
            AliasPathLambda() {
                super(1);
            }

            @Override
            public final MessagingAction invoke(MatchResult args) {
                ServerMessageRef serverMessageRef;
                Intrinsics.checkNotNullParameter(args, "args");
                MatchResult.Destructured destructured = args.getDestructured();
                String chatId = destructured.getMatch().getGroupValues().get(1);
                String messageId = destructured.getMatch().getGroupValues().get(2);

                AliasId aliasId = ChatIdsKt.toAliasId(chatId);
                // Kotlin reports an unmatched optional group as an empty string, so this length
                // check is what turns a missing message number into a null reference.
                if (messageId.length() > 0) {
                    serverMessageRef = new ServerMessageRef(Long.parseLong(messageId));
                } else {
                    serverMessageRef = null;
                }
                String text = getQueryParam(uri, "text");
                String context = getQueryParam(uri, "context");
                return new MessagingAction.OpenChat(aliasId, text, null, serverMessageRef, null, false, false, null, false, null, false, context, false, 6132, null);
            }
        }
        return path != null ? matchRegex(path, "/(?:chat/c|m|messenger/c)/~?([a-z0-9-._]+)/?(\\d*)?", new AliasPathLambda()) : null;
    }

    /**
     * The pattern is anchored only at the end of the path. Group 1 accepts the four chat id shapes
     * of the alternation, and group 2 is an optional message number. Example:
     * "/chat/chats/1/2/abc/15" gives chat id "1/2/abc" and message 15.
     */
    public final MessagingAction tryHandleChatOpenByPathSlashes(final Uri uri) {
        String path = uri.getPath();
        final class ChatOpenByPathLambda extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
            ChatOpenByPathLambda() {
                super(1);
            }

            @Override
            public final MessagingAction invoke(MatchResult args) {
                ServerMessageRef serverMessageRef;
                Intrinsics.checkNotNullParameter(args, "args");
                MatchResult.Destructured destructured = args.getDestructured();
                String chatId = destructured.getMatch().getGroupValues().get(1);
                String messageId = destructured.getMatch().getGroupValues().get(2);

                ChatId2 chatId2 = ChatIdsKt.toChatId(chatId);

                String text = getQueryParam(uri, "text");
                if (messageId.length() > 0) {
                    serverMessageRef = new ServerMessageRef(Long.parseLong(messageId));
                } else {
                    serverMessageRef = null;
                }
                String context = getQueryParam(uri, "context");
                return new MessagingAction.OpenChat(chatId2, text, null, serverMessageRef, null, false, false, null, false, null, false, context, false, 6132, null);
            }
        }
        return path != null ? matchRegex(path, "(?:/?messenger|/?chat)(?:/?#)?/?/chats/(\\d{1,2}/\\d+/[a-z0-9-_]+|[a-z0-9-]+_[a-z0-9-]+|\\d{3,}/\\d+/[a-z0-9-_]+_\\d+|110/0/[a-z0-9-]+_[a-z0-9-]+_\\d+)/?(\\d*)?/?$", new ChatOpenByPathLambda()) : null;
    }

    public final MessagingAction tryHandleSettings(Uri uri) {
        return matchUri(uri, "(?:http[s]?|messenger)://(?:[a-zA-Z.-]+/)?(?:/?messenger|chat)?(?:/?#)?/?settings/?.*", OpenSettingsLambda.INSTANCE);
    }

    public final MessagingAction tryHandleSettingsByFragment(Uri uri) {
        String messengerFragment = getMessengerFragment(uri);
        return messengerFragment != null ? matchRegex(messengerFragment, "/settings/?.*", OpenSettingsDefaultLambda.INSTANCE) : null;
    }

    /**
     * A trailing "/digits" segment is allowed but ignored; only group 1 becomes the bot id.
     * Example: "/chat/user/robot/3" opens bot "robot".
     */
    public final MessagingAction tryHandleUserByPathSlashes(final Uri uri) {
        String path = uri.getPath();
        final class UserPathLambda extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
            UserPathLambda() {
                super(1);
            }

            @Override
            public final MessagingAction invoke(MatchResult args) {
                Intrinsics.checkNotNullParameter(args, "args");
                String userId = args.getDestructured().getMatch().getGroupValues().get(1);
                return new MessagingAction.OpenChat(ChatIdsKt.toBotId(userId), getQueryParam(uri, "text"), null, null, null, false, false, null, false, null, false, getQueryParam(uri, "context"), false, 6140, null);
            }
        }
        return path != null ? matchRegex(path, "(?:/?messenger|/?chat)(?:/?#)?/?/user/([a-z0-9-_]+)(?:/\\d*)?/?$", new UserPathLambda()) : null;
    }

    /**
     * Builds the same alias action as tryHandleAlias, but from the normalized fragment and
     * anchored at its end. Example: fragment "/c/~team/42" opens alias "team" at message 42.
     */
    public final MessagingAction tryHandleAliasFragment(final Uri uri) {
        String messengerFragment = getMessengerFragment(uri);
        final class AliasFragmentLambda extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
            AliasFragmentLambda() {
                super(1);
            }

            @Override
            public final MessagingAction invoke(MatchResult args) {
                ServerMessageRef serverMessageRef;
                Intrinsics.checkNotNullParameter(args, "args");
                MatchResult.Destructured destructured = args.getDestructured();
                String chatId = destructured.getMatch().getGroupValues().get(1);
                String messageId = destructured.getMatch().getGroupValues().get(2);

                AliasId aliasId = ChatIdsKt.toAliasId(chatId);
                if (messageId.length() > 0) {
                    serverMessageRef = new ServerMessageRef(Long.parseLong(messageId));
                } else {
                    serverMessageRef = null;
                }
                String text = getQueryParam(uri, "text");
                String context = getQueryParam(uri, "context");
                return new MessagingAction.OpenChat(aliasId, text, null, serverMessageRef, null, false, false, null, false, null, false, context, false, 6132, null);
            }
        }
        return messengerFragment != null ? matchRegex(messengerFragment, "/c/~?([a-z0-9-._]+)/?(\\d*)?/?$", new AliasFragmentLambda()) : null;
    }

    /**
     * No pattern is used here: the confirm store decides whether the URI belongs to a pending
     * call, and the action carries that call's chat request and parameters. The result is null
     * when nothing is pending for the URI.
     */
    public final MessagingAction tryHandleCall(Uri uri) {
        ConfirmStore.PendingCall pendingCall = this.confirmStore.findPendingCall(uri);
        if (pendingCall == null) return null;
        return new MessagingAction.CallConfirm(pendingCall.getChatRequest(), pendingCall.getCallParams());
    }

    /**
     * The sixth constructor argument, the slot makeChatOpenAction fills with its invite flag, is
     * true here. The pattern is not end-anchored. Example: "/chat/join/abc/7" gives hash "abc" and
     * message 7, while "/chat/join/abc/7/9" is claimed earlier in the http list by the thread join
     * handler.
     */
    public final MessagingAction tryHandleJoinByPath(final Uri uri) {
        String path = uri.getPath();
        final class JoinPathLambda extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
            JoinPathLambda() {
                super(1);
            }

            @Override
            public final MessagingAction invoke(MatchResult args) {
                ServerMessageRef serverMessageRef;
                Intrinsics.checkNotNullParameter(args, "args");
                MatchResult.Destructured destructured = args.getDestructured();
                String hash = destructured.getMatch().getGroupValues().get(1);
                String messageId = destructured.getMatch().getGroupValues().get(2);

                InviteHash inviteHash = ChatIdsKt.toInviteHash(hash);
                String text = getQueryParam(uri, "text");
                if (messageId.length() > 0) {
                    serverMessageRef = new ServerMessageRef(Long.parseLong(messageId));
                } else {
                    serverMessageRef = null;
                }
                String context = getQueryParam(uri, "context");
                return new MessagingAction.OpenChat(inviteHash, text, null, serverMessageRef, null, true, false, null, false, null, false, context, false, 6100, null);
            }
        }
        return path != null ? matchRegex(path, "(?:/?messenger|/?chat)(?:/?#)?/?/join/([a-z0-9-_]+)/?(\\d*)", new JoinPathLambda()) : null;
    }

    /**
     * In the messenger list no thread handler runs first, so there a fragment "/join/abc/7/9"
     * becomes a plain join of "abc" at message 7, because the pattern stops after the first
     * number.
     */
    public final MessagingAction tryHandleJoinByFragment(final Uri uri) {
        String messengerFragment = getMessengerFragment(uri);
        final class JoinFragmentLambda extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
            JoinFragmentLambda() {
                super(1);
            }

            @Override
            public final MessagingAction invoke(MatchResult args) {
                ServerMessageRef serverMessageRef;
                Intrinsics.checkNotNullParameter(args, "args");
                MatchResult.Destructured destructured = args.getDestructured();
                String hash = destructured.getMatch().getGroupValues().get(1);
                String messageId = destructured.getMatch().getGroupValues().get(2);

                InviteHash inviteHash = ChatIdsKt.toInviteHash(hash);
                String text = getQueryParam(uri, "text");
                if (messageId.length() > 0) {
                    serverMessageRef = new ServerMessageRef(Long.parseLong(messageId));
                } else {
                    serverMessageRef = null;
                }
                String context = getQueryParam(uri, "context");
                return new MessagingAction.OpenChat(inviteHash, text, null, serverMessageRef, null, true, false, null, false, null, false, context, false, 6100, null);
            }
        }
        return messengerFragment != null ? matchRegex(messengerFragment, "/join/([a-z0-9-_]+)/?(\\d*)?", new JoinFragmentLambda()) : null;
    }

    /**
     * Needs three slash-separated segments after join, and both digit groups may be empty.
     * Example: "/chat/join/abc/5/9" passes "abc", "5" and "9" to JoinThreadPathLambda.
     */
    public final MessagingAction tryHandleJoinThreadByPath(Uri uri) {
        String path = uri.getPath();
        return path != null ? matchRegex(path, "(?:/?messenger|chat)?(?:/?#)?/join/([a-z0-9-_]+)/(\\d*)/(\\d*)", JoinThreadPathLambda.INSTANCE) : null;
    }

    /**
     * Fragment form of the thread join. Example: fragment "/join/abc/5/9" gives groups "abc", "5"
     * and "9" for JoinThreadPathOptionalLambda.
     */
    public final MessagingAction tryHandleJoinThreadByFragment(Uri uri) {
        String messengerFragment = getMessengerFragment(uri);
        return messengerFragment != null ? matchRegex(messengerFragment, "/join/([a-z0-9-_]+)/(\\d*)/(\\d*)", JoinThreadPathOptionalLambda.INSTANCE) : null;
    }

    public final MessagingAction tryHandleUserByParams(final Uri uri) {
        final class UserParamsLambda extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
            UserParamsLambda() {
                super(1);
            }

            @Override
            public final MessagingAction invoke(MatchResult it) {
                MessagingAction mOpenChatinstance;
                Intrinsics.checkNotNullParameter(it, "it");
                String queryParam = getFirstQueryParam(uri, "user_id", "userId");
                if (queryParam == null) {
                    return MessagingAction.NoAction.instance;
                }
                mOpenChatinstance = new MessagingAction.OpenChat(ChatIdsKt.toBotId(queryParam), getQueryParam(uri, "text"), getQueryParam(uri, "payload"), null, null, getBooleanQueryParam(uri, "invite"), false, null, false, null, false, getQueryParam(uri, "context"), false, 6104, null);
                return mOpenChatinstance;
            }
        }
        return matchUri(uri, "(?:http[s]?|messenger)://(?:[a-zA-Z.-]+/)?(?:/?messenger|chat)?(?:/?#)?user/?.+", new UserParamsLambda());
    }

    /**
     * Needs "/open" followed by a slash or question mark, then delegates to makeChatOpenAction
     * without the invite flag; a missing chat_id gives NoAction.
     */
    public final MessagingAction tryHandleChatOpenByParams(final Uri uri) {
        final class ChatOpenParamsLambda extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
            ChatOpenParamsLambda() {
                super(1);
            }

            @Override
            public final MessagingAction invoke(MatchResult it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return makeChatOpenAction(uri, false);
            }
        }
        return matchUri(uri, "(?:http[s]?|messenger)://(?:[a-zA-Z.-]+/)?(?:/?messenger|/?chat)(?:/?#)?/?/open[/?].*", new ChatOpenParamsLambda());
    }

    public final MessagingAction tryHandleChatOpenLastUnread(Uri uri) {
        return matchUri(uri, "(?:http[s]?|messenger)://(?:[a-zA-Z.-]+/)?(?:/?messenger|/?chat)(?:/?#)?/?/open/last_unread/?.*", OpenLastUnreadLambda.INSTANCE);
    }

    /**
     * Same regex shape as the open handler, but on "/invite" followed by a slash or question mark,
     * which excludes "/invite_byhash". makeChatOpenAction then sets the invite flag.
     */
    public final MessagingAction tryHandleChatInvite(final Uri uri) {
        final class InviteLinkLambda extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
            InviteLinkLambda() {
                super(1);
            }

            @Override
            public final MessagingAction invoke(MatchResult it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return makeChatOpenAction(uri, true);
            }
        }
        return matchUri(uri, "(?:http[s]?|messenger)://(?:[a-zA-Z.-]+/)?(?:/?messenger|/?chat)(?:/?#)?/?/invite[/?].*", new InviteLinkLambda());
    }

    /**
     * Requires an invite_hash parameter, read with quotes stripped; without it, the match yields
     * NoAction. The text, payload, target and context parameters are copied onto the invite
     * action.
     */
    public final MessagingAction tryHandleChatInviteByHash(final Uri uri) {
        final class ChatInviteLambda extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
            ChatInviteLambda() {
                super(1);
            }

            @Override
            public final MessagingAction invoke(MatchResult it) {
                MessagingAction action;
                Intrinsics.checkNotNullParameter(it, "it");
                String inviteHashParam = getQueryParam(uri, "invite_hash");
                if (inviteHashParam != null) {
                    InviteHash inviteHash = ChatIdsKt.toInviteHash(inviteHashParam);
                    String text = getQueryParam(uri, "text");
                    String payload = getQueryParam(uri, "payload");
                    TargetParam target = TargetParam.Companion.parse(getQueryParam(uri, "target"));
                    String context = getQueryParam(uri, "context");
                    action = new MessagingAction.OpenChat(inviteHash, text, payload, null, null, true, false, null, false, target, false, context, false, 5592, null);
                } else {
                    action = MessagingAction.NoAction.instance;
                }
                return action;
            }
        }
        return matchUri(uri, "(?:http[s]?|messenger)://(?:[a-zA-Z.-]+/)?(?:/?messenger|/?chat)(?:/?#)?/?/invite_byhash/?.*", new ChatInviteLambda());
    }

    /**
     * Whole-URI match on a "/list" segment after the messenger or chat prefix. Anything may
     * follow, and the result is always the chat-list action.
     */
    public final MessagingAction tryHandleChatList(Uri uri) {
        return matchUri(uri, "(?:http[s]?|messenger)://(?:[a-zA-Z.-]+/)?(?:/?messenger|/?chat)(?:/?#)?/?/list/?.*", OpenChatListLambda.INSTANCE);
    }

    /**
     * Fragment form of the user link. Example: fragment "/user/robot/3" opens bot "robot", and the
     * digits are ignored.
     */
    public final MessagingAction tryHandleUserByFragmentSlashes(final Uri uri) {
        String messengerFragment = getMessengerFragment(uri);
        final class UserFragmentLambda extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
            UserFragmentLambda() {
                super(1);
            }

            @Override
            public final MessagingAction invoke(MatchResult args) {
                Intrinsics.checkNotNullParameter(args, "args");
                String userId = args.getDestructured().getMatch().getGroupValues().get(1);
                return new MessagingAction.OpenChat(ChatIdsKt.toBotId(userId), getQueryParam(uri, "text"), null, null, null, false, false, null, false, null, false, getQueryParam(uri, "context"), false, 6140, null);
            }
        }
        return messengerFragment != null ? matchRegex(messengerFragment, "/user/([a-z0-9-_]+)(?:/\\d*)?/?$", new UserFragmentLambda()) : null;
    }

    /**
     * Fragment form of tryHandleChatOpenByPathSlashes with the same four id shapes. Example:
     * fragment "/chats/a-1_b-2" matches the second shape and opens chat "a-1_b-2" with no message
     * reference.
     */
    public final MessagingAction tryHandleChatOpenByFragmentSlashes(final Uri uri) {
        String messengerFragment = getMessengerFragment(uri);
        final class ChatOpenFragmentLambda extends Lambda<MessagingAction> implements Function1<MatchResult, MessagingAction> {
            ChatOpenFragmentLambda() {
                super(1);
            }

            @Override
            public final MessagingAction invoke(MatchResult args) {
                ServerMessageRef serverMessageRef;
                Intrinsics.checkNotNullParameter(args, "args");
                MatchResult.Destructured destructured = args.getDestructured();
                String match = destructured.getMatch().getGroupValues().get(1);
                String messageId = destructured.getMatch().getGroupValues().get(2);

                ChatId2 chatId = ChatIdsKt.toChatId(match);
                String text = getQueryParam(uri, "text");
                if (messageId.length() > 0) {
                    serverMessageRef = new ServerMessageRef(Long.parseLong(messageId));
                } else {
                    serverMessageRef = null;
                }
                String context = getQueryParam(uri, "context");
                return new MessagingAction.OpenChat(chatId, text, null, serverMessageRef, null, false, false, null, false, null, false, context, false, 6132, null);
            }
        }
        return messengerFragment != null ? matchRegex(messengerFragment, "/chats/(\\d{1,2}/\\d+/[a-z0-9-_]+|[a-z0-9-]+_[a-z0-9-]+|\\d{3,}/\\d+/[a-z0-9-_]+_\\d+|110/0/[a-z0-9-]+_[a-z0-9-]+_\\d+)/?(\\d*)?/?$", new ChatOpenFragmentLambda()) : null;
    }

    public final MessagingAction tryHandleEmptyMessengerPath(Uri uri) {
        return matchUri(uri, "(?:http[s]?|messenger)://(?:[a-zA-Z.-]+/)?messenger/?$", OpenChatListDefaultLambda.INSTANCE);
    }

    /**
     * Null when normalizeUri rejects the URI or the URI has no fragment, which makes every
     * fragment handler return null.
     */
    public final String getMessengerFragment(Uri uri) {
        Uri normalizedUri = normalizeUri(uri);
        return normalizedUri != null ? normalizedUri.getFragment() : null;
    }

    /**
     * Returns the query parameter with surrounding quotes removed.
     */
    public final String getQueryParam(Uri uri, String param) {
        String value = null;
        if (uri != null) {
            try {
                String queryParameter = uri.getQueryParameter(param);
                // Quotes are removed only when present at both ends: a value wrapped in double
                // quotes loses them, while one with a quote on only one side is kept as is.
                if (queryParameter != null) {
                    value = StringsKt.removeSurrounding(queryParameter, "\"");
                }
            } catch (UnsupportedOperationException e) {
                // Opaque URIs have no query parameters.
            }
        }
        return value;
    }

    public final String getFirstQueryParam(Uri uri, String... params) {
        // Names are tried in the given order; any non-null value, even an empty one, ends the
        // search.
        for (String param : params) {
            String value = getQueryParam(uri, param);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * A null URI, an absent parameter and an opaque URI, whose exception is swallowed, all read as
     * false.
     */
    public final boolean getBooleanQueryParam(Uri uri, String param) {
        if (uri == null) {
            return false;
        }
        boolean flag = false;
        try {
            flag = uri.getBooleanQueryParameter(param, false);
        } catch (UnsupportedOperationException e) {
        }
        return flag;
    }

    /**
     * Shared by the open and invite handlers, which differ only in the invite flag. Without
     * chat_id the result is NoAction, which still counts as a match for the handler loops.
     */
    public final MessagingAction makeChatOpenAction(Uri uri, boolean invite) {
        String queryParam = getQueryParam(uri, "chat_id");
        MessagingAction action;
        if (queryParam != null) {
            ChatId2 chatId = ChatIdsKt.toChatId(queryParam);
            String text = getQueryParam(uri, "text");
            String payload = getQueryParam(uri, "payload");
            TargetParam target = TargetParam.Companion.parse(getQueryParam(uri, "target"));
            String context = getQueryParam(uri, "context");
            action = new MessagingAction.OpenChat(chatId, text, payload, null, null, invite, false, null, false, target, false, context, false, 5592, null);
        } else {
            action = MessagingAction.NoAction.instance;
        }
        return action;
    }

    /**
     * Only the dialog-business scheme reaches this method. Without bot_id the result is NoAction,
     * which parseUri still reports as Found. Otherwise bot_request is carried alongside text,
     * payload and context.
     */
    public final MessagingAction handleBotDialog(Uri uri) {
        String queryParam = getQueryParam(uri, "bot_id");
        if (queryParam == null) {
            return MessagingAction.NoAction.instance;
        }
        return new MessagingAction.OpenChat(ChatIdsKt.toBotId(queryParam), getQueryParam(uri, "text"), getQueryParam(uri, "payload"), null, null, false, false, getQueryParam(uri, "bot_request"), false, null, false, getQueryParam(uri, "context"), false, 6008, null);
    }

    public final Uri normalizeUri(Uri uri) {
        boolean matches = false;
        String scheme = uri.getScheme();
        String lowerScheme = null;
        if (scheme != null) {
            Intrinsics.checkNotNullExpressionValue(scheme, "scheme");
            Locale US = Locale.US;
            Intrinsics.checkNotNullExpressionValue(US, "US");
            String loweredScheme = scheme.toLowerCase(US);
            Intrinsics.checkNotNullExpressionValue(loweredScheme, "this as java.lang.String).toLowerCase(locale)");
            lowerScheme = loweredScheme;
        }
        if (Intrinsics.areEqual(lowerScheme, "messenger")) {
            String host = uri.getHost();
            if (host != null) {
                Regex regex = new Regex("(?:/?messenger|/?chat)(?:/?#)?/?");
                Intrinsics.checkNotNullExpressionValue(host, "host");
                matches = regex.find(host, 0) != null;
            }
        } else {
            String path = uri.getPath();
            if (path != null) {
                if (ChatLinkFlags.isEnabled(getEnvironment())) {
                    // "/?" matches any path, so every path is accepted here
                    Regex regex = new Regex("/?");
                    Intrinsics.checkNotNullExpressionValue(path, "path");
                    if (regex.find(path, 0) != null) {
                        return uri;
                    }
                }
                Regex regex = new Regex("(?:/?messenger|/?chat)(?:/?#)?/?");
                Intrinsics.checkNotNullExpressionValue(path, "path");
                matches = regex.find(path, 0) != null;
            }
        }
        if (!matches) {
            return null;
        }
        return uri;
    }

    public final MessagingAction matchUri(Uri uri, String regex, Function1<? super MatchResult, ? extends MessagingAction> action) {
        // Uses the full string form, so scheme, host, query and fragment all take part in the
        // match.
        String uriText = uri.toString();
        Intrinsics.checkNotNullExpressionValue(uriText, "toString()");
        return matchRegex(uriText, regex, action);
    }

    /**
     * Matches [input] using [regex]. Calls [action] if the match succeeds.
     */
    public final MessagingAction matchRegex(String input, String regex, Function1<? super MatchResult, ? extends MessagingAction> action) {
        // find returns the first match anywhere, so a pattern without ^ or $ can match a
        // substring, and the regex is compiled again on every call. A null result sends the
        // handler loops on to the next handler.
        MatchResult find = new Regex(regex).find(input, 0);
        if (find == null) {
            return null;
        }
        return action.invoke(find);
    }
}
