/*
 * Static entry points for login and analytics setup. The five LoginState constants re-export
 * Environment2's values. The deprecated factories each return a fresh builder or config from a
 * concrete implementation. createReporter obtains an internal reporter and registers it with the
 * shared PassportInitializer. It then wraps that reporter in a PassportApiImpl. initReporter hands
 * a configuration to that same initializer.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.yandex.metrica.IReporterInternal;

public class AnalyticsFacade {

    /**
     * These constants hold the same objects as Environment2's, so they can be reached through this
     * class too.
     */
    public static final LoginState KEY_C = Environment2.KEY_C;

    public static final LoginState KEY_D = Environment2.KEY_D;

    public static final LoginState KEY_E = Environment2.KEY_E;

    public static final LoginState KEY_F = Environment2.KEY_F;

    public static final LoginState KEY_G = Environment2.KEY_G;

    @Deprecated
    public static Credentials createApiKeyConfig(String applicationId, String packageName) {
        return ClientCredentials.Companion.create(applicationId, packageName);
    }

    @Deprecated
    public static ReporterConfig.Builder createReporterConfigBuilder() {
        return new ReporterConfigImpl.Builder();
    }

    @Deprecated
    public static SdkConfig.SdkConfigBuilder createSessionBuilder() {
        return SdkConfig.SdkConfigBuilder.Companion.create();
    }

    @Deprecated
    public static SdkConfig2.SdkConfigBuilder createEventBuilder() {
        return SdkConfig2.SdkConfigBuilder.Companion.create();
    }

    @Deprecated
    public static IntentResultParser extractEventExtras(Intent intent) {
        // Intent.getExtras returns null for an intent without extras, and that null goes straight
        // to fromBundle.
        return LoginResult.Companion.fromBundle(intent.getExtras());
    }

    @Deprecated
    public static InitProperties.Builder createAttributionBuilder() {
        return new PassportProperties.Builder();
    }

    public static PassportApi createReporter(Context context) {
        IReporterInternal internal = PassportApiImpl.Companion.obtainReporter(context);
        // Registration happens before the API object is built, so the initializer already knows
        // this reporter when PassportApiImpl is constructed.
        PassportInitializer.INSTANCE.registerReporter(context, internal);
        // The API keeps the application context rather than the context passed in.
        return new PassportApiImpl(context.getApplicationContext(), internal);
    }

    public static void initReporter(Context context, InitProperties configuration) {
        PassportInitializer.INSTANCE.initialize(context, configuration);
    }

    public static boolean isMetricaEnabled() {
        // Reports the result of ClassLoaders.isMetricaAvailable.
        return ClassLoaders.isMetricaAvailable();
    }
}
