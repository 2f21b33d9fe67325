package unnamed;

import java.util.Set;

/**
 * Told which phone ids' contacts changed in the storage.
 */
public interface ContactChangedEvent {
    void onContactsChanged(Set<String> phoneIds);
}
