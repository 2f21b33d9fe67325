/*
 * Message class with a number, a text and two flags. Its shared default instance is registered
 * with gvg when the class loads. bitField0 records which fields are set, and A answers gvg's
 * numbered requests.
 */
package unnamed;

public final class SettingsProto extends gvg implements g0h {
    private static final SettingsProto DEFAULT_INSTANCE;
    /**
     * Bit 1 marks text, bit 2 primary, bit 4 secondary and bit 8 number.
     */
    private int bitField0;
    private int number;
    private String text = "";
    private boolean primary;
    private boolean secondary;

    static {
        final SettingsProto settingsProto = new SettingsProto();
        DEFAULT_INSTANCE = settingsProto;
        gvg.w(SettingsProto.class, settingsProto);
    }

    public static void setText(SettingsProto proto, String text) {
        // Throws NullPointerException on null text before any state changes.
        text.getClass();
        proto.bitField0 |= 1;
        proto.text = text;
    }

    @Override
    public final Object A(final int method, final Object arg, final Object arg2) {
        // Dispatches on method minus 1. 0 gives byte 1, 2 builds from the default instance and a
        // five-entry array via gvg.t, 3 gives a new instance, 4 a new gyf and 5 the default
        // instance; 1 and anything else give null.
        switch (method - 1) {
            case 0: {
                return Byte.valueOf((byte)1);
            }
            case 1: {
                return null;
            }
            case 2: {
                final Object[] fields = new Object[5];
                fields[0] = "";
                fields[1] = "";
                fields[2] = "";
                fields[3] = "";
                fields[4] = "";
                return gvg.t(SettingsProto.DEFAULT_INSTANCE, "", fields);
            }
            case 3: {
                return new SettingsProto();
            }
            case 4: {
                return new gyf(null);
            }
            case 5: {
                return SettingsProto.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    public static SettingsProto getDefaultInstance() {
        return SettingsProto.DEFAULT_INSTANCE;
    }

    public final int getNumber() {
        return this.number;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isPrimary() {
        return this.primary;
    }

    public final boolean isSecondary() {
        return this.secondary;
    }

    public final boolean hasPrimary() {
        // Each has check reads a single bit. The plain getters return the stored value, such as
        // false or 0, even when that bit is clear.
        return (this.bitField0 & 0x2) != 0x0;
    }

    public final boolean hasSecondary() {
        return (this.bitField0 & 0x4) != 0x0;
    }

    public final boolean hasNumber() {
        return (this.bitField0 & 0x8) != 0x0;
    }
}
