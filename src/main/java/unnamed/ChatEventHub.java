/*
 * Routes chat and account events that arrive on one logic looper, either to listener lists kept
 * per event kind or to services scoped to the user. Each ChatEventSource callback does one of two
 * things: it walks a single IterableSequence and calls the matching listener method, or it
 * forwards to an object obtained from a BrickProvider, such as the chat repository, the sync
 * controller, the restrictions resolver or the privacy observer. Registration and dispatch share
 * the same sequences. Every method, including the add and remove pairs, first checks the current
 * looper against the one given to the constructor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChatEventHub implements ChatEventSource {
    /**
     * Gives the current UserComponent on chat update, chat deletion and sync requests. Where that
     * component is null, the service step is skipped.
     */
    public final BrickProvider<UserComponentHolder> userComponentHolder;
    /**
     * Used by onRestrictionsChanged and onResetRestrictions, which call get() on it each time they
     * run.
     */
    public final BrickProvider<RestrictionsResolver> restrictionsResolver;
    /**
     * The only target of onPrivacyChanged, which has no listener list of its own.
     */
    public final BrickProvider<PrivacyObserver> privacyObserver;

    /**
     * Bound to the main looper in the constructor. This differs from looper, which is the one
     * every method checks against.
     */
    public final Handler handler;
    /**
     * The logic looper passed to the constructor. Each method below must be called on this
     * looper's thread.
     */
    public final Looper looper;

    /**
     * Every method has an empty default body, so an implementation overrides only the chat events
     * it cares about. A single list, chatListeners, serves all nine of these callbacks.
     */
    public interface ChatEventListener {
        default void onChatUpdated(long chatId, String name) {}
        default void onChatHidden(long chatId) {}
        default void onChatShown(long chatId) {}
        default void onChatEvent(long chatId, ChatMessage chatMessage) {}
        default void onChatDeleted(String chatId) {}
        default void onChatRemoved(String chatId) {}
        default void onChatInternalIdsChanged(HashSet<Long> chatInternalIds) {}
        default void onChangeApplied(long timestamp, ChangeObject changeObject) {}
        default void onTimestampsChanged(long action, Collection<Long> changeObject) {}
    }

    /**
     * Walked by the nine chat callbacks. Of these, onChatUpdated and onChatDeleted first update
     * the chat repository and only then walk the list.
     */
    public final IterableSequence<ChatEventListener> chatListeners;

    public interface ChangeListener {
        void onChangesFlushed();
    }

    public final IterableSequence<ChangeListener> changeListeners;

    public interface ClearObserver {
        void onClearRequested();
    }

    public final IterableSequence<ClearObserver> clearListeners;

    /**
     * Each single-method interface from here on pairs one hub callback with one list, and that
     * callback reaches only that list.
     */
    public interface GuidListener {
        void onGuidChanged(String newUserId);
    }

    public final IterableSequence<GuidListener> guidListeners;

    public interface SyncListener {
        void onSyncStarted();
    }

    public final IterableSequence<SyncListener> syncListeners;

    public interface CompleteListener {
        void onCompleted();
    }

    public final IterableSequence<CompleteListener> completeListeners;

    public interface ResetListener {
        void onResetRequested();
    }

    public final IterableSequence<ResetListener> resetListeners;

    public interface ChatIdsListener {
        void onChatIdsChanged(Set<Long> ids);
    }

    public final IterableSequence<ChatIdsListener> chatIdsListeners;

    public interface RefreshObserver {
        void onRefreshRequested(String chatId);
    }

    public final IterableSequence<RefreshObserver> refreshListeners;

    /**
     * The providers are stored without calling get(), so nothing is fetched from them here. The
     * constructor also creates all nine empty listener lists and a Handler on the main looper.
     */
    public ChatEventHub(Looper logicLooper, BrickProvider<UserComponentHolder> userComponentHolder, BrickProvider<RestrictionsResolver> restrictionsChangesResolver, BrickProvider<PrivacyObserver> privacyChangeObserver) {
        // Every parameter is required, so a null argument fails at construction rather than at the
        // first event.
        Intrinsics.checkNotNullParameter(logicLooper, "logicLooper");
        Intrinsics.checkNotNullParameter(userComponentHolder, "userComponentHolder");
        Intrinsics.checkNotNullParameter(restrictionsChangesResolver, "restrictionsChangesResolver");
        Intrinsics.checkNotNullParameter(privacyChangeObserver, "privacyChangeObserver");
        this.looper = logicLooper;
        this.userComponentHolder = userComponentHolder;
        this.restrictionsResolver = restrictionsChangesResolver;
        this.privacyObserver = privacyChangeObserver;
        this.chatListeners = new IterableSequence<>();
        this.changeListeners = new IterableSequence<>();
        this.clearListeners = new IterableSequence<>();
        this.guidListeners = new IterableSequence<>();
        this.syncListeners = new IterableSequence<>();
        this.completeListeners = new IterableSequence<>();
        this.resetListeners = new IterableSequence<>();
        this.chatIdsListeners = new IterableSequence<>();
        this.refreshListeners = new IterableSequence<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onChatIdsChanged(Set<Long> chatIds) {
        Intrinsics.checkNotNullParameter(chatIds, "chatIds");
        // Dispatch starts only after the thread check. The same set object reaches every listener,
        // because nothing here copies it.
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.chatIdsListeners.forEachItem(new Function1<ChatIdsListener, Unit>() {
            public final Unit invoke(ChatIdsListener it) {
                Intrinsics.checkNotNullParameter(it, "it");
                it.onChatIdsChanged(chatIds);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onChatUpdated(long chatId, String chatServerId) {
        // The same looper check opens each method that follows. A call from another thread is
        // therefore checked before any repository or listener sees it.
        Assertions.assertSame(this.looper, Looper.myLooper());
        // The repository keeps each chat's info: it reads the updated chat's again (its members,
        // name) and tells those who hold it, as for a removed chat.
        UserComponent component = this.userComponentHolder.get().getUserComponent();
        // When the holder has no user component, the repository step is skipped, but the listeners
        // below are still notified.
        if (component != null) {
            component.getChatRepository().onChatUpdated(chatServerId);
        }
        // Listeners are called only after the repository call has returned.
        this.chatListeners.forEachItem(new Function1<ChatEventListener, Unit>() {
            public final Unit invoke(ChatEventListener it) {
                it.onChatUpdated(chatId, chatServerId);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Unlike onChatDeleted, this only notifies chat listeners and leaves the chat repository
     * untouched.
     */
    @Override
    public void onChatRemoved(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.chatListeners.forEachItem(new Function1<ChatEventListener, Unit>() {
            public final Unit invoke(ChatEventListener it) {
                Intrinsics.checkNotNullParameter(it, "it");
                it.onChatRemoved(chatId);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onChatHidden(long chatId) {
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.chatListeners.forEachItem(new Function1<ChatEventListener, Unit>() {
            public final Unit invoke(ChatEventListener it) {
                it.onChatHidden(chatId);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onChatShown(long chatId) {
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.chatListeners.forEachItem(new Function1<ChatEventListener, Unit>() {
            public final Unit invoke(ChatEventListener it) {
                it.onChatShown(chatId);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onSyncStarted() {
        // Only syncListeners are told. Chat listeners get no callback for the start of a sync.
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.syncListeners.forEachItem(new Function1<SyncListener, Unit>() {
            public final Unit invoke(SyncListener it) {
                it.onSyncStarted();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onChatEvent(long clientMessageId, ChatMessage chatMessage) {
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.chatListeners.forEachItem(new Function1<ChatEventListener, Unit>() {
            public final Unit invoke(ChatEventListener it) {
                it.onChatEvent(clientMessageId, chatMessage);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The same collection object is handed to every chat listener in turn, because nothing here
     * copies it.
     */
    @Override
    public void onTimestampsChanged(long action, Collection<Long> timestamps) {
        Intrinsics.checkNotNullParameter(timestamps, "timestamps");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.chatListeners.forEachItem(new Function1<ChatEventListener, Unit>() {
            public final Unit invoke(ChatEventListener it) {
                it.onTimestampsChanged(action, timestamps);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The chat repository is told first, through its onChatRemoved, and then every chat listener
     * gets onChatDeleted with the same id.
     */
    @Override
    public void onChatDeleted(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Assertions.assertSame(this.looper, Looper.myLooper());
        UserComponent component = this.userComponentHolder.get().getUserComponent();
        if (component != null) {
            ChatRepository chatScopeHolder = component.getChatRepository();
            // A user component may still return no repository. In that case only the listeners
            // learn of the deletion.
            if (chatScopeHolder != null) {
                chatScopeHolder.onChatRemoved(id);
            }
        }
        this.chatListeners.forEachItem(new Function1<ChatEventListener, Unit>() {
            public final Unit invoke(ChatEventListener it) {
                it.onChatDeleted(id);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onChangeApplied(long timestamp, ChangeObject changeObject) {
        Intrinsics.checkNotNullParameter(changeObject, "changeObject");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.chatListeners.forEachItem(new Function1<ChatEventListener, Unit>() {
            public final Unit invoke(ChatEventListener it) {
                it.onChangeApplied(timestamp, changeObject);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onChatInternalIdsChanged(HashSet<Long> chatInternalIds) {
        Intrinsics.checkNotNullParameter(chatInternalIds, "chatInternalIds");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.chatListeners.forEachItem(new Function1<ChatEventListener, Unit>() {
            public final Unit invoke(ChatEventListener it) {
                Intrinsics.checkNotNullParameter(it, "it");
                it.onChatInternalIdsChanged(chatInternalIds);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Goes to changeListeners, not to chat listeners, so a ChatEventListener does not see flushes.
     */
    @Override
    public void onChangesFlushed() {
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.changeListeners.forEachItem(new Function1<ChangeListener, Unit>() {
            public final Unit invoke(ChangeListener it) {
                Intrinsics.checkNotNullParameter(it, "it");
                it.onChangesFlushed();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onGuidChanged(String guid) {
        Intrinsics.checkNotNullParameter(guid, "guid");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.guidListeners.forEachItem(new Function1<GuidListener, Unit>() {
            public final Unit invoke(GuidListener it) {
                Intrinsics.checkNotNullParameter(it, "it");
                it.onGuidChanged(guid);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onCompleted() {
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.completeListeners.forEachItem(new Function1<CompleteListener, Unit>() {
            public final Unit invoke(CompleteListener it) {
                Intrinsics.checkNotNullParameter(it, "it");
                it.onCompleted();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onResetRequested() {
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.resetListeners.forEachItem(new Function1<ResetListener, Unit>() {
            public final Unit invoke(ResetListener it) {
                Intrinsics.checkNotNullParameter(it, "it");
                it.onResetRequested();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onRefreshRequested(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.refreshListeners.forEachItem(new Function1<RefreshObserver, Unit>() {
            public final Unit invoke(RefreshObserver it) {
                Intrinsics.checkNotNullParameter(it, "it");
                it.onRefreshRequested(chatId);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * No listener list is involved. The user id goes straight to the restrictions resolver
     * obtained from its provider.
     */
    @Override
    public void onRestrictionsChanged(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.restrictionsResolver.get().resolve(userId);
    }

    /**
     * Forwards to the privacy observer obtained from its provider, with no listener list in
     * between.
     */
    @Override
    public void onPrivacyChanged() {
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.privacyObserver.get().onPrivacyChanged();
    }

    /**
     * Registering is held to the same logic-looper check as dispatching, so a list is changed and
     * walked on one thread.
     */
    public final void addChatListener(ChatEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.chatListeners.addObserver(listener);
    }

    /**
     * Undoes addChatListener. The add and remove pairs that follow work the same way, each on its
     * own list.
     */
    public final void removeChatListener(ChatEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.chatListeners.removeObserver(listener);
    }

    public final void addClearObserver(ClearObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.clearListeners.addObserver(observer);
    }

    public final void removeClearObserver(ClearObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.clearListeners.removeObserver(observer);
    }

    public final void addGuidListener(GuidListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.guidListeners.addObserver(listener);
    }

    public final void removeGuidListener(GuidListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.guidListeners.removeObserver(listener);
    }

    public final void addSyncListener(SyncListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.syncListeners.addObserver(listener);
    }

    public final void removeSyncListener(SyncListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.syncListeners.removeObserver(listener);
    }

    public final void addCompleteListener(CompleteListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.completeListeners.addObserver(listener);
    }

    public final void removeCompleteListener(CompleteListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.completeListeners.removeObserver(listener);
    }

    public final void addResetListener(ResetListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.resetListeners.addObserver(listener);
    }

    public final void removeResetListener(ResetListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.resetListeners.removeObserver(listener);
    }

    public final void addRefreshObserver(RefreshObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.refreshListeners.addObserver(observer);
    }

    public final void removeRefreshObserver(RefreshObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.refreshListeners.removeObserver(observer);
    }

    public final void addChangeListener(ChangeListener changeListener) {
        Intrinsics.checkNotNullParameter(changeListener, "changeListener");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.changeListeners.addObserver(changeListener);
    }

    public final void removeChangeListener(ChangeListener changeListener) {
        Intrinsics.checkNotNullParameter(changeListener, "changeListener");
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.changeListeners.removeObserver(changeListener);
    }

    /**
     * Calls resolveAll on the resolver, whereas onRestrictionsChanged calls resolve with one user
     * id.
     */
    @Override
    public void onResetRestrictions() {
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.restrictionsResolver.get().resolveAll();
    }

    /**
     * Only objects registered through addClearObserver are told.
     */
    @Override
    public void onClearRequested() {
        Assertions.assertSame(this.looper, Looper.myLooper());
        this.clearListeners.forEachItem(new Function1<ClearObserver, Unit>() {
            public final Unit invoke(ClearObserver it) {
                Intrinsics.checkNotNullParameter(it, "it");
                it.onClearRequested();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Starts nothing itself; it asks the current user's sync controller. It does nothing when
     * either the user component or its sync controller is null. Sync-start notifications come in
     * separately through onSyncStarted.
     */
    @Override
    public void onSyncRequested() {
        Assertions.assertSame(this.looper, Looper.myLooper());
        UserComponent userScope = this.userComponentHolder.get().getUserComponent();
        if (userScope != null) {
            SyncController syncController = userScope.getSyncController();
            if (syncController != null) {
                syncController.requestSync();
            }
        }
    }
}
