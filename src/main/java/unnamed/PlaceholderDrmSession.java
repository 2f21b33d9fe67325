/*
 * A DRM session that carries a DrmSessionException, returned by getError, and otherwise does
 * nothing. It reports state 1 and the placeholder UUID. It never asks for provisioning or a secure
 * decoder and ignores acquire and release. It has no crypto info and no query properties.
 */
package unnamed;

import java.util.Map;
import java.util.UUID;

public final class PlaceholderDrmSession implements DrmSession 
{
    public final DrmSessionException sessionCallback;

    public PlaceholderDrmSession(DrmSessionException sessionCallback)
    {
        this.sessionCallback = Checks.checkNotNull(sessionCallback);
    }

    @Override
    public void acquire(DrmSessionListener.EventDispatcher eventDispatcher)
    {
    }

    @Override
    public final UUID getSessionId()
    {
        return Constants.PLACEHOLDER_UUID;
    }

    @Override
    public int getState()
    {
        return 1;
    }

    @Override
    public boolean needsProvisioning()
    {
        return false;
    }

    @Override
    public boolean requiresSecureDecoder(String str)
    {
        return false;
    }

    @Override
    public void release(DrmSessionListener.EventDispatcher eventDispatcher)
    {
    }

    @Override
    public DrmSessionException getError()
    {
        return this.sessionCallback;
    }

    @Override
    public CryptoInfo getCryptoInfo()
    {
        return null;
    }

    @Override
    public Map<String, String> getQueryProperties()
    {
        return null;
    }
}
