/*
 * Protobuf message type whose single default instance is registered with the base class when the
 * class loads. Its H method dispatches on an operation code. It returns the initialized marker,
 * the message info built from the default instance, a new instance, a builder or the default
 * instance.
 */
package unnamed;

public final class ProtoMessage3 extends msf implements r0g {
    private static final ProtoMessage3 DEFAULT_INSTANCE = new ProtoMessage3();
    private int zzd;
    private boolean zzf;
    private int zzg;
    private int zze = -1;
    private omf zzh = omf.b;

    static {
        msf.B(ProtoMessage3.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object H(int i, Object arg0, Object arg1) {
        // Cases are offset by one. i of 1 hits case 0 and returns 1, i of 3 builds the message
        // info, and i of 2 matches no case and returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[] {
                        "", "", "", "", ProtoEnumVerifier.INSTANCE, ""
                };
                return msf.y(DEFAULT_INSTANCE,
                        "",
                        objects);
            }
            case 3:
                return new ProtoMessage3();
            case 4:
                return new ProtoMessage3Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
