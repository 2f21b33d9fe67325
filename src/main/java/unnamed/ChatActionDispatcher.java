/*
 * Turns chat operations requested on any thread into work on one logic Handler. Most public
 * methods null-check their required arguments on the caller's thread, then post a Runnable that,
 * on the handler's thread, either builds an action and adds it to the ActionsHolder or calls the
 * PendingMessageQueue directly. Both targets come from BrickProviders behind Kotlin lazy
 * delegates, so neither is fetched until a posted runnable first needs it. Other services are held
 * from construction and passed into the actions that use them. Runnables posted from one thread to
 * the same Handler run in posting order.
 */
package unnamed;

import android.os.Handler;

import com.yandex.messaging.internal.LocalMessageRef;
import com.yandex.messaging.internal.MessageRef;
import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.PrivacyBucket;
import com.yandex.messaging.internal.entities.message.calls.CallParams;
import com.yandex.messaging.internal.pending.PendingMessageQueue;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatActionDispatcher {

    /**
     * Handler provider; every posting method calls get() on the caller's thread, and the result is
     * not kept in this class.
     */
    public final BrickProvider<Handler> logicHandlerLazy;

    /**
     * Read only by the actionsHolderDelegate initializer, through actionsHolderLazyOf.
     */
    public final BrickProvider<ActionsHolder> actionsHolderLazy;

    /**
     * Read only by the pendingMessageQueueDelegate initializer; the queue serves
     * addPendingMessage, cancelPendingMessage and pinMessage with a LocalMessageRef.
     */
    public final BrickProvider<PendingMessageQueue> pendingMessageQueueLazy;

    /**
     * Handed to ForwardMessagesAction, LeaveChatAction, LoadChatSettingsAction,
     * ShowNameApprovalBannerAction and StartChatSessionAction as each is built on the logic
     * thread.
     */
    public final CacheStorage messengerCacheStorage;

    /**
     * Passed to LoadChatByIdAction and RefreshChatAction.
     */
    public final SdkPreferenceStore sdkPreferenceStore;

    /**
     * Passed to ScheduleMessageAction and StartChatSessionAction.
     */
    public final StorageDatabase appDatabase;

    /**
     * Passed to ForwardMessagesAction and ScheduleMessageAction.
     */
    public final Analytics2 analytics;

    /**
     * Its scheduleMarkSeen runs synchronously inside showNameApprovalBanner, on the caller's
     * thread rather than the logic handler.
     */
    public final BannerSeenTracker nameApprovingBannerConditions;

    /**
     * Gate for showNameApprovalBanner: while isUnavailable() returns true, that method does
     * nothing.
     */
    public final ProfileRemovedDispatcher profileRemovedDispatcher;

    /**
     * Passed to LoadChatByIdAction and RefreshChatAction together with the preference store.
     */
    public final OrganizationChangeReporter organizationChangeReporter;

    public final OnboardingStatus onboardingStatus;

    /**
     * Synchronized Kotlin lazy over actionsHolderLazy: the first getActionsHolder call fetches
     * from the provider, and later calls reuse that result.
     */
    public final Lazy actionsHolderDelegate;

    /**
     * Same lazy scheme as actionsHolderDelegate, applied to the pending message queue.
     */
    public final Lazy pendingMessageQueueDelegate;

    /**
     * Rejects any null dependency with Kotlin's parameter check before storing it. The two lazy
     * delegates are created last and do not call their providers here, so building this object
     * creates neither the ActionsHolder nor the queue.
     */
    public ChatActionDispatcher(BrickProvider<Handler> logicHandlerLazy, BrickProvider<ActionsHolder> actionsHolderLazy,
            BrickProvider<PendingMessageQueue> pendingMessageQueueLazy, CacheStorage messengerCacheStorage,
            SdkPreferenceStore sdkPreferenceStore, StorageDatabase appDatabase, Analytics2 analytics,
            BannerSeenTracker nameApprovingBannerConditions, ProfileRemovedDispatcher profileRemovedDispatcher,
            OrganizationChangeReporter organizationChangeReporter, OnboardingStatus onboardingStatus) {
        Intrinsics.checkNotNullParameter(logicHandlerLazy, "logicHandlerLazy");
        Intrinsics.checkNotNullParameter(actionsHolderLazy, "actionsHolderLazy");
        Intrinsics.checkNotNullParameter(pendingMessageQueueLazy, "pendingMessageQueueLazy");
        Intrinsics.checkNotNullParameter(messengerCacheStorage, "messengerCacheStorage");
        Intrinsics.checkNotNullParameter(sdkPreferenceStore, "sdkPreferenceStore");
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(nameApprovingBannerConditions, "nameApprovingBannerConditions");
        Intrinsics.checkNotNullParameter(profileRemovedDispatcher, "profileRemovedDispatcher");
        Intrinsics.checkNotNullParameter(organizationChangeReporter, "organizationChangeReporter");
        Intrinsics.checkNotNullParameter(onboardingStatus, "onboardingStatus");
        this.logicHandlerLazy = logicHandlerLazy;
        this.actionsHolderLazy = actionsHolderLazy;
        this.pendingMessageQueueLazy = pendingMessageQueueLazy;
        this.messengerCacheStorage = messengerCacheStorage;
        this.sdkPreferenceStore = sdkPreferenceStore;
        this.appDatabase = appDatabase;
        this.analytics = analytics;
        this.nameApprovingBannerConditions = nameApprovingBannerConditions;
        this.profileRemovedDispatcher = profileRemovedDispatcher;
        this.organizationChangeReporter = organizationChangeReporter;
        this.onboardingStatus = onboardingStatus;
        // Initializer for actionsHolderDelegate; the cast is needed because the static accessor
        // returns a raw BrickProvider.
        final class ActionsHolderInitializer extends Lambda<ActionsHolder> implements Function0<ActionsHolder> {
            @Override
            public final ActionsHolder invoke() {
                return (ActionsHolder) ChatActionDispatcher.actionsHolderLazyOf(ChatActionDispatcher.this).get();
            }

            /**
             * Arity 0 for Kotlin's Lambda base, matching Function0.
             */
            public ActionsHolderInitializer() {
                super(0);
            }
        }
        this.actionsHolderDelegate = LazyKt.lazy(new ActionsHolderInitializer());
        // Mirror of ActionsHolderInitializer for the queue; the cast again offsets the raw
        // provider type.
        final class PendingMessageQueueInitializer extends Lambda<PendingMessageQueue>
                implements Function0<PendingMessageQueue> {
            @Override
            public final PendingMessageQueue invoke() {
                return (PendingMessageQueue) ChatActionDispatcher.pendingMessageQueueLazyOf(ChatActionDispatcher.this).get();
            }

            public PendingMessageQueueInitializer() {
                super(0);
            }
        }
        this.pendingMessageQueueDelegate = LazyKt.lazy(new PendingMessageQueueInitializer());
    }

    /**
     * The static accessors let the anonymous runnables and local initializers read this instance's
     * members. This one resolves the lazy delegate, so its first call creates the ActionsHolder.
     */
    public static final ActionsHolder actionsHolderOf(ChatActionDispatcher chatActionDispatcher) {
        return chatActionDispatcher.getActionsHolder();
    }

    /**
     * Returns the provider itself, not a resolved holder; its one caller here is the lazy
     * initializer.
     */
    public static final BrickProvider actionsHolderLazyOf(ChatActionDispatcher chatActionDispatcher) {
        return chatActionDispatcher.actionsHolderLazy;
    }

    public static final Analytics2 analyticsOf(ChatActionDispatcher chatActionDispatcher) {
        return chatActionDispatcher.analytics;
    }

    public static final StorageDatabase appDatabaseOf(ChatActionDispatcher chatActionDispatcher) {
        return chatActionDispatcher.appDatabase;
    }

    public static final CacheStorage messengerCacheStorageOf(ChatActionDispatcher chatActionDispatcher) {
        return chatActionDispatcher.messengerCacheStorage;
    }

    public static final OrganizationChangeReporter organizationChangeReporterOf(ChatActionDispatcher chatActionDispatcher) {
        return chatActionDispatcher.organizationChangeReporter;
    }

    /**
     * Goes through the lazy delegate, so the first posted queue operation creates the
     * PendingMessageQueue.
     */
    public static final PendingMessageQueue pendingMessageQueueOf(ChatActionDispatcher chatActionDispatcher) {
        return chatActionDispatcher.getPendingMessageQueue();
    }

    public static final BrickProvider pendingMessageQueueLazyOf(ChatActionDispatcher chatActionDispatcher) {
        return chatActionDispatcher.pendingMessageQueueLazy;
    }

    public static final SdkPreferenceStore sdkPreferenceStoreOf(ChatActionDispatcher chatActionDispatcher) {
        return chatActionDispatcher.sdkPreferenceStore;
    }

    /**
     * The cast is needed because the delegate is a raw Lazy; after the first call the cached
     * holder is returned.
     */
    public final ActionsHolder getActionsHolder() {
        return (ActionsHolder) this.actionsHolderDelegate.getValue();
    }

    public final PendingMessageQueue getPendingMessageQueue() {
        return (PendingMessageQueue) this.pendingMessageQueueDelegate.getValue();
    }

    /**
     * Argument checks throw at once on the caller's thread. The AddChatMemberAction itself is only
     * built and added when the runnable runs, so it is not yet in the holder when this returns.
     */
    public final void addChatMember(ChatRequest chatRequest, String memberId) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(memberId, "memberId");
        // The Handler is fetched from its provider on each call, on the caller's thread.
        this.logicHandlerLazy.get().post(new Runnable() {

            // Runs on the handler's thread; actionsHolderOf resolves the lazy holder here, so
            // whichever posted action runs first creates it on that thread.
            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new AddChatMemberAction(chatRequest, memberId));
            }
        });
    }

    /**
     * Same post-and-add pattern with an AddContactAction; both values must be non-null, but
     * nothing here rejects an empty guid.
     */
    public final void addContact(ChatRequest chatRequest, String userGuid) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(userGuid, "userGuid");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new AddContactAction(chatRequest, userGuid));
            }
        });
    }

    /**
     * Skips the ActionsHolder: the message goes straight into the PendingMessageQueue on the logic
     * thread.
     */
    public final void addPendingMessage(ChatRequest chatRequest, OutgoingMessage message) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(message, "message");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.pendingMessageQueueOf(ChatActionDispatcher.this).add(chatRequest, message);
            }
        });
    }

    /**
     * The ChatOperation is wrapped in an ApplyChatOperationAction; the kind of change is carried
     * by the operation object, not chosen by this method.
     */
    public final void applyChatOperation(ChatRequest chatRequest, ChatOperation operation) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(operation, "operation");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new ApplyChatOperationAction(chatRequest, operation));
            }
        });
    }

    /**
     * Counterpart of unblockUser. Each posts its own action type, so a block followed by an
     * unblock from one thread is added in that order.
     */
    public final void blockUser(ChatRequest chatRequest, String userGuid) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(userGuid, "userGuid");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new BlockUserAction(chatRequest, userGuid));
            }
        });
    }

    /**
     * Cancels by file id through CancelFileUploadAction; sendFile, sendFileMessage and
     * downloadFile take the same kind of id.
     */
    public final void cancelFileUpload(ChatRequest chatRequest, String fileId) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new CancelFileUploadAction(chatRequest, fileId));
            }
        });
    }

    /**
     * Goes to the queue, not the holder; a cancel posted after addPendingMessage from the same
     * thread runs after that add.
     */
    public final void cancelPendingMessage(ChatRequest chatRequest, LocalMessageRef ref) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(ref, "ref");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.pendingMessageQueueOf(ChatActionDispatcher.this).cancel(chatRequest, ref);
            }
        });
    }

    /**
     * Unlike cancelPendingMessage, which targets one queued message, this adds a chat-wide
     * CancelPendingSendAction to the holder.
     */
    public final void cancelPendingSend(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new CancelPendingSendAction(chatRequest));
            }
        });
    }

    /**
     * This method never invokes the callback; it only hands it, typed to accept a Boolean, to
     * CheckBannerConditionsAction.
     */
    public final void checkBannerConditions(Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new CheckBannerConditionsAction(callback));
            }
        });
    }

    public final void clearChatHistory(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new ClearChatHistoryAction(chatRequest));
            }
        });
    }

    /**
     * As with every holder-bound call, the action is built on the logic thread, not the caller's.
     */
    public final void closeChat(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new CloseChatAction(chatRequest));
            }
        });
    }

    /**
     * Unlike most methods here, this is keyed by a plain id string rather than a ChatRequest.
     */
    public final void deleteChat(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new DeleteChatAction(id));
            }
        });
    }

    /**
     * Builds DeleteMessagesAction with true; restoreMessages reuses the same action class with
     * false, so that flag alone separates delete from restore. An empty set is not rejected here.
     */
    public final void deleteMessages(ChatRequest chatRequest, Set<? extends MessageRef> messageRefs) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(messageRefs, "messageRefs");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new DeleteMessagesAction(chatRequest, true, messageRefs));
            }
        });
    }

    /**
     * Keyed by a notification id string, not a chat request.
     */
    public final void dismissNotification(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new DismissNotificationAction(id));
            }
        });
    }

    /**
     * Requests a download through DownloadFileAction, keyed by the chat and the file id.
     */
    public final void downloadFile(ChatRequest chatRequest, String fileId) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new DownloadFileAction(chatRequest, fileId));
            }
        });
    }

    /**
     * Sticker-pack operations take only a pack id; downloadStickerPack and installStickerPack post
     * different action classes for the same id.
     */
    public final void downloadStickerPack(String packId) {
        Intrinsics.checkNotNullParameter(packId, "packId");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new DownloadStickerPackAction(packId));
            }
        });
    }

    /**
     * All three arguments are required; the CallEndReason is passed through unchanged to
     * EndCallAction.
     */
    public final void endCall(ChatRequest chatRequest, String callGuid, CallEndReason reason) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(callGuid, "callGuid");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new EndCallAction(chatRequest, callGuid, reason));
            }
        });
    }

    /**
     * Equivalent to fetchServerMessage(chatRequest, null): both build FetchServerMessageAction
     * with a null ref.
     */
    public final void fetchLatestMessage(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new FetchServerMessageAction(chatRequest, null));
            }
        });
    }

    /**
     * messageRef is not null-checked, so passing null gives exactly what fetchLatestMessage posts.
     */
    public final void fetchServerMessage(ChatRequest chatRequest, ServerMessageRef messageRef) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new FetchServerMessageAction(chatRequest, messageRef));
            }
        });
    }

    /**
     * Only the container chat is checked; messageChatId may be null, and messageTimestamp is any
     * long, both forwarded as given.
     */
    public final void forwardMessage(ChatRequest containerChat, String messageChatId, long messageTimestamp) {
        Intrinsics.checkNotNullParameter(containerChat, "containerChat");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new ForwardMessageAction(containerChat, messageChatId, messageTimestamp));
            }
        });
    }

    /**
     * The action is built with the cache storage and analytics, read through the static accessors
     * when the runnable runs.
     */
    public final void forwardMessages(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new ForwardMessagesAction(chatRequest, ChatActionDispatcher.messengerCacheStorageOf(ChatActionDispatcher.this), ChatActionDispatcher.analyticsOf(ChatActionDispatcher.this)));
            }
        });
    }

    public final void hideChat(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new HideChatAction(chatRequest));
            }
        });
    }

    /**
     * Both the chat request and the invitee's guid must be non-null.
     */
    public final void inviteUser(ChatRequest chatRequest, String userGuid) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(userGuid, "userGuid");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new InviteUserAction(chatRequest, userGuid));
            }
        });
    }

    public final void installStickerPack(String packId) {
        Intrinsics.checkNotNullParameter(packId, "packId");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new InstallStickerPackAction(packId));
            }
        });
    }

    /**
     * Drops the actions still waiting for a user (ActionsHolder): the user may have changed while
     * away (the settings' card asks for it on its return from the account's page).
     */
    public final void invalidate() {
        // Posted like every action, so actions requested earlier from the same thread are added to
        // the holder before its invalidate() runs, and later ones after it.
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).invalidate();
            }
        });
    }

    /**
     * Counterpart of leaveChat, but built without the cache storage.
     */
    public final void joinChat(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new JoinChatAction(chatRequest));
            }
        });
    }

    /**
     * Unlike joinChat, the leave action also receives the cache storage.
     */
    public final void leaveChat(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new LeaveChatAction(chatRequest, ChatActionDispatcher.messengerCacheStorageOf(ChatActionDispatcher.this)));
            }
        });
    }

    /**
     * A long id needs no null check, so nothing is validated here. The action gets the preference
     * store and the organization reporter, in the opposite argument order to RefreshChatAction.
     */
    public final void loadChatById(long chatId) {
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new LoadChatByIdAction(chatId, ChatActionDispatcher.sdkPreferenceStoreOf(ChatActionDispatcher.this), ChatActionDispatcher.organizationChangeReporterOf(ChatActionDispatcher.this)));
            }
        });
    }

    /**
     * Posts LoadChatHistoryAction; requestMessageHistory posts a separate
     * RequestMessageHistoryAction for the same chat.
     */
    public final void loadChatHistory(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new LoadChatHistoryAction(chatRequest));
            }
        });
    }

    public final void loadChatMembers(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new LoadChatMembersAction(chatRequest));
            }
        });
    }

    /**
     * Among the load methods, only this one passes the cache storage into its action.
     */
    public final void loadChatSettings(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new LoadChatSettingsAction(chatRequest, ChatActionDispatcher.messengerCacheStorageOf(ChatActionDispatcher.this)));
            }
        });
    }

    /**
     * No draft value comes back to the caller, since every method here returns void; results can
     * only arrive through the actions.
     */
    public final void loadDraft(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new LoadDraftAction(chatRequest));
            }
        });
    }

    /**
     * Takes no arguments, so nothing is checked before posting LoadSettingsAction.
     */
    public final void loadSettings() {
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new LoadSettingsAction());
            }
        });
    }

    /**
     * Chat-wide read mark; markMessageRead takes a specific message ref instead.
     */
    public final void markChatRead(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new MarkChatReadAction(chatRequest));
            }
        });
    }

    public final void markMessageRead(ChatRequest chatRequest, MessageRef messageRef) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(messageRef, "messageRef");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new MarkMessageReadAction(chatRequest, messageRef));
            }
        });
    }

    /**
     * markMessageSeen takes only the marker; setMessageSeen also carries an explicit seen flag, so
     * it can record either state.
     */
    public final void markMessageSeen(ChatRequest chatRequest, MessageRef seenMarker) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(seenMarker, "seenMarker");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new MarkMessageSeenAction(chatRequest, seenMarker));
            }
        });
    }

    /**
     * pinChat and unpinChat share PinChatAction, with true here and false in unpinChat.
     */
    public final void pinChat(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new PinChatAction(chatRequest, true));
            }
        });
    }

    /**
     * This overload routes to PendingMessageQueue.pin, not to the holder's PinMessageAction used
     * for server refs.
     */
    public final void pinMessage(ChatRequest chatRequest, LocalMessageRef ref) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(ref, "ref");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.pendingMessageQueueOf(ChatActionDispatcher.this).pin(chatRequest, ref);
            }
        });
    }

    /** Pins a message of the chat that is on the server (the image viewer's and the message menu's pin). */
    public final void pinServerMessage(ChatRequest chatRequest, ServerMessageRef ref) {
        // Both arguments are checked before posting; pinMessage with a generic MessageRef
        // delegates here once it has built a ServerMessageRef.
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(ref, "ref");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new PinMessageAction(chatRequest, ref));
            }
        });
    }

    /**
     * Pins a message of the timeline by its row's ref: one on the server as pinServerMessage does;
     * one not on the server yet has nothing to pin there.
     */
    public final void pinMessage(ChatRequest chatRequest, MessageRef ref) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        // A local ref returns before anything is posted. The chat request is first null-checked
        // inside pinServerMessage, so on this early return it is never checked.
        if (ref.isLocal()) {
            android.util.Log.w(ActionsHolder.TAG, "pin of " + ref + " is not carried out: the message is not on the server yet");
            return;
        }
        // Only the ref's timestamp is carried over; a non-local ref with timestamp 1000 becomes
        // ServerMessageRef(1000, null) before pinServerMessage posts it.
        pinServerMessage(chatRequest, new ServerMessageRef(ref.getTimestamp(), (String) null));
    }

    /**
     * Receives the organization reporter and the preference store, the same pair as loadChatById.
     */
    public final void refreshChat(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new RefreshChatAction(chatRequest, ChatActionDispatcher.organizationChangeReporterOf(ChatActionDispatcher.this), ChatActionDispatcher.sdkPreferenceStoreOf(ChatActionDispatcher.this)));
            }
        });
    }

    /**
     * Counterpart of addChatMember, with the same rule that the member id is non-null.
     */
    public final void removeChatMember(ChatRequest chatRequest, String memberId) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(memberId, "memberId");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new RemoveChatMemberAction(chatRequest, memberId));
            }
        });
    }

    /**
     * Reports the whole chat; reportMessage targets one message.
     */
    public final void reportChat(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new ReportChatAction(chatRequest));
            }
        });
    }

    /** Reports a message of the chat (the message menu's report) with the reason given. */
    public final void reportMessage(ChatRequest chatRequest, LocalMessageRef messageRef, int reason) {
        // The int reason is passed through unvalidated, so any value, including zero or a negative
        // one, reaches ReportMessageAction.
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(messageRef, "messageRef");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new ReportMessageAction(chatRequest, messageRef, reason));
            }
        });
    }

    public final void requestMessageHistory(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new RequestMessageHistoryAction(chatRequest));
            }
        });
    }

    /**
     * Takes only the chat; which message is resent is left to ResendMessageAction.
     */
    public final void resendMessage(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new ResendMessageAction(chatRequest));
            }
        });
    }

    /**
     * Same DeleteMessagesAction as deleteMessages, built with false; an empty set is not rejected
     * here either.
     */
    public final void restoreMessages(ChatRequest chatRequest, Set<? extends MessageRef> messageRefs) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(messageRefs, "messageRefs");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new DeleteMessagesAction(chatRequest, false, messageRefs));
            }
        });
    }

    /**
     * The long timestamp is forwarded unchecked, together with the database and analytics the
     * action receives.
     */
    public final void scheduleMessage(ChatRequest chatRequest, long timestamp) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new ScheduleMessageAction(chatRequest, timestamp, ChatActionDispatcher.appDatabaseOf(ChatActionDispatcher.this), ChatActionDispatcher.analyticsOf(ChatActionDispatcher.this)));
            }
        });
    }

    public final void sendFeedback(ChatRequest chatRequest, Feedback feedback) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(feedback, "feedback");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new SendFeedbackAction(chatRequest, feedback));
            }
        });
    }

    /**
     * sendFile and sendFileMessage take identical arguments but post different action classes,
     * SendFileAction and SendFileMessageAction.
     */
    public final void sendFile(ChatRequest chatRequest, String filename, String fileId, boolean isImage) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(filename, "filename");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new SendFileAction(chatRequest, filename, fileId, isImage));
            }
        });
    }

    public final void sendFileMessage(ChatRequest chatRequest, String filename, String fileId, boolean isImage) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(filename, "filename");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new SendFileMessageAction(chatRequest, filename, fileId, isImage));
            }
        });
    }

    /**
     * payload is typed Object, so only non-null is enforced here; its type is interpreted by
     * SendPayloadAction.
     */
    public final void sendPayload(ChatRequest chatRequest, Object payload) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(payload, "payload");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new SendPayloadAction(chatRequest, payload));
            }
        });
    }

    /**
     * One method serves both directions: the muted flag goes straight into SetChatMutedAction.
     */
    public final void setChatMuted(ChatRequest chatRequest, boolean muted) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new SetChatMutedAction(chatRequest, muted));
            }
        });
    }

    /**
     * timerSeconds has no range check here; 0 or a negative value reaches
     * SetDisappearingTimerAction as given.
     */
    public final void setDisappearingTimer(ChatRequest chatRequest, int timerSeconds) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new SetDisappearingTimerAction(chatRequest, timerSeconds));
            }
        });
    }

    public final void setMessageSeen(ChatRequest chatRequest, MessageRef messageRef, boolean seen) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(messageRef, "messageRef");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new SetMessageSeenAction(chatRequest, messageRef, seen));
            }
        });
    }

    /**
     * When profileRemovedDispatcher reports unavailable, this returns with no mark and no action.
     * Otherwise scheduleMarkSeen runs first on the caller's thread, then the banner action is
     * posted, so the mark is scheduled before the action exists.
     */
    public final void showNameApprovalBanner() {
        if (profileRemovedDispatcher.isUnavailable()) {
            return;
        }
        nameApprovingBannerConditions.scheduleMarkSeen();
        logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new ShowNameApprovalBannerAction(ChatActionDispatcher.messengerCacheStorageOf(ChatActionDispatcher.this)));
            }
        });
    }

    /**
     * CallParams is required and passed unchanged; endCall is the matching teardown, keyed by call
     * guid.
     */
    public final void startCall(ChatRequest chatRequest, CallParams callParams) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(callParams, "callParams");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new StartCallAction(chatRequest, callParams));
            }
        });
    }

    /**
     * The session action receives both the database and the cache storage.
     */
    public final void startChatSession(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new StartChatSessionAction(chatRequest, ChatActionDispatcher.appDatabaseOf(ChatActionDispatcher.this), ChatActionDispatcher.messengerCacheStorageOf(ChatActionDispatcher.this)));
            }
        });
    }

    /**
     * Takes no request; syncChat and syncChatState each target one chat, with different action
     * classes.
     */
    public final void syncAllChats() {
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new SyncAllChatsAction());
            }
        });
    }

    public final void syncChat(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new SyncChatAction(chatRequest));
            }
        });
    }

    public final void syncChatState(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new SyncChatStateAction(chatRequest));
            }
        });
    }

    public final void unblockUser(ChatRequest chatRequest, String userGuid) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(userGuid, "userGuid");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new UnblockUserAction(chatRequest, userGuid));
            }
        });
    }

    public final void unpinChat(ChatRequest chatRequest) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new PinChatAction(chatRequest, false));
            }
        });
    }

    /**
     * The UpdateFieldsOperation describes which fields change; this method only checks that it is
     * non-null.
     */
    public final void updateChatFields(ChatRequest chatRequest, UpdateFieldsOperation updateFieldsOperation) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(updateFieldsOperation, "updateFieldsOperation");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new UpdateChatFieldsAction(chatRequest, updateFieldsOperation));
            }
        });
    }

    /**
     * reaction is an int passed through with no range check.
     */
    public final void updateMessageReaction(ChatRequest chatRequest, LocalMessageRef messageRef, int reaction) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(messageRef, "messageRef");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new UpdateMessageReactionAction(chatRequest, messageRef, reaction));
            }
        });
    }

    /**
     * secondary is not checked and may be null; primary is required.
     */
    public final void updatePrimary(ChatRequest chatRequest, Item primary, Item secondary) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(primary, "primary");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new UpdatePrimaryAction(chatRequest, primary, secondary));
            }
        });
    }

    /**
     * Not tied to any chat: only the changed privacy data is sent, inside UpdatePrivacyAction.
     */
    public final void updatePrivacy(PrivacyBucket.PrivacyData changedPrivacy) {
        Intrinsics.checkNotNullParameter(changedPrivacy, "changedPrivacy");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new UpdatePrivacyAction(changedPrivacy));
            }
        });
    }

    /**
     * The Vote object must be non-null and is forwarded unchanged in VoteAction.
     */
    public final void vote(ChatRequest chatRequest, Vote vote) {
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(vote, "vote");
        this.logicHandlerLazy.get().post(new Runnable() {

            @Override
            public final void run() {
                ChatActionDispatcher.actionsHolderOf(ChatActionDispatcher.this).addAction(new VoteAction(chatRequest, vote));
            }
        });
    }
}
