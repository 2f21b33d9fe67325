package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getPreferences()} hands out: the writes of `phone_numbers` (its reads:
 * {@link Database}). Declared with the members its callers in the build call.
 */
public interface PhoneNumberDao {
    /** Stores the phone id as the user's phone (not deleted; its number stays as stored). */
    void setUser(String phoneId, String userId);
}
