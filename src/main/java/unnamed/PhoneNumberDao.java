package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getPreferences()} hands out. Declared with the members its callers in
 * the build call; none calls one yet, so its queries come with those callers.
 */
public interface PhoneNumberDao {
}
