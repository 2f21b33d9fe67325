/*
 * Holds an account record as a lite message: email, password, display name, a verified flag and a
 * numeric mode, with a bit mask recording which fields were set. The base class reaches creation,
 * builders and the shared default instance through invokeMethod's numeric codes, and the static
 * block creates and registers that default.
 */
package unnamed;

public final class AccountProfile extends LiteMessage implements LiteMessageView {
    private static final AccountProfile DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 email, 2 password, 4 display name, 8 verified, 16 mode; only the has
     * methods read them, the plain getters return the field whatever the bit.
     */
    private int flags;
    private int mode;
    private String email = "";
    private String password = "";
    private String displayName = "";
    private boolean verified;

    @Override
    public final Object invokeMethod(int method, Object arg0, Object arg1) {
        // Codes are shifted down by one, so code 1 lands in case 0 and code 6 returns the default
        // instance; codes outside 1 to 6 give null.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 1:
                return null;
            case 2:
                Object[] objects = new Object[]{"", "", ModeVerifier.INSTANCE, "", "", "", ""};
                return buildMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new AccountProfile();
            case 4:
                return new AccountProfileBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static AccountProfile getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AccountProfile defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getPassword() {
        return this.password;
    }

    public final boolean isVerified() {
        return this.verified;
    }

    public final boolean hasEmail() {
        return (this.flags & 1) != 0;
    }

    public final boolean hasDisplayName() {
        return (this.flags & 4) != 0;
    }

    public final boolean hasPassword() {
        return (this.flags & 2) != 0;
    }

    public final boolean hasMode() {
        return (this.flags & 16) != 0;
    }

    public final boolean hasVerified() {
        return (this.flags & 8) != 0;
    }

    public final int getMode() {
        int value = ModeCodes.fromNumber(this.mode);
        // When ModeCodes.fromNumber yields 0, 1 is returned instead, so this getter never returns
        // 0.
        return value == 0 ? 1 : value;
    }

    static {
        // Built once at class load, so getDefaultInstance, defaultInstance and code 6 all hand out
        // this one object.
        AccountProfile defaultInstance = new AccountProfile();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(AccountProfile.class, defaultInstance);
    }
}
