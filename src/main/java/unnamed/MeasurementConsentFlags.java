/*
 * Defines four configuration flags in a factory scoped to the measurement package with defaults:
 * three booleans defaulting to true and one long defaulting to 203600. Only the long one is read
 * back through the interface method.
 */
package unnamed;

public final class MeasurementConsentFlags implements StorageConsentConfig {

    public static final ConfigFlag clientConsentState;
    public static final ConfigFlag clientThirdPartyConsentState;
    public static final ConfigFlag serviceConsentState;
    public static final ConfigFlag storageConsentSupportVersion;

    static {
        ConfigFlagFactory factory = new ConfigFlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")).withDefaults();
        clientConsentState = factory.booleanFlag("measurement.client.consent_state_v1", true);
        clientThirdPartyConsentState = factory.booleanFlag("measurement.client.3p_consent_state_v1", true);
        serviceConsentState = factory.booleanFlag("measurement.service.consent_state_v1_W36", true);
        storageConsentSupportVersion = factory.longFlag("measurement.service.storage_consent_support_version", 203600L);
    }

    @Override
    public final long storageConsentSupportVersion() {
        // value() yields an Object; the cast and unboxing would throw if the flag held another
        // type or null.
        return (Long) storageConsentSupportVersion.value();
    }
}
