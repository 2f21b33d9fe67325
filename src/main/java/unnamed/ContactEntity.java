package unnamed;

/**
 * A row of the `system_contacts` table (Migration49To50): one phone number of a phone book contact as
 * ContactsSyncWorker copied it from the system contacts, under its key (the contact's id and the number),
 * with the user the backend matched it to, and whether the backend has yet to hear of its last change.
 */
public final class ContactEntity {
    private final String key;
    private final String number;
    private final String name;
    private final long timestamp;
    private final String contactId;
    private final String lookupKey;
    private final String userId;
    private final boolean deleted;
    private final boolean changed;

    public ContactEntity(String key, String number, String name, long timestamp, String contactId, String lookupKey, String userId, boolean deleted, boolean changed) {
        this.key = key;
        this.number = number;
        this.name = name;
        this.timestamp = timestamp;
        this.contactId = contactId;
        this.lookupKey = lookupKey;
        this.userId = userId;
        this.deleted = deleted;
        this.changed = changed;
    }

    public String getKey() {
        return key;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getContactId() {
        return contactId;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    /** The messenger user the backend matched the number to; null while it matched none. */
    public String getUserId() {
        return userId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /** Changed, added or deleted since the backend last took an upload of it. */
    public boolean isChanged() {
        return changed;
    }
}
