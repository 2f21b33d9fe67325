/*
 * Holds a SessionOwner in a ValueHolder3, and getSession reads the held owner's data through
 * getValue.
 */
package unnamed;

public class SessionHolder extends ValueHolder3<SessionOwner> {
    public SessionData getSession() {
        return getValue().getData();
    }

    public SessionHolder(SessionOwner session) {
        super(session);
    }

    public SessionHolder() {
    }
}
