/*
 * Reads two boolean flags, measurement.sfmc.client and measurement.sfmc.service, both created once
 * in the static block with true as their second argument. zzb and e unbox the flags' current
 * values, while zza is fixed at true.
 */
package unnamed;

public final class MeasurementSfmcFlags implements cdh {
    public static final ifg sfmcClientFlag;
    public static final ifg sfmcServiceFlag;

    static {
        zdg flagFactory = new zdg(lcg.a("com.google.android.gms.measurement")).b().a();
        sfmcClientFlag = flagFactory.f("measurement.sfmc.client", true);
        sfmcServiceFlag = flagFactory.f("measurement.sfmc.service", true);
    }

    @Override
    public final boolean zza() {
        return true;
    }

    @Override
    public final boolean zzb() {
        return (Boolean) sfmcClientFlag.b();
    }

    @Override
    public final boolean e() {
        return (Boolean) sfmcServiceFlag.b();
    }
}
