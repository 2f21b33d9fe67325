/*
 * Keeps the device address book in step with the messenger for a user profile. Two inputs lead to
 * triggerUpload: the ContentObserver on the contacts provider, whose callbacks arrive on
 * logicHandler, and the personal-info subscription, whose updates are reposted to logicHandler and
 * acted on only when the owner status changes. triggerUpload runs one ContactsUploadController at
 * a time and keeps at most one more queued; each worker's callback runs handleUploadFinished,
 * which starts the queued worker or returns state to IDLE. The database subscription is opened and
 * closed on the main looper through mainHandler, and onProfileRemoved tears all of this down.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.yandex.messaging.internal.entities.ContactData;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.ChatInfo;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class ContactsSyncManager implements ProfileRemovedDispatcher.Listener {

    public interface StateListener {

        default void onStateChanged(SyncState state) {
        }
    }

    public enum SyncState {
        IDLE,
        UPLOADING
    }

    public final MessengerApi authApi;

    public final CacheStorage cacheStorage;

    public final ProfileRemovedDispatcher profileRemovedDispatcher;

    public final String profileId;

    /**
     * The upload now running, or null when none is. It is cleared by handleUploadFinished and by
     * onProfileRemoved.
     */
    public ContactsUploadController syncWorker;

    /**
     * Upload waiting behind syncWorker. Only one is kept, so a later trigger replaces it rather
     * than stacking another. It is set only while syncWorker is non-null.
     */
    public ContactsUploadController pendingWorker;

    public final SystemContactsProvider systemContactsProvider;

    public final ContactsSyncWorker system2LocalWorker;

    public final LocalToRemoteSyncWorker local2RemoteWorker;

    public final ContactDownloadController contactDownloadController;

    public final ContactUtils contactUtils;

    public final Handler logicHandler;

    public final Executor ioExecutor;

    public final Analytics2 analytics;

    public Cancellable currentJob;

    public final PersonalInfoUseCase personalInfoUseCase;

    public final SharedPreferences messagingPrefs;

    public final ClientConfig2 messagingConfiguration;

    public final ChatStorage experimentConfig;

    /**
     * Set by subscribeToDatabase and cleared by closeContactsSubscription. Both run as tasks
     * posted to mainHandler, so they run in the order they were posted.
     */
    public Subscription contactsSubscription;

    public final ContentResolver contentResolver;

    public final SequenceBase<ContactsSyncManager.StateListener> listeners;

    /**
     * Starts at IDLE; later changes go through setState so that listeners hear each real
     * transition once.
     */
    public ContactsSyncManager.SyncState state;

    /**
     * Cached registration status of the owner. isUserProfile fills it from cacheStorage when it is
     * still null, and onStorageUpdated overwrites it. Only the value "U" lets uploads run.
     */
    public String ownerId;

    public final ContentObserver contentObserver;

    public final Handler mainHandler;

    /**
     * Wiring happens in a fixed order: the observer and listener list exist before anything can
     * call back, the manager registers for profile removal, and then the database subscription is
     * posted to the main looper rather than opened inline.
     */
    public ContactsSyncManager(Context context, MessengerApi authApiCalls, CacheStorage messengerCacheStorage, ProfileRemovedDispatcher profileRemovedDispatcher, String profileId, SystemContactsProvider systemContactsProvider, ContactsSyncWorker system2LocalWorker, LocalToRemoteSyncWorker local2RemoteWorker, ContactDownloadController contactDownloadController, ContactUtils contactUtils, Handler logicHandler, Executor ioExecutor, Analytics2 analytics, PersonalInfoUseCase getPersonalInfoUseCase, SharedPreferences messagingPrefs, ClientConfig2 messagingConfiguration, ChatStorage experimentConfig) {
        this.listeners = new SequenceBase<>();
        // Both onChange overloads go to onContactsChanged. Because the observer is built with
        // logicHandler, its callbacks run on that looper, which isUserProfile asserts.
        this.contentObserver = new ContentObserver(logicHandler) {

            @Override
            public void onChange(boolean selfChange) {
                ContactsSyncManager.this.onContactsChanged();
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                ContactsSyncManager.this.onContactsChanged();
            }
        };
        this.authApi = authApiCalls;
        this.cacheStorage = messengerCacheStorage;
        this.profileRemovedDispatcher = profileRemovedDispatcher;
        this.profileId = profileId;
        this.systemContactsProvider = systemContactsProvider;
        this.system2LocalWorker = system2LocalWorker;
        this.local2RemoteWorker = local2RemoteWorker;
        this.contactDownloadController = contactDownloadController;
        this.contactUtils = contactUtils;
        this.logicHandler = logicHandler;
        this.ioExecutor = ioExecutor;
        this.analytics = analytics;
        this.personalInfoUseCase = getPersonalInfoUseCase;
        this.messagingPrefs = messagingPrefs;
        this.messagingConfiguration = messagingConfiguration;
        this.experimentConfig = experimentConfig;
        ContentResolver cr = context.getContentResolver();
        this.contentResolver = cr;
        this.mainHandler = new Handler(Looper.getMainLooper());
        profileRemovedDispatcher.register(this);
        scheduleSubscribe();
        this.state = ContactsSyncManager.SyncState.IDLE;
    }

    /**
     * Re-checks permission and the sync setting before it observes contact changes and starts an
     * upload, so calling it while permission is still missing does nothing.
     */
    public final void onPermissionGranted() {
        if (contactUtils.hasPermission() && isSyncEnabled()) {
            registerObserver();
            refreshUpload();
        }
    }

    public final void releaseObserver() {
        unregisterObserver();
    }

    public final ContactsSyncManager.SyncState getState() {
        return this.state;
    }

    /**
     * Null arrays become empty arrays, so processContacts never receives null. Nothing happens
     * when sync is disabled.
     */
    public final void uploadContacts(ContactData[] contacts, String[] ids, boolean isManualCall) {
        if (isSyncEnabled()) {
            ContactData[] contactArray = contacts == null ? new ContactData[0] : contacts;
            String[] stringArray = ids == null ? new String[0] : ids;
            contactDownloadController.processContacts(contactArray, stringArray, isManualCall);
        }
    }

    /**
     * Uploads again only when the owner status really changes: going from null to "U" triggers
     * one, while the same value twice does nothing. Updates are ignored once the profile is
     * unavailable.
     */
    public final void onStorageUpdated(ChatInfo info) {
        if (!profileRemovedDispatcher.isUnavailable()) {
            if (!Intrinsics.areEqual(info.getRegistrationStatus(), this.ownerId)) {
                this.ownerId = info.getRegistrationStatus();
                refreshUpload();
            }
        }
    }

    public final void onContactsChanged() {
        triggerUpload();
    }

    /**
     * Must run on logicHandler's looper. Any team configuration rules out syncing. Otherwise the
     * owner status is loaded from cacheStorage while it is still null, and only "U" counts as a
     * user profile. If no owner info is stored yet, the lookup is tried again on the next call.
     */
    public final boolean isUserProfile() {
        Assertions.assertEquals(Looper.myLooper(), this.logicHandler.getLooper());
        if (this.messagingConfiguration.getTeamConfig() != null) {
            return false;
        }
        if (this.ownerId == null) {
            ChatInfo ownerInfo = this.cacheStorage.getOwnerInfo();
            this.ownerId = ownerInfo != null ? ownerInfo.getRegistrationStatus() : null;
        }
        return Intrinsics.areEqual("U", this.ownerId);
    }

    public final boolean isSyncEnabled() {
        // Needs both the feature check on experimentConfig and the contacts_sync_enabled
        // preference, which counts as true when it has never been written.
        return ChatChecks.isContactsSyncSupported(this.experimentConfig) && this.messagingPrefs.getBoolean("contacts_sync_enabled", true);
    }

    public final void notifyStateChanged(ContactsSyncManager.SyncState state) {
        for (ContactsSyncManager.StateListener listener : this.listeners) {
            listener.onStateChanged(state);
        }
    }

    /**
     * Unregisters first, so repeated calls never leave the observer registered twice. The true
     * flag also reports changes under descendant URIs of the contacts URI.
     */
    public final void registerObserver() {
        if (contactUtils.hasPermission()) {
            unregisterObserver();
            contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contentObserver);
        }
    }

    public final void unregisterObserver() {
        contentResolver.unregisterContentObserver(contentObserver);
    }

    /**
     * Three cases. If a worker is running and one is queued, the queued one is replaced. If a
     * worker is running and none is queued, a new one is queued and the running one is aborted,
     * and its finish callback then starts the queued one. If nothing is running, a new worker
     * starts at once. State becomes UPLOADING in all three cases, and listeners hear it only on
     * the change from IDLE.
     */
    public final void triggerUpload() {
        if (isUserProfile() && isSyncEnabled()) {
            if (this.pendingWorker != null) {
                Assertions.assertNotNull(this.syncWorker);
                this.pendingWorker = createUploadWorker();
            } else if (this.syncWorker != null) {
                this.pendingWorker = createUploadWorker();
                ContactsUploadController controller = this.syncWorker;
                if (controller != null) {
                    controller.abort();
                }
            } else {
                ContactsUploadController worker = createUploadWorker();
                worker.start();
                this.syncWorker = worker;
            }
            setState(ContactsSyncManager.SyncState.UPLOADING);
        }
    }

    public final void refreshUpload() {
        if (contactUtils.hasPermission() && isSyncEnabled()) {
            triggerUpload();
        }
    }

    /**
     * Runs through the listener given to each worker. It promotes and starts the queued worker, so
     * the state stays UPLOADING; with nothing queued, the state returns to IDLE.
     */
    public final void handleUploadFinished() {
        this.syncWorker = null;
        ContactsUploadController worker = this.pendingWorker;
        if (worker != null) {
            this.syncWorker = worker;
            this.pendingWorker = null;
            if (worker != null) {
                worker.start();
            }
        } else {
            setState(ContactsSyncManager.SyncState.IDLE);
        }
    }

    /**
     * Every worker shares this manager's handler, executor, API and sync workers. Its callback
     * leads back to handleUploadFinished.
     */
    public final ContactsUploadController createUploadWorker() {
        ContactsUploadController.StateChangeListener listener = new ContactsUploadController.StateChangeListener() {

            @Override
            public void onStateChanged() {
                ContactsSyncManager.this.handleUploadFinished();
            }
        };
        return new ContactsUploadController(this.logicHandler, this.ioExecutor, this.profileId, this.authApi, this.systemContactsProvider, this.system2LocalWorker, this.local2RemoteWorker, listener, this.analytics, this.messagingPrefs, 200);
    }

    /**
     * Notifies only on a real change, so several triggers in a row produce a single UPLOADING
     * notice.
     */
    public final void setState(ContactsSyncManager.SyncState state) {
        if (this.state != state) {
            this.state = state;
            notifyStateChanged(state);
        }
    }

    public final void addListener(ContactsSyncManager.StateListener listener) {
        this.listeners.addObserver(listener);
    }

    public final void removeListener(ContactsSyncManager.StateListener listener) {
        this.listeners.removeObserver(listener);
    }

    /**
     * Teardown order matters. The manager stops hearing removals and contact changes, then drops
     * its listeners so no more state notices go out. The queued worker is cleared before the
     * running one is cancelled, so a finish callback from the cancelled worker finds nothing to
     * start.
     */
    @Override
    public void onProfileRemoved() {
        this.profileRemovedDispatcher.unregister(this);
        unregisterObserver();
        this.listeners.clear();
        this.pendingWorker = null;
        ContactsUploadController controller = this.syncWorker;
        if (controller != null) {
            controller.cancel();
        }
        this.syncWorker = null;
        Cancellable cancellable = this.currentJob;
        if (cancellable != null) {
            cancellable.cancel();
        }
        this.currentJob = null;
        // Dropping every pending mainHandler task also discards a subscribe posted by
        // scheduleSubscribe that has not run yet. The close is then posted to the main looper,
        // where the subscription was opened.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.mainHandler.post(new Runnable() {

            public final void run() {
                ContactsSyncManager.closeContactsSubscription(ContactsSyncManager.this);
            }
        });
    }

    /**
     * Skipped when the profile is already unavailable. Otherwise the subscription is opened on the
     * main looper.
     */
    public final void scheduleSubscribe() {
        if (!this.profileRemovedDispatcher.isUnavailable()) {
            this.mainHandler.post(new Runnable() {

                public final void run() {
                    ContactsSyncManager.subscribeToDatabase(ContactsSyncManager.this);
                }
            });
        }
    }

    public static final void closeContactsSubscription(ContactsSyncManager manager) {
        Subscription subscription = manager.contactsSubscription;
        if (subscription != null) {
            subscription.close();
        }
        manager.contactsSubscription = null;
    }

    /**
     * Each ChatInfo from personalInfoUseCase goes through onDatabaseChanged.
     */
    public static final void subscribeToDatabase(final ContactsSyncManager manager) {
        manager.contactsSubscription = manager.personalInfoUseCase.subscribe(info -> ContactsSyncManager.onDatabaseChanged(manager, info));
    }

    /**
     * Drops updates while sync is disabled. Otherwise it reposts to logicHandler, because
     * onStorageUpdated leads to isUserProfile, which asserts that looper.
     */
    public static final void onDatabaseChanged(final ContactsSyncManager manager, final ChatInfo chatInfo) {
        if (manager.isSyncEnabled()) {
            manager.logicHandler.post(() -> ContactsSyncManager.postDatabaseChange(manager, chatInfo));
        }
    }

    public static final void postDatabaseChange(ContactsSyncManager manager, ChatInfo info) {
        manager.onStorageUpdated(info);
    }
}
