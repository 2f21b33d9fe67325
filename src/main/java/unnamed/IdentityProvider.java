package unnamed;

/**
 * Gives the id of this device as the messenger backend knows it, or null when there is none yet.
 */
public interface IdentityProvider {
    String getDeviceId();
}
