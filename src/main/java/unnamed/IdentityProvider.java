package unnamed;

/**
 * Gives the id of this device as the messenger backend knows it, or null when there is none yet.
 */
public interface IdentityProvider {
    String getDeviceId();

    /** The install's own id (it stays while the app is installed), or null when none is known. */
    default String getUuid() {
        return null;
    }
}
