package unnamed;

import com.yandex.messaging.internal.entities.ContactData;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps what the backend matched of the owner's uploaded phone book (the bootstrap's contacts: users, each
 * with the contact id its phone was uploaded under): each contact id is stored as a phone of its user
 * (phone_numbers), and the contacts storage's listeners hear of the phones whose user changed. The users
 * themselves the bootstrap stores, marked as contacts.
 */
public final class ContactDownloadController {
    private final StorageDatabase appDatabase;
    private final ContactsStorage contactsStorage;

    public ContactDownloadController(StorageDatabase appDatabase, ContactsStorage contactsStorage) {
        this.appDatabase = appDatabase;
        this.contactsStorage = contactsStorage;
    }

    /**
     * ids and hasMoreContacts are list_contacts' paging (MessengerApi.contactsDownload), which nothing
     * asks for: the bootstrap passes no ids, and the stand-in sends every contact at once.
     */
    public final void processContacts(ContactData[] contacts, String[] ids, boolean hasMoreContacts) {
        Database phones = appDatabase.getDatabase();
        Set<String> changed = new HashSet<>();
        for (ContactData contact : contacts) {
            if (contact.contactId == null || contact.guid == null) {
                continue;
            }
            Database.PhoneNumber stored = phones.find(contact.contactId);
            if (stored == null || stored.isDeleted() || !contact.guid.equals(stored.userId())) {
                appDatabase.getPreferences().setUser(contact.contactId, contact.guid);
                changed.add(contact.contactId);
            }
        }
        contactsStorage.notifyContactsChanged(changed);
    }
}
