/*
 * Abstract base for a session that is bound to a listener and a config, processes frames and is
 * started with event descriptions and a gateway. bind stores both the listener and the config,
 * reset clears both, and fireCallback notifies the listener when one is bound. Subclasses supply
 * process and start and may override attach and isAsync.
 */
package unnamed;

public abstract class TransportSession {
    public Listener listener;
    public SessionConfig config;

    public interface Listener {
        void onComplete();
    }

    public final SessionConfig getConfig() {
        // Passes the field through Checks.checkNotNull, so the result before bind or after reset
        // depends on that check.
        return Checks.checkNotNull(this.config);
    }

    public void attach(SessionAttributes session) {
    }

    public abstract void process(Object frame);

    public void bind(Listener listener2, SessionConfig config2) {
        this.listener = listener2;
        this.config = config2;
    }

    public final void fireCallback() {
        // The field is copied once so that the null check and the call use the same listener, even
        // if reset runs in between. With no listener bound, nothing happens.
        Listener local = this.listener;
        if (local != null) {
            local.onComplete();
        }
    }

    public boolean isAsync() {
        // Synchronous by default; subclasses return true to change that.
        return false;
    }

    public void reset() {
        this.listener = null;
        this.config = null;
    }

    public abstract SessionResult start(EventDescription[] eventDescriptions, Gateway gateway, StreamSource.Key listener2, CaptureRequestInfo captureRequestInfo) throws SessionException;
}
