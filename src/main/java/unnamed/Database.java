package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getDatabase()} hands out: the phone numbers matched to
 * messenger users. Declared with the members its callers in the build call.
 */
public interface Database {

    /**
     * The phone number stored for a phone id, or null when there is none.
     */
    PhoneNumber find(String phoneId);

    /**
     * A stored phone number and the user it was matched to.
     */
    interface PhoneNumber {
        boolean isDeleted();

        String userId();

        String number();
    }
}
