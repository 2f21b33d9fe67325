/*
 * Asks the backend to purge contacts and turns the network callback into a suspend call that
 * returns the backend's success flag. It then deletes local contacts and users-to-talk and marks
 * local contacts dirty in one transaction. Last, it restarts contact sync on the logic dispatcher.
 * The local cleanup and the sync restart run whether the request succeeded or failed. They are
 * skipped only when the coroutine is cancelled.
 */
package unnamed

import com.yandex.messaging.internal.storage.StorageDatabase
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Purges contacts entity on backend.
 */
class ContactsRemover(
    private val apiCalls: MessengerApi,
    private val dispatchers: Dispatchers2,
    private val syncContactController: ContactsSyncManager,
    private val appDatabase: StorageDatabase
) {
    /**
     * The deletions and the dirty marking share one runInTransaction block, and each count is
     * logged only when debug logging is on.
     */
    private fun runPurgeTransaction() = appDatabase.runInTransaction {
        val deletedContacts = database.deleteAll()
        if (DebugLog.isEnabled()) {
            DebugLog.d("Sync:Contacts:Upload:ContactsRemover", "Contacts deleted: $deletedContacts.")
        }

        val deletedUsersToTalk = typingStorage.deleteAll()
        if (DebugLog.isEnabled()) {
            DebugLog.d("Sync:Contacts:Upload:ContactsRemover", "UsersToTalk deleted: $deletedUsersToTalk.")
        }

        // Local contacts are flagged dirty, and the number flagged is logged.
        val contactsToReupload = cursorFactory.markAllDirty()
        if (DebugLog.isEnabled()) {
            DebugLog.d("Sync:Contacts:Upload:ContactsRemover", "Local contacts marked dirty: $contactsToReupload.")
        }
    }

    /**
     * Purges contacts on backend and deletes local cache and reloads
     * @return true if contacts were successfully purged
     */
    suspend fun purgeContacts(): Boolean =
        withContext(dispatchers.io) {
            val result = suspendCancellableCoroutine<Boolean> { continuation ->
                val voidRequest = apiCalls.purgeContacts2(ContinuationResultListener(continuation))
                // Cancelling the coroutine cancels the pending request.
                // suspendCancellableCoroutine then throws, so the local purge below does not run.
                continuation.invokeOnCancellation {
                    voidRequest.cancel()
                }
            }
            runPurgeTransaction()

            // The sync restart runs on the logic dispatcher and is awaited before the result is
            // returned.
            withContext(dispatchers.logic) { syncContactController.onPermissionGranted() }
            result
        }

    private class ContinuationResultListener(
        private val continuation: CancellableContinuation<Boolean>
    ) : MessengerApi.ResultCallback<Any, ApiError> {
        override fun onSuccess(data: Any) {
            // The isActive check skips resuming a continuation that was already cancelled or
            // resumed.
            if (continuation.isActive) {
                continuation.resume(true)
            }
        }

        override fun onFailure(error: ApiError): Boolean {
            if (continuation.isActive) {
                continuation.resume(false)
            }
            return true
        }
    }
}
