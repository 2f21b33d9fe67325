/*
 * A generated message with flags, mode, name, version and hash fields. A single default instance
 * is created and registered in the static block, and both static accessors return it.
 * dynamicMethod answers the base class by opcode, and getMode turns the stored raw mode into a
 * code.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessageBase implements ProtoOrBuilder {
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();

    private int flags_;
    private int mode_;
    private String name_ = "";
    private String version_ = "";
    private String hash_ = "";

    @Override // unnamed.GeneratedMessageBase
    public final Object dynamicMethod(int i, Object argument, Object extraArgument) {
        // Cases are on i - 1: i = 1 gives byte 1, 3 message info, 4 a new empty message, 5 a
        // builder, 6 the default instance, and any other value, 2 included, gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ModeVerifier.INSTANCE, "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ProtoMessage2Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the shared default instance itself, the same object as getDefaultInstance.
     */
    public static ProtoMessage2 getDefaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    public final String getName() {
        return this.name_;
    }

    public final String getHash() {
        return this.hash_;
    }

    public final String getVersion() {
        return this.version_;
    }

    public final int getMode() {
        // A raw value that ModeCodes.of maps to 0 is reported as 1, so this never returns 0.
        int value = ModeCodes.of(this.mode_);
        return value == 0 ? 1 : value;
    }
}
