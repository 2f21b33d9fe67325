package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * A DRM session.
 */
public interface DrmSession {

    /**
     * Session failure carrying a numeric error code next to the underlying cause.
     */
    class DrmSessionException extends IOException {

        public final int errorCode;

        public DrmSessionException(Throwable cause, int errorCode) {
            super(cause);
            this.errorCode = errorCode;
        }

    }

    /**
     * Replaces a {@link DrmSession} with another instance, performing acquisition/release on the
     * new and old sessions as necessary.
     *
     * @param newSession The newly applied session. May be null.
     * @param oldSession The previously applied session. May be null.
     */
    static void replaceSession(DrmSession newSession, DrmSession oldSession) {
        // The same instance, or both null, is left alone, so it is neither released nor
        // reacquired.
        if (newSession == oldSession) {
            return;
        }

        // The old session is released before the new one is acquired, and either step is skipped
        // for null. No event dispatcher is passed to either call.
        if (oldSession != null) {
            oldSession.release(null);
        }

        if (newSession != null) {
            newSession.acquire(null);
        }
    }

    /**
     * Returns the current state of the session.
     */
    int getState();

    /**
     * Returns {@code false} unless overridden.
     */
    default boolean needsProvisioning() {
        return false;
    }

    /**
     * Returns the session's {@link UUID}.
     */
    UUID getSessionId();

    /**
     * Returns the session's error.
     */
    DrmSessionException getError();

    /**
     * Returns a {@link CryptoInfo} for the open DRM session.
     */
    CryptoInfo getCryptoInfo();

    /**
     * Returns key system-specific parameters for the open session.
     */
    Map<String, String> getQueryProperties();

    /**
     * Returns whether the session requires a secure decoder for the specified output mime type.
     */
    boolean requiresSecureDecoder(String mimeType);

    /**
     * Acquires the session.
     */
    void acquire(DrmSessionListener.EventDispatcher eventDispatcher);

    /**
     * Releases the session.
     */
    void release(DrmSessionListener.EventDispatcher eventDispatcher);

}
