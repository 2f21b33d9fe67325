package unnamed;

import com.yandex.messaging.internal.storage.CacheStorage;

import java.util.Set;

/**
 * The profile's ContactChangedEvent (StorageModule binds it): the users matched to the changed phone ids
 * are marked contacts in the user's storage (ChatStorageFacade.updateContactPhones), in one write. Told on
 * the thread that stored the phones: the logic looper for the bootstrap's, the IO thread for the upload's.
 */
public final class ContactChangedEventImpl implements ContactChangedEvent {
    private final CacheStorage cacheStorage;

    public ContactChangedEventImpl(CacheStorage cacheStorage) {
        this.cacheStorage = cacheStorage;
    }

    @Override
    public void onContactsChanged(Set<String> phoneIds) {
        try (ChatStorageFacade write = cacheStorage.beginWrite()) {
            write.updateContactPhones(phoneIds);
            write.refreshAll();
        }
    }
}
