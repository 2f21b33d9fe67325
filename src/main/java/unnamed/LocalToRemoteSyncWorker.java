package unnamed;

import com.yandex.messaging.internal.entities.ContactsUploadData;
import com.yandex.messaging.internal.entities.ContactsUploadParam;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

/**
 * The local side of the contacts upload: what of the local copy of the phone book the backend has yet to be
 * told (prepareUpload), and what it answered (uploadRecords: the users it matched).
 */
public final class LocalToRemoteSyncWorker {
    private final ContactsSync contactsDao;

    public LocalToRemoteSyncWorker(StorageDatabase database) {
        this.contactsDao = database.getContactsSync();
    }

    /** The changed records to send and the keys of the deleted ones. */
    public Pair<ContactsUploadParam.Record[], String[]> prepareUpload() {
        List<ContactEntity> changed = contactsDao.getChanged();
        ContactsUploadParam.Record[] records = new ContactsUploadParam.Record[changed.size()];
        for (int i = 0; i < records.length; i++) {
            ContactEntity entity = changed.get(i);
            records[i] = new ContactsUploadParam.Record(entity.getKey(), entity.getNumber(), entity.getName());
        }
        return new Pair<>(records, contactsDao.getDeletedKeys().toArray(new String[0]));
    }

    /** The backend took the whole upload; records: the uploaded contacts it matched to users. */
    public void uploadRecords(ContactsUploadData.Record[] records) {
        contactsDao.runInTransaction(dao -> {
            dao.markUploaded();
            for (ContactsUploadData.Record record : records) {
                dao.setUserId(record.contactId, record.guid);
            }
            return Unit.INSTANCE;
        });
    }
}
