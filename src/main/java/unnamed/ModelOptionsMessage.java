/*
 * Message class whose H method answers numbered requests: n of 1 returns byte 1, 3 returns a field
 * layout built around the default instance, 4 a new instance, 5 a new kmg, 6 the shared default,
 * and anything else null.
 */
package unnamed;

public final class ModelOptionsMessage extends msf implements r0g {
    private int zzd;
    private zmg zzf;
    private hdg zzg;
    private static final ModelOptionsMessage DEFAULT_INSTANCE;

    private auf zze = msf.v();

    @Override
    public final Object H(final int n, final Object o, final Object o2) {
        final int sub = n - 1;
        if (sub == 0) {
            return (byte) 1;
        }
        if (sub == 2) {
            final Object[] items = {"", "", xog.class, "", ""};
            return msf.y(ModelOptionsMessage.DEFAULT_INSTANCE, "", items);
        }
        if (sub == 3) {
            return new ModelOptionsMessage();
        }
        if (sub != 4) {
            if (sub == 5) {
                return ModelOptionsMessage.DEFAULT_INSTANCE;
            }
            return null;
        }
        return new kmg(null);
    }
    static {
        // The default instance is created once and passed together with the class to msf.B during
        // class initialization.
        msf.B(ModelOptionsMessage.class, DEFAULT_INSTANCE = new ModelOptionsMessage());
    }

    public static ModelOptionsMessage getDefaultInstance() {
        return ModelOptionsMessage.DEFAULT_INSTANCE;
    }
}
