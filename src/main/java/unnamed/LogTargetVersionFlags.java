/*
 * Boolean flags for the log target API version in measurement collection, with client and service
 * switches read on each call.
 */
package unnamed;

public final class LogTargetVersionFlags implements VersionFlags {
    public static final BooleanFlag clientFlag;
    public static final BooleanFlag serviceFlag;

    static {
        // Built once at class load with both flags defaulting to true; isAvailable reports the
        // flags as present without any check.
        FlagsBuilder builder = new FlagsBuilder(FlagsUri.forPackage("com.google.android.gms.measurement")).options().build();
        clientFlag = builder.defineBoolean("measurement.collection.client.log_target_api_version", true);
        serviceFlag = builder.defineBoolean("measurement.collection.service.log_target_api_version", true);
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
