/*
 * Message class with a registered shared default instance; dynamicMethod answers the base class's
 * operation codes.
 */
package unnamed;

public final class ScannerOptionsMessage extends GeneratedMessageBase implements ProtoOrBuilder {
    private static final ScannerOptionsMessage DEFAULT_INSTANCE;
    private int bitField1;
    private int bitField2;
    private int bitField3;
    private int bitField4;

    static {
        ScannerOptionsMessage scannerOptionsMessage = new ScannerOptionsMessage();
        DEFAULT_INSTANCE = scannerOptionsMessage;
        GeneratedMessageBase.registerDefaultInstance(ScannerOptionsMessage.class, scannerOptionsMessage);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes are shifted by one: 1 reports initialization as 1, 3 builds message info from the
        // default instance, 4 and 5 create a fresh message and builder, 6 returns the default
        // instance, and any other code, including 2, yields null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FormatVerifier.INSTANCE, "", "", ""});
            case 3:
                return new ScannerOptionsMessage();
            case 4:
                return new ScannerOptionsMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ScannerOptionsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private MutableRandomList unknownFields = GeneratedMessageBase.emptyProtobufList();
}
