/*
 * Singleton b0g for msf subclasses. b reports whether a class extends msf. a calls H(3, null,
 * null) on what msf.l returns for that class and casts the result to wzf.
 */
package unnamed;

public final class MessageInfoFactory implements b0g {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override
    public final wzf a(Class cls) {
        if (msf.class.isAssignableFrom(cls)) {
            try {
                return (wzf) msf.l(cls.asSubclass(msf.class)).H(3, null, null);
            } catch (Exception e) {
                // Any exception from that call is rethrown as a RuntimeException that names the
                // class.
                throw new RuntimeException("Unable to get message info for " + cls.getName(), e);
            }
        }
        // Classes outside msf are refused with IllegalArgumentException.
        throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
    }

    @Override
    public final boolean b(Class cls) {
        return msf.class.isAssignableFrom(cls);
    }

    public static MessageInfoFactory getInstance() {
        return INSTANCE;
    }
}
