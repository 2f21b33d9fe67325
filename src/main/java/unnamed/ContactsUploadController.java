/*
 * Runs a one-shot contacts upload as a state machine on the logic handler's thread and hands
 * blocking work to ioExecutor. start() reads the system contacts, PrepareUploadTask syncs them
 * into the local store and builds the updated and deleted lists, sendContactChunks sends them in
 * chunks through authApiCalls, and PostUploadTask stores the server's records. Each background
 * task posts its result back to logicHandler, where transitionState moves uploadState through 0
 * before start, 1 reading, 2 preparing, 4 uploading and 5 storing, ending at 6 done or 7 failed.
 * Reaching 6 or 7 notifies stateListener, and cancel() and abort() set the shared cancelled flag
 * that every task checks.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.yandex.messaging.internal.entities.ContactsUploadData;
import com.yandex.messaging.internal.entities.ContactsUploadParam;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.util.Pair;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContactsUploadController {
    public static final Companion COMPANION = new Companion(null);
    /**
     * HTTP 403 and 429; onError turns either one into the failed state 7 and reports the error as
     * handled.
     */
    public static final int[] RETRY_STATUS_CODES = {403, 429};
    public final MessengerApi authApiCalls;
    /**
     * Set by cancel() or abort() and read both by the io tasks and by the logic-thread handlers,
     * which then steer the upload to state 7.
     */
    public final AtomicBoolean cancelled;
    /**
     * The in-flight upload request; it is replaced for every chunk and nulled on success, on
     * cancel() and on reaching 6 or 7.
     */
    public ContactsUploadCall currentCall;
    public final Analytics2 analytics;
    public final Handler logicHandler;
    public final Executor ioExecutor;
    public final LocalToRemoteSyncWorker local2RemoteWorker;
    public final ContactsSyncWorker system2LocalWorker;
    public final String profileId;
    public final SharedPreferences preferences;
    public final int sendContactsChunkSize;
    public StateChangeListener stateListener;
    public final SystemContactsProvider systemContactsProvider;
    /**
     * Starts at 0 and changes only through transitionState, which asserts that it runs on
     * logicHandler's looper.
     */
    public int uploadState;

    /**
     * Runs on ioExecutor after the last chunk: it stores all accumulated server records, then
     * posts the outcome back to the logic thread.
     */
    public final class PostUploadTask implements Runnable {
        public final ContactsUploadData.Record[] records;

        /**
         * Written on the io thread and read by deliverResult on the logic thread; it stays false
         * if uploadRecords or the preference write throws.
         */
        public volatile boolean uploadedOk;

        public PostUploadTask(ContactsUploadData.Record[] records) {
            Intrinsics.checkNotNullParameter(records, "mResponse");
            this.records = records;
        }

        public final void postCompletion() {
            final ContactsUploadController contactsUploadController = ContactsUploadController.this;
            final PostUploadTask postUploadTask = this;
            logicHandler.post(() -> deliverResult(contactsUploadController, postUploadTask));
        }

        public static final void deliverResult(ContactsUploadController contactsUploadController, PostUploadTask postUploadTask) {
            Intrinsics.checkNotNullParameter(contactsUploadController, "");
            Intrinsics.checkNotNullParameter(postUploadTask, "");
            contactsUploadController.finishUpload(postUploadTask.uploadedOk);
        }

        @Override
        public void run() {
            try {
                local2RemoteWorker.uploadRecords(this.records);
                // Stores the value that sendContactChunks compares against, so later uploads send
                // outdatedVersion false.
                preferences.edit().putInt("contacts_uploaded_vers", 8).apply();
                this.uploadedOk = true;
            } finally {
                // Posted even when an exception escapes, so a failure still moves state 5 to 7
                // through finishUpload(false) while the exception propagates to the executor.
                postCompletion();
            }
        }
    }

    public interface StateChangeListener {
        void onStateChanged();
    }

    /**
     * Carries the parts not yet sent (nextUpdated, nextDeleted) and the server records gathered
     * from earlier chunks (extraRecords, null on the first chunk).
     */
    public final class UploadCallback implements MessengerApi.ErrorCallback<ContactsUploadData.Record[]> {
        public final ContactsUploadParam.Record[] nextUpdated;
        public final String[] nextDeleted;
        public final ContactsUploadData.Record[] extraRecords;

        public UploadCallback(ContactsUploadParam.Record[] nextUpdated, String[] nextDeleted, ContactsUploadData.Record[] extraRecords) {
            Intrinsics.checkNotNullParameter(nextUpdated, "nextUpdated");
            Intrinsics.checkNotNullParameter(nextDeleted, "nextDeleted");
            this.nextUpdated = nextUpdated;
            this.nextDeleted = nextDeleted;
            this.extraRecords = extraRecords;
        }

        @Override
        public void onSuccess(ContactsUploadData.Record[] records) {
            // cancel() clears currentCall, so a reply that arrives after it is discarded and 4→7
            // is requested.
            if (currentCall == null) {
                transitionState(4, 7);
                return;
            }
            // Cleared before the next chunk is sent, because that send stores its own call here.
            currentCall = null;
            if (records == null) {
                transitionState(4, 7);
                return;
            }
            // Server records accumulate across chunks: for example, 100 records from the first
            // reply plus 50 from the second give 150, which the next round or PostUploadTask
            // receives.
            if (extraRecords != null) {
                records = ArraysKt.plus(extraRecords, records);
            }
            // The state stays 4 across all chunks and moves to 5 only when nothing remains;
            // otherwise the remainders go out as the next request.
            if (nextUpdated.length <= 0 && nextDeleted.length <= 0) {
                if (transitionState(4, 5)) {
                    ioExecutor.execute(new PostUploadTask(records));
                }
            } else {
                sendContactChunks(nextUpdated, nextDeleted, records);
            }
        }

        @Override
        public boolean onError(int code) {
            // Only 403 and 429 are handled here, and both fail the upload; any other code returns
            // false and leaves the state unchanged.
            if (isRetryable(code)) {
                transitionState(4, 7);
                return true;
            }
            return false;
        }

        public final boolean isRetryable(int statusCode) {
            return ArraysKt.contains(RETRY_STATUS_CODES, statusCode);
        }
    }

    // States 6 (done) and 7 (failed) are terminal; any active state may move to 7.
    public final boolean canTransitionTo(int newState) {
        boolean allowed = true;
        // Allowed moves besides the failure edge are 0→1, 1→2, 2→4 or straight to 6, 4→5 and 5→6;
        // any other target returns false.
        switch (uploadState) {
            case 0:
                if (newState == 1) {
                    return allowed;
                }
                break;
            case 1:
                if (newState != 2 && newState != 7) {
                    break;
                }
                return allowed;
            case 2:
            case 3:
                if (newState != 4 && newState != 6 && newState != 7) {
                    break;
                }
                return allowed;
            case 4:
                if (newState != 5 && newState != 7) {
                    break;
                }
                return allowed;
            case 5:
                if (newState != 6 && newState != 7) {
                    break;
                }
                return allowed;
            default:
                break;
        }
        return false;
    }

    public final boolean transitionState(int expectedState, int newState) {
        Handler handler = logicHandler;
        // Every state change must happen on logicHandler's thread, which is why the io tasks post
        // back instead of calling in directly.
        Assertions.assertEquals(handler.getLooper(), Looper.myLooper());
        // A mismatch or a disallowed move leaves uploadState untouched and returns false; the
        // assertion failure is raised only when Assertions are enabled.
        if (uploadState != expectedState) {
            MentionsLog mentionsLog = MentionsLog.INSTANCE;
            if (!Assertions.isDisabled()) {
                Assertions.fail("Unexpected state " + uploadState + " while required " + expectedState);
            }
            return false;
        } else if (!canTransitionTo(newState)) {
            MentionsLog mentionsLog2 = MentionsLog.INSTANCE;
            if (!Assertions.isDisabled()) {
                Assertions.fail("Illegal state " + newState + " requested from " + uploadState);
            }
            return false;
        } else {
            uploadState = newState;
            // Entering 6 or 7 drops the request reference and notifies the listener; after
            // cancel() the listener is null and nobody is told.
            if (newState == 6 || newState == 7) {
                currentCall = null;
                StateChangeListener listener = stateListener;
                if (listener != null) {
                    listener.onStateChanged();
                }
            }
            return true;
        }
    }

    /**
     * Called on the logic thread with PostUploadTask's result: true gives 5→6 and false gives 5→7.
     */
    public final void finishUpload(boolean uploadedOk) {
        if (!uploadedOk) {
            transitionState(5, 7);
            return;
        }
        transitionState(5, 6);
    }

    public final class ReadContactsTask implements Runnable {
        /**
         * Stays null when the task is cancelled or when reading throws, and handleSystemContacts
         * treats null as failure.
         */
        public volatile SystemContactsProvider.SystemContactsResult readResult;

        public static final void deliverCancelled(ContactsUploadController contactsUploadController, ReadContactsTask readContactsTask) {
            Intrinsics.checkNotNullParameter(contactsUploadController, "");
            Intrinsics.checkNotNullParameter(readContactsTask, "");
            contactsUploadController.handleSystemContacts(readContactsTask.readResult);
        }

        public static final void deliverResult(ContactsUploadController contactsUploadController, ReadContactsTask readContactsTask) {
            Intrinsics.checkNotNullParameter(contactsUploadController, "");
            Intrinsics.checkNotNullParameter(readContactsTask, "");
            contactsUploadController.handleSystemContacts(readContactsTask.readResult);
        }

        @Override
        public void run() {
            // Checked before the read, so a cancelled upload skips it and reports null back, which
            // ends in state 7.
            if (cancelled.get()) {
                final ContactsUploadController contactsUploadController = ContactsUploadController.this;
                final ReadContactsTask readContactsTask = this;
                logicHandler.post(() -> deliverCancelled(contactsUploadController, readContactsTask));
                return;
            }
            try {
                readResult = systemContactsProvider.readContacts();
            } catch (Throwable readFailure) {
                // A read failure is reported to analytics and still delivered as a null result; if
                // reporting itself throws, the result is posted first and that exception is
                // rethrown.
                try {
                    analytics.reportError("read contacts task failure", readFailure);
                } catch (Throwable reportFailure) {
                    final ContactsUploadController contactsUploadController = ContactsUploadController.this;
                    final ReadContactsTask readContactsTask = this;
                    logicHandler.post(() -> deliverResult(contactsUploadController, readContactsTask));
                    throw reportFailure;
                }
                final ContactsUploadController contactsUploadController = ContactsUploadController.this;
                final ReadContactsTask readContactsTask = this;
                logicHandler.post(() -> deliverResult(contactsUploadController, readContactsTask));
                return;
            }
            final ContactsUploadController contactsUploadController = ContactsUploadController.this;
            final ReadContactsTask readContactsTask = this;
            logicHandler.post(() -> deliverResult(contactsUploadController, readContactsTask));
        }
    }

    public final class PrepareUploadTask implements Runnable {
        public final SystemContactsProvider.SystemContactsResult systemRecords;

        /**
         * Pair of updated records and deleted ids from prepareUpload; it is null if the task was
         * cancelled or either step throws.
         */
        public volatile kotlin.Pair<ContactsUploadParam.Record[], String[]> prepared;

        public PrepareUploadTask(SystemContactsProvider.SystemContactsResult systemRecords) {
            Intrinsics.checkNotNullParameter(systemRecords, "mSystemRecords");
            this.systemRecords = systemRecords;
        }

        public final void postPrepared() {
            final ContactsUploadController contactsUploadController = ContactsUploadController.this;
            final PrepareUploadTask prepareUploadTask = this;
            logicHandler.post(() -> deliverPrepared(contactsUploadController, prepareUploadTask));
        }

        public static final void deliverPrepared(ContactsUploadController contactsUploadController, PrepareUploadTask prepareUploadTask) {
            Intrinsics.checkNotNullParameter(contactsUploadController, "");
            Intrinsics.checkNotNullParameter(prepareUploadTask, "");
            contactsUploadController.handlePreparedContacts(prepareUploadTask.prepared);
        }

        @Override
        public void run() {
            if (cancelled.get()) {
                postPrepared();
                return;
            }
            // The local store is synced from the system records before the upload lists are
            // computed from it. The finally block posts even on an exception, so null reaches
            // handlePreparedContacts and fails the upload.
            try {
                system2LocalWorker.syncSystemContacts(systemRecords);
                prepared = local2RemoteWorker.prepareUpload();
            } finally {
                postPrepared();
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ContactsUploadController(Handler logicHandler, Executor ioExecutor, String profileId, MessengerApi authApiCalls, SystemContactsProvider systemContactsProvider, ContactsSyncWorker system2LocalWorker, LocalToRemoteSyncWorker local2RemoteWorker, StateChangeListener stateListener, Analytics2 analytics, SharedPreferences preferences, int sendContactsChunkSize) {
        Intrinsics.checkNotNullParameter(logicHandler, "logicHandler");
        Intrinsics.checkNotNullParameter(ioExecutor, "ioExecutor");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(authApiCalls, "authApiCalls");
        Intrinsics.checkNotNullParameter(systemContactsProvider, "systemContactsProvider");
        Intrinsics.checkNotNullParameter(system2LocalWorker, "system2LocalWorker");
        Intrinsics.checkNotNullParameter(local2RemoteWorker, "local2RemoteWorker");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.logicHandler = logicHandler;
        this.ioExecutor = ioExecutor;
        this.profileId = profileId;
        this.authApiCalls = authApiCalls;
        this.systemContactsProvider = systemContactsProvider;
        this.system2LocalWorker = system2LocalWorker;
        this.local2RemoteWorker = local2RemoteWorker;
        this.stateListener = stateListener;
        this.analytics = analytics;
        this.preferences = preferences;
        this.sendContactsChunkSize = sendContactsChunkSize;
        this.cancelled = new AtomicBoolean();
    }

    /**
     * Unlike abort(), this also drops the request reference and the listener, so no terminal-state
     * notice is delivered afterwards.
     */
    public final void cancel() {
        cancelled.set(true);
        Cancellable currentCall = this.currentCall;
        if (currentCall != null) {
            currentCall.cancel();
        }
        this.currentCall = null;
        stateListener = null;
    }

    /**
     * Only the first call, made from state 0, starts work; a second call fails the 0 check and
     * does nothing.
     */
    public final void start() {
        if (transitionState(0, 1)) {
            ioExecutor.execute(new ReadContactsTask());
        }
    }

    public final void handleSystemContacts(SystemContactsProvider.SystemContactsResult systemContactsResult) {
        // An empty contact list ends in failure (1→7) rather than done, the same as a null result
        // or cancellation.
        if (!cancelled.get() && systemContactsResult != null && systemContactsResult.getCount() != 0) {
            if (transitionState(1, 2)) {
                ioExecutor.execute(new PrepareUploadTask(systemContactsResult));
                return;
            }
            return;
        }
        transitionState(1, 7);
    }

    public final void handlePreparedContacts(kotlin.Pair<ContactsUploadParam.Record[], String[]> pair) {
        if (cancelled.get() || pair == null) {
            transitionState(2, 7);
        } else if ((pair.getFirst().length == 0) && pair.getSecond().length == 0) {
            transitionState(2, 6);
        } else if (transitionState(2, 4)) {
            sendContactChunks(pair.getFirst(), pair.getSecond(), null);
        }
    }

    /**
     * Cancels the in-flight request and sets the flag but keeps currentCall and stateListener, so
     * the listener still hears the terminal state.
     */
    public final void abort() {
        ContactsUploadCall contactsUploadCall = this.currentCall;
        if (contactsUploadCall != null) {
            contactsUploadCall.cancelRequest();
        }
        cancelled.set(true);
    }

    public final void sendContactChunks(ContactsUploadParam.Record[] records, String[] deleted, ContactsUploadData.Record[] uploaded) {
        // A missing key reads as 8, so only a stored value below 8 marks this request as outdated.
        boolean outdatedVersion = preferences.getInt("contacts_uploaded_vers", 8) < 8;
        // Both arrays are split by sendContactsChunkSize. The first halves go in this request and
        // the second halves ride in UploadCallback for the next one; for example, a split of 250
        // updates into 100 and 150 sends 100 now and passes 150 on.
        Pair<ContactsUploadParam.Record[], ContactsUploadParam.Record[]> updatedSplit = ArraySplitter.split(records, sendContactsChunkSize);
        Intrinsics.checkNotNullExpressionValue(updatedSplit, "splitArray(updated, sendContactsChunkSize)");
        Pair<String[], String[]> deletedSplit = ArraySplitter.split(deleted, sendContactsChunkSize);
        Intrinsics.checkNotNullExpressionValue(deletedSplit, "splitArray(deleted, sendContactsChunkSize)");
        ContactsUploadParam.Record[] first = updatedSplit.first;
        Intrinsics.checkNotNull(first);
        ContactsUploadParam.Record[] second = updatedSplit.second;
        Intrinsics.checkNotNull(second);
        String[] firstDeleted = deletedSplit.first;
        Intrinsics.checkNotNull(firstDeleted);
        String[] restDeleted = deletedSplit.second;
        Intrinsics.checkNotNull(restDeleted);
        // Stores the new call so that cancel(), abort() and UploadCallback can reach it.
        currentCall = this.authApiCalls.uploadContacts(new UploadCallback(second, restDeleted, uploaded), new ContactsUploadParam(this.profileId, outdatedVersion, first, firstDeleted));
    }
}
