/*
 * Mirrors the device's contact rows into the local contacts table. syncSystemContacts first checks
 * permission, then runs one transaction that loads every stored entity and walks the rows in
 * syncLocally. For each row keyed by contact id and number, syncRecord inserts, updates, restores,
 * marks deleted or leaves the entry. markDeletedExcept then gets the handled keys, and its count
 * joins the deleted totals. Keys of touched entities that have a user id go into a set passed to
 * ContactsStorage.notifyContactsChanged, and timing and counts go to analytics.
 */
package unnamed;

import android.os.SystemClock;

import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContactsSyncWorker {
    public static final Companion Companion = new Companion(null);
    public final StorageDatabase database;
    public final ContactUtils contactUtils;
    public final ContactsStorage contactsStorage;
    public final Analytics2 analytics;
    /**
     * Taken once from the database in the constructor, and every write of the sync goes through
     * it, as does runInTransaction. The entity list is read from the DAO that the transaction
     * callback receives.
     */
    public final ContactsSync contactsDao;

    /**
     * Each argument is null-checked, so a null fails here rather than at first use.
     */
    public ContactsSyncWorker(StorageDatabase storageDatabase, ContactUtils contactUtils, ContactsStorage contactsStorage, Analytics2 analytics) {
        Intrinsics.checkNotNullParameter(storageDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(contactUtils, "contactUtils");
        Intrinsics.checkNotNullParameter(contactsStorage, "contactsStorage");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.database = storageDatabase;
        this.contactUtils = contactUtils;
        this.contactsStorage = contactsStorage;
        this.analytics = analytics;
        this.contactsDao = storageDatabase.getContactsSync();
    }

    /**
     * Static forwarders called from the local SyncTransaction class.
     */
    public static final ContactsStorage getContactsStorage(ContactsSyncWorker contactsSyncWorker) {
        return contactsSyncWorker.contactsStorage;
    }

    public static final boolean runSyncLocally(ContactsSyncWorker contactsSyncWorker, SystemContactsProvider.SystemContactsResult records, List list, Set set) {
        return contactsSyncWorker.syncLocally(records, list, set);
    }

    /**
     * Joins the contact id and the number with a colon: values A and B give "A:B", and a null number
     * gives "A:null".
     */
    public final String rowKey(SystemContactsProvider.SystemContactsResult records) {
        return records.getContactId() + ':' + records.getNumber();
    }

    /**
     * Result 4 keeps the row and refreshes its timestamp. With no entity, 4 means the row had no
     * primary value, which is asserted against. Other results of an entity matched to a user add its
     * phone id (the key the upload sent it under, which ContactsStorage finds it by) to the set.
     */
    public final int applyRow(SystemContactsProvider.SystemContactsResult records, ContactEntity contactEntity, Set<String> set) {
        int result = syncRecord(records, contactEntity);
        if (result == 4) {
            if (contactEntity != null) {
                updateTimestamp(records, contactEntity);
            } else {
                MentionsLog mentionsLog = MentionsLog.INSTANCE;
                if (!Assertions.isDisabled()) {
                    Assertions.fail("Row was not processed but must be inserted.");
                }
            }
        } else if ((contactEntity != null ? contactEntity.getUserId() : null) != null) {
            set.add(contactEntity.getKey());
        }
        return result;
    }

    public final boolean syncLocally(SystemContactsProvider.SystemContactsResult records, List<ContactEntity> list, Set<String> set) {
        Object next;
        // An empty result set returns false at once, so no key goes to markDeletedExcept, nothing
        // is reported and the caller sends no notification.
        if (!records.moveToFirst()) {
            return false;
        }
        long startTime = SystemClock.elapsedRealtime();
        // Keys already handled in this pass. A later row with the same contact id and number is
        // skipped, so only the first such row is applied. This also keeps a duplicate from being
        // inserted twice, because list holds the entities read before the pass and never gains
        // rows inserted during it.
        ArrayList handledKeys = new ArrayList(records.getCount());
        int deleted = 0;
        int inserted = 0;
        int updated = 0;
        int restored = 0;
        do {
            String key = rowKey(records);
            if (!handledKeys.contains(key)) {
                // Linear search for the stored entity with the same key. If none is found, next
                // stays null, which syncRecord treats as a new row.
                Iterator<ContactEntity> it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        next = it.next();
                        if (Intrinsics.areEqual(((ContactEntity) next).getKey(), key)) {
                            break;
                        }
                    } else {
                        next = null;
                        break;
                    }
                }
                switch (applyRow(records, (ContactEntity) next, set)) {
                    case 0:
                        deleted++;
                        break;
                    case 1:
                        inserted++;
                        break;
                    case 2:
                        updated++;
                        break;
                    case 3:
                        restored++;
                        break;
                    case 4:
                        break;
                    default:
                        MentionsLog mentionsLog = MentionsLog.INSTANCE;
                        if (!Assertions.isDisabled()) {
                            Assertions.fail("");
                        }
                        break;
                }
                handledKeys.add(key);
            }
        } while (records.moveToNext());
        int size = handledKeys.size();
        // Example: 10 rows where 2 repeat an earlier key give size 8. If markDeletedExcept returns
        // 3, the analytics count is 11, and the deleted figure is the row deletions plus 3.
        int removed = this.contactsDao.markDeletedExcept(handledKeys);
        int totalDeleted = deleted + removed;
        int total = size + removed;
        long endTime = SystemClock.elapsedRealtime();
        // time_diff is in milliseconds from the monotonic elapsedRealtime clock, so wall-clock
        // changes during the pass do not skew it.
        this.analytics.reportEvent("tech contacts synced locally", "time_diff", endTime - startTime, "count", total);
        Unit unitValue = Unit.INSTANCE;
        if (DebugLog.isEnabled()) {
            DebugLog.log("Sync:Contacts:Upload:System2LocalWorker", "Synced locally: " + total + " total, " + inserted + " new, " + updated + " updated, " + totalDeleted + " deleted, " + restored + " restored");
        }
        return true;
    }

    // Returns 0 deleted, 1 inserted, 2 updated, 3 restored, 4 left as is.
    public final int syncRecord(SystemContactsProvider.SystemContactsResult records, ContactEntity contactEntity) {
        // A row without a number is handled first, so it is never inserted. If its entity is
        // missing or already deleted it is left as is (4); otherwise the entity is marked deleted
        // (0).
        String key = rowKey(records);
        String primaryValue = records.getNumber();
        long timestamp = records.getTimestamp();
        if (primaryValue == null) {
            if (contactEntity == null) {
                return 4;
            }
            if (contactEntity.isDeleted()) {
                return 4;
            }
            this.contactsDao.markDeleted(key);
            return 0;
        }
        if (contactEntity == null) {
            this.contactsDao.insert(primaryValue, records.getName(), timestamp, records.getContactId(), records.getLookupKey(), key);
            return 1;
        }
        boolean isDeleted = contactEntity.isDeleted();
        String secondaryValue = records.getName();
        // Example: a stored name "Ann" and a row name "Anna" with the same number make changed
        // true. A live entity is then updated and 2 is returned; a deleted one is updated and
        // still returns 3.
        boolean changed = (Intrinsics.areEqual(secondaryValue, contactEntity.getName()) && Intrinsics.areEqual(primaryValue, contactEntity.getNumber())) ? false : true;
        // A deleted entry whose values changed gets only the update; restore runs only for a deleted,
        // unchanged entry.
        if (changed) {
            this.contactsDao.update(key, primaryValue, secondaryValue, timestamp);
        } else if (isDeleted) {
            this.contactsDao.restore(key);
        }
        return isDeleted ? 3 : changed ? 2 : 4;
    }

    public final void syncSystemContacts(final SystemContactsProvider.SystemContactsResult records) {
        Intrinsics.checkNotNullParameter(records, "systemRecords");
        // Does nothing without the permission to read contacts.
        if (!this.contactUtils.hasPermission()) {
            return;
        }
        Unit unitValue = Unit.INSTANCE;
        if (DebugLog.isEnabled()) {
            DebugLog.log("Sync:Contacts:Upload:System2LocalWorker", "Full contact sync: " + records.getCount() + " records");
        }
        // A Kotlin function of arity 1, so runInTransaction can call it with a DAO; invoke casts
        // its argument to ContactsSync and returns Unit.
        final class SyncTransaction extends Lambda implements Function1 {
            public SyncTransaction() {
                super(1);
            }

            public final void apply(ContactsSync contactDao) {
                Intrinsics.checkNotNullParameter(contactDao, "contactDao");
                // A fresh set for each run, filled by applyRow. It is passed on only when
                // syncLocally returns true, so an empty row set notifies nobody.
                HashSet<String> hashSet = new HashSet<>();
                if (runSyncLocally(ContactsSyncWorker.this, records, contactDao.getAll(), hashSet)) {
                    getContactsStorage(ContactsSyncWorker.this).notifyContactsChanged(hashSet);
                }
            }

            @Override
            public Object invoke(Object contactDao) {
                apply((ContactsSync) contactDao);
                return Unit.INSTANCE;
            }
        }
        // The getAll read, the whole pass and the notification call are all inside the one
        // callback given to runInTransaction.
        this.contactsDao.runInTransaction(new SyncTransaction());
    }

    public final void updateTimestamp(SystemContactsProvider.SystemContactsResult records, ContactEntity contactEntity) {
        long timestamp = records.getTimestamp();
        // Writes only when the stored timestamp differs, so an unchanged row costs no write.
        if (timestamp != contactEntity.getTimestamp()) {
            this.contactsDao.updateTimestamp(contactEntity.getKey(), timestamp);
        }
    }

    /**
     * Empty companion; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
