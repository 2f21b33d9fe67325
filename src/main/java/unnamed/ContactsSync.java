package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Room DAO that {@code StorageDatabase.getContactsSync()} hands out: the phone book as the contacts sync
 * last copied it (ContactsSyncWorker) and what of it the backend has yet to be told (LocalToRemoteSyncWorker),
 * over the `system_contacts` table of {@link ContactEntity} rows.
 */
public interface ContactsSync {

    List<ContactEntity> getAll();

    /** Runs the block with this DAO in one transaction of the database. */
    void runInTransaction(Function1<? super ContactsSync, Unit> block);

    /** A new row, to be uploaded. */
    void insert(String number, String name, long timestamp, String contactId, String lookupKey, String key);

    /** The row's number or name changed: kept, not deleted, matched to no user until the next upload's answer. */
    void update(String key, String number, String name, long timestamp);

    /** The contact is gone from the phone book: the backend is told at the next upload. */
    void markDeleted(String key);

    /** A deleted row came back unchanged: to be uploaded again. */
    void restore(String key);

    void updateTimestamp(String key, long timestamp);

    /** Marks deleted every row not yet deleted whose key is not in keys; returns how many. */
    int markDeletedExcept(List<String> keys);

    /** The rows the backend has yet to hear of: the changed ones not deleted. */
    List<ContactEntity> getChanged();

    /** The keys of the deleted rows the backend has yet to hear of. */
    List<String> getDeletedKeys();

    /** The backend took the upload: deleted rows go, the others count as told. */
    void markUploaded();

    /** The user the backend matched the row of this key to. */
    void setUserId(String key, String userId);
}
