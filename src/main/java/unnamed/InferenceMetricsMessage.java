/*
 * A protobuf-lite style message with three long fields and a string, whose presence bits are kept
 * in bitField0_. A single shared default instance is registered with the base class when the class
 * loads. dynamicMethod answers the base class's numbered requests.
 */
package unnamed;

public final class InferenceMetricsMessage extends GeneratedMessageBase implements ProtoOrBuilder {
    private static final InferenceMetricsMessage DEFAULT_INSTANCE = new InferenceMetricsMessage();
    private int bitField0_;
    private long firstLong_;
    private long secondLong_;
    private long thirdLong_;
    private String stringValue_ = "";

    static {
        GeneratedMessageBase.registerDefaultInstance(InferenceMetricsMessage.class, DEFAULT_INSTANCE);
    }

    public static InferenceMetricsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1, Object arg2) {
        // Requests are numbered from 1, so ordinal is methodToInvoke minus 1. Request 1 returns
        // the initialized byte 1, 3 returns the message info, 4 a new empty message, 5 a new
        // builder and 6 the shared default instance. Any other number, including 2, returns null.
        int ordinal = methodToInvoke - 1;
        byte b = 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal == 5) {
                            return DEFAULT_INSTANCE;
                        }
                    } else {
                        return new InferenceMetricsBuilder(null);
                    }
                } else {
                    return new InferenceMetricsMessage();
                }
            } else {
                Object[] objArr = new Object[]{"", "", "", "", ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
        } else {
            return Byte.valueOf(b);
        }
        return null;
    }
}
