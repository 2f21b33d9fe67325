/*
 * Protobuf-lite style message with a registered default instance. dynamicMethod switches on an
 * integer request code and returns a fixed byte, message info built from the default instance and
 * FlagsVerifier, a new message, a new builder or the default instance; any other code gives null.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageBase implements ProtoOrBuilder  {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int flagsValue;
    private int bitField1;
    /**
     * Starts at 100 in every instance, the default instance included.
     */
    private int retentionLimit = 100;

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object object0, Object object1) {
        switch (methodToInvoke) {
            case 1:
                return (byte)1;
            case 3:
                return GeneratedMessageBase.newMessageInfo(
                    DEFAULT_INSTANCE, "", new Object[]{
                        "", "", FlagsVerifier.INSTANCE, "", ""
                    });
            case 4:
                return new ProtoMessage();
            case 5:
                return new ProtoMessageBuilder(null);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // The default instance is created and registered with GeneratedMessageBase during class
        // initialization, before getDefaultInstance or dynamicMethod can return it.
        ProtoMessage instance = new ProtoMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage.class, instance);
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
