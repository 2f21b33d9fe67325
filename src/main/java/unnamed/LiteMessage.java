/*
 * Lite protocol-buffer-style message holding twelve value fields plus an int bit field. The static
 * block builds one default instance and registers it with the base class. dispatchMethod answers
 * the base class's numbered requests: the byte 1, the schema, a new message, a new
 * FeatureViewModel, or the default instance.
 */
package unnamed;

public final class LiteMessage extends GeneratedMessageBase implements ProtoOrBuilder {
    private static final LiteMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int firstEnum_;
    private int intValue_;
    private EmbeddedMessage message_;
    private boolean firstFlag_;
    private int secondEnum_;
    private boolean secondFlag_;
    private boolean thirdFlag_;
    private boolean fourthFlag_;
    private long longValue_;
    private String firstString_;
    private String secondString_;
    private String thirdString_;

    public LiteMessage() {
        // The strings start empty rather than null, so the default instance holds empty text
        // values.
        firstString_ = "";
        secondString_ = "";
        thirdString_ = "";
    }

    @Override
    public final Object dispatchMethod(int i, Object arg1, Object arg2) {
        // The request number is shifted down by one: request 1 gives 1, 3 the schema, 4 a new
        // message, 5 a FeatureViewModel and 6 the default, while 2 and any other number give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Schema layout; the two enum fields are followed by their verifiers.
                Object[] args = {"", "", "", "", "", FirstEnumVerifier.INSTANCE, "", "", "", "", SecondEnumVerifier.INSTANCE, "", "",
                        "", ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        args);
            case 3:
                return new LiteMessage();
            case 4:
                return new FeatureViewModel(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // The object is created before registration, so the registered default and
        // getDefaultInstance are the same object.
        DEFAULT_INSTANCE = new LiteMessage();
        GeneratedMessageBase.registerDefaultInstance(LiteMessage.class, DEFAULT_INSTANCE);
    }

    public static LiteMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
