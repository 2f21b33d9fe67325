/*
 * Builds a ContactsStorage over in-memory maps and checks when findContact returns a contact for a
 * phone id. Both maps are keyed by the same phone id, and each call of storage() builds a fresh
 * storage that reads the maps live, so rows added between calls are seen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yandex.messaging.internal.storage.StorageDatabase;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * ContactsStorage joins a phone number row and a phone book row: a deleted number counts only
 * while the phone book still has the entry.
 */
public class ContactsStorageTest {
    private final Map<String, Database.PhoneNumber> numbers = new HashMap<>();
    private final Map<String, ContactDao.Contact> contacts = new HashMap<>();

    private ContactsStorage storage() {
        Database database = numbers::get;
        ContactDao contactDao = contacts::get;
        // The proxy answers only the two getters the storage is expected to use; any other call
        // throws UnsupportedOperationException and so fails the test.
        StorageDatabase appDatabase = (StorageDatabase) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{StorageDatabase.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getDatabase":
                    return database;
                case "getCursorFactory":
                    return contactDao;
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        });
        // The first argument is a supplier of a no-op that takes phone ids.
        return new ContactsStorage(() -> phoneIds -> { }, appDatabase);
    }

    /**
     * Contact id and number are fixed; only the deleted flag, user id and display name vary
     * between rows.
     */
    private static Database.PhoneNumber number(String userId, boolean deleted) {
        return new Database.PhoneNumber() {
            public boolean isDeleted() { return deleted; }
            public String userId() { return userId; }
            public String number() { return "+100"; }
        };
    }

    private static ContactDao.Contact contact(String displayName) {
        return new ContactDao.Contact() {
            public String displayName() { return displayName; }
            public Long contactId() { return 7L; }
            public String firstName() { return null; }
            public String lastName() { return null; }
        };
    }

    @Test
    public void deletedNumberCountsOnlyWithAPhoneBookEntry() {
        numbers.put("p1", number("u1", true));
        assertNull(storage().findContact("p1"));

        contacts.put("p1", contact("Ann"));
        ContactInfo info = storage().findContact("p1");
        assertEquals("u1", info.getUserId());

        // An id with no number row at all gives null as well.
        assertNull(storage().findContact("unknown"));
    }
}
