package unnamed;

import android.os.SystemClock;

import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Copies system contact records into the local contact table inside one transaction and reports
 * which contacts changed.
 */
public final class ContactsSyncWorker {
    public static final Companion Companion = new Companion(null);
    public final StorageDatabase database;
    public final ContactUtils contactUtils;
    public final ContactsStorage contactsStorage;
    public final Analytics2 analytics;
    public final ContactDao contactsDao;

    public ContactsSyncWorker(StorageDatabase storageDatabase, ContactUtils contactUtils, ContactsStorage contactsStorage, Analytics2 analytics2) {
        ei6.f(storageDatabase, "appDatabase");
        ei6.f(contactUtils, "contactUtils");
        ei6.f(contactsStorage, "contactsStorage");
        ei6.f(analytics2, "analytics");
        this.database = storageDatabase;
        this.contactUtils = contactUtils;
        this.contactsStorage = contactsStorage;
        this.analytics = analytics2;
        this.contactsDao = storageDatabase.a0();
    }

    /**
     * Accessor used by the transaction class in syncSystemContacts.
     */
    public static final ContactsStorage getContactsStorage(ContactsSyncWorker contactsSyncWorker) {
        return contactsSyncWorker.contactsStorage;
    }

    public static final boolean runSyncLocally(ContactsSyncWorker contactsSyncWorker, SystemContactsReader.Records records, List list, Set set) {
        return contactsSyncWorker.syncLocally(records, list, set);
    }

    /**
     * Joins records.a() and records.g() with a colon: values A and B give "A:B", and a null g()
     * gives "A:null".
     */
    public final String rowKey(SystemContactsReader.Records records) {
        return records.a() + ':' + records.g();
    }

    /**
     * Result 4 keeps the row and refreshes its timestamp. With no entity, 4 means the row had no
     * primary value, which is asserted against. Other results add the entity's g() to the set.
     */
    public final int applyRow(SystemContactsReader.Records records, ContactEntity contactEntity, Set<String> set) {
        int result = syncRecord(records, contactEntity);
        if (result == 4) {
            if (contactEntity != null) {
                updateTimestamp(records, contactEntity);
            } else {
                MentionsLog mentionsLog = MentionsLog.a;
                if (!Assertions.q()) {
                    Assertions.s("Row was not processed but must be inserted.");
                }
            }
        } else if ((contactEntity != null ? contactEntity.g() : null) != null) {
            // This is the local entity's value, so an insert, which has no entity, adds nothing to
            // the set.
            set.add(contactEntity.g());
        }
        return result;
    }

    /**
     * Returns false without touching the table when there are no records.
     */
    public final boolean syncLocally(SystemContactsReader.Records records, List<ContactEntity> list, Set<String> set) {
        Object next;
        if (!records.moveToFirst()) {
            return false;
        }
        long startTime = SystemClock.elapsedRealtime();
        // Keys already handled; later rows with the same key are skipped.
        ArrayList arrayList = new ArrayList(records.getCount());
        int deleted = 0;
        int inserted = 0;
        int updated = 0;
        int restored = 0;
        do {
            String key = rowKey(records);
            if (!arrayList.contains(key)) {
                // Linear search for the local entity with this key; null when none matches.
                Iterator<ContactEntity> it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        next = it.next();
                        if (ei6.b(((ContactEntity) next).j(), key)) {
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
                        MentionsLog mentionsLog = MentionsLog.a;
                        if (!Assertions.q()) {
                            Assertions.s("");
                        }
                        break;
                }
                arrayList.add(key);
            }
        } while (records.moveToNext());
        int size = arrayList.size();
        // Every handled key goes to the DAO; the returned count is added to deleted and to total,
        // so 10 keys and 3 returned gives total 13.
        int removed = this.contactsDao.f(arrayList);
        int totalDeleted = deleted + removed;
        int total = size + removed;
        long endTime = SystemClock.elapsedRealtime();
        this.analytics.a("tech contacts synced locally", "time_diff", endTime - startTime, "count", total);
        UnitValue unitValue = UnitValue.a;
        if (DebugLog.g()) {
            DebugLog.a("Sync:Contacts:Upload:System2LocalWorker", "Synced locally: " + total + " total, " + inserted + " new, " + updated + " updated, " + totalDeleted + " deleted, " + restored + " restored");
        }
        return true;
    }

    // Returns 0 deleted, 1 inserted, 2 updated, 3 restored, 4 left as is.
    public final int syncRecord(SystemContactsReader.Records records, ContactEntity contactEntity) {
        String key = rowKey(records);
        String primaryValue = records.g();
        long timestamp = records.c();
        // A row without a primary value deletes the local entry, unless there is none or it is
        // already marked deleted.
        if (primaryValue == null) {
            if (contactEntity == null) {
                return 4;
            }
            if (contactEntity.a()) {
                return 4;
            }
            this.contactsDao.k(key);
            return 0;
        }
        // An unknown key is inserted with all of the row's fields.
        if (contactEntity == null) {
            this.contactsDao.o(primaryValue, records.b(), timestamp, records.a(), records.e(), key);
            return 1;
        }
        boolean isDeleted = contactEntity.a();
        String secondaryValue = records.b();
        // Changed when either the primary or the secondary value differs from the stored entity.
        boolean changed = (ei6.b(secondaryValue, contactEntity.c()) && ei6.b(primaryValue, contactEntity.f())) ? false : true;
        // A deleted entry whose values changed gets only the d write; p runs only for a deleted,
        // unchanged entry.
        if (changed) {
            this.contactsDao.d(key, primaryValue, secondaryValue, timestamp);
        } else if (isDeleted) {
            this.contactsDao.p(key);
        }
        // Restored wins over updated: a deleted entry that also changed returns 3.
        return isDeleted ? 3 : changed ? 2 : 4;
    }

    public final void syncSystemContacts(final SystemContactsReader.Records records) {
        ei6.f(records, "systemRecords");
        // Does nothing when contactUtils.b() is false.
        if (!this.contactUtils.b()) {
            return;
        }
        UnitValue unitValue = UnitValue.a;
        if (DebugLog.g()) {
            DebugLog.a("Sync:Contacts:Upload:System2LocalWorker", "Full contact sync: " + records.getCount() + " records");
        }
        final class SyncTransaction extends lv6 implements u55 {
            public SyncTransaction() {
                super(1);
            }

            public final void apply(ContactDao contactDao) {
                ei6.f(contactDao, "$this$runInTransaction");
                HashSet<String> hashSet = new HashSet<>();
                // Local rows are read inside the same transaction that rewrites them; the changed
                // set is passed on only when there were records.
                if (runSyncLocally(ContactsSyncWorker.this, records, contactDao.getAll(), hashSet)) {
                    getContactsStorage(ContactsSyncWorker.this).notifyContactsChanged(hashSet);
                }
            }

            @Override
            public Object invoke(Object o) {
                apply((ContactDao) o);
                return qed.a;
            }
        }
        this.contactsDao.b(new SyncTransaction());
    }

    public final void updateTimestamp(SystemContactsReader.Records records, ContactEntity contactEntity) {
        long timestamp = records.c();
        // Skips the write when the stored timestamp already matches.
        if (timestamp != contactEntity.d()) {
            this.contactsDao.j(contactEntity.j(), timestamp);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(y63 marker) {
            this();
        }
    }
}
