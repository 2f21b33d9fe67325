/*
 * Boolean feature flags for item-scoped custom parameters in measurement, with separate client and
 * service switches read on each call.
 */
package unnamed;

public final class ItemScopedCustomParametersFlags implements ScopedFlags {
    public static final BooleanFlag clientFlag;
    public static final BooleanFlag serviceFlag;

    static {
        // Runs once at class load, defining the client flag with default true and the service flag
        // with default false.
        FlagsBuilder builder = new FlagsBuilder(FlagsUri.forPackage("com.google.android.gms.measurement")).options().build();
        clientFlag = builder.defineBoolean("measurement.item_scoped_custom_parameters.client", true);
        serviceFlag = builder.defineBoolean("measurement.item_scoped_custom_parameters.service", false);
    }

    @Override
    public boolean isServiceEnabled() {
        return (boolean)serviceFlag.get();
    }

    @Override
    public boolean isClientEnabled() {
        return (boolean)clientFlag.get();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
