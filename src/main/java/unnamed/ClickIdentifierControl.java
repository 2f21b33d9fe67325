/*
 * Exposes one boolean configuration flag: the static initializer creates it once with a default of
 * false, and isEnabled reads the flag's current value on every call.
 */
package unnamed;

public final class ClickIdentifierControl implements ClickIdentifierFlags {
    public static final ConfigFlag clickIdentifierFlag;

    static {
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement")).configured();
        clickIdentifierFlag = factory.createBoolean("measurement.client.click_identifier_control.dev", false);
    }

    @Override
    public final boolean isEnabled() {
        return ((Boolean) clickIdentifierFlag.get()).booleanValue();
    }
}
