/*
 * Message type holding a name, a kind number and a bit field, registered with msf through one
 * shared default instance built in the static block.
 */
package unnamed;

public final class ProtoStringMessage extends msf implements r0g {
    private static final ProtoStringMessage DEFAULT_INSTANCE = new ProtoStringMessage();
    private int bitField;
    private int kindNumber;
    private String name = "";

    static {
        msf.B(ProtoStringMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object H(int i, Object obj, Object obj2) {
        // H shifts i down by one before it switches: 1 yields the byte 1, 3 the message info from
        // msf.y, 4 a new message, 5 a new builder and 6 the shared default; any other value
        // returns null.
        int i2 = i - 1;
        switch (i2) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", "", FieldInfos.FIELDS, ""};
                return msf.y(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoStringMessage();
            case 4:
                return new ProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoStringMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same shared object as getDefaultInstance.
     */
    public static ProtoStringMessage getDefaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    public final String getName() {
        return this.name;
    }

    public final int getKindOrDefault() {
        // A result of 0 from EnumKinds.numberToKind is replaced by 1, so this getter never returns
        // 0.
        int numberToKind = EnumKinds.numberToKind(this.kindNumber);
        return numberToKind == 0 ? 1 : numberToKind;
    }
}
