/*
 * Keeps one shared default instance, registered with the base class when the class loads, and
 * answers the base class's requests through dynamicMethod.
 */
package unnamed;

public final class ProtoMessage4 extends GeneratedMessageBase implements ProtoOrBuilder {
    private static final ProtoMessage4 DEFAULT_INSTANCE = new ProtoMessage4();
    private int bitField;
    private ProtoPayload payload;
    private boolean enabled;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage4.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // The index is shifted down by one. So 1 returns the byte 1, 3 builds the message info, 4
        // a new instance, 5 a builder and 6 the default instance; 2 and all other values return
        // null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object objects[] = new Object[] { "", "", "" };
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);

            case 3:
                return new ProtoMessage4();

            case 4:
                return new DefaultMessageBuilder(null);

            case 5:
                return DEFAULT_INSTANCE;
        }

        return null;
    }
}
