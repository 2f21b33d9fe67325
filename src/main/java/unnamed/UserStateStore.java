package unnamed;

/**
 * Room DAO that {@code StorageDatabase.getMessageUpdates()} hands out: the state the storage keeps
 * of its user. Declared with the members its callers call.
 */
public interface UserStateStore {
    /** The key under which the owner's registration status is stored (ChatSettingsStore.updatePersonalUser). */
    String REGISTRATION_STATUS = "registration_status";

    /** The owner's registration status ("U", "Lu", ...: PersonalUserData's) as last stored, or null when none is. */
    String getRegion();
}
