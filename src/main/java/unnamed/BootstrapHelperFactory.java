/*
 * A Dagger factory that wraps four providers and hands out SsoVersionMigrator objects. create and
 * the constructor only store the providers. On each get(), the factory asks every provider for a
 * value and passes the values to newInstance, which calls the migrator's constructor. The factory
 * keeps no built migrator, so any sharing of one instance must come from the component's scoping.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.internal.helper.SsoVersionMigrator;
import com.yandex.passport.internal.sso.SsoBootstrapper;
import com.yandex.passport.internal.sso.SsoDisabledPolicy;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for the bootstrap helper, SsoVersionMigrator (the accounts-sharing migration that runs before
 * the accounts are read). Each get() builds a new instance from what the providers give at that moment.
 */
public final class BootstrapHelperFactory implements Factory<SsoVersionMigrator> {
    private final Provider<Context> contextProvider;
    private final Provider<PreferenceStorage> preferenceStorageProvider;
    /**
     * Despite its name, this provider gives the SsoBootstrapper, which is the third argument to
     * the migrator.
     */
    private final Provider<SsoBootstrapper> ssoBootstrapHelperProvider;
    private final Provider<SsoDisabledPolicy> ssoDisablerProvider;

    public BootstrapHelperFactory(Provider<Context> contextProvider, Provider<PreferenceStorage> preferenceStorageProvider,
            Provider<SsoBootstrapper> ssoBootstrapHelperProvider, Provider<SsoDisabledPolicy> ssoDisablerProvider) {
        this.contextProvider = contextProvider;
        this.preferenceStorageProvider = preferenceStorageProvider;
        this.ssoBootstrapHelperProvider = ssoBootstrapHelperProvider;
        this.ssoDisablerProvider = ssoDisablerProvider;
    }

    /**
     * Only forwards to the constructor, with the providers in the same order.
     */
    public static BootstrapHelperFactory create(Provider<Context> contextProvider,
            Provider<PreferenceStorage> preferenceStorageProvider, Provider<SsoBootstrapper> ssoBootstrapHelperProvider,
            Provider<SsoDisabledPolicy> ssoDisablerProvider) {
        return new BootstrapHelperFactory(contextProvider, preferenceStorageProvider, ssoBootstrapHelperProvider,
                ssoDisablerProvider);
    }

    /**
     * Builds straight from ready values without touching any provider, so it also works outside
     * the factory.
     */
    public static SsoVersionMigrator newInstance(Context context, PreferenceStorage preferenceStorage,
            SsoBootstrapper ssoBootstrapHelper, SsoDisabledPolicy ssoDisabler) {
        return new SsoVersionMigrator(context, preferenceStorage, ssoBootstrapHelper, ssoDisabler);
    }

    @Override
    public SsoVersionMigrator get() {
        // The providers are called left to right, context first; if one throws, no migrator is
        // built.
        return newInstance(contextProvider.get(), preferenceStorageProvider.get(), ssoBootstrapHelperProvider.get(),
                ssoDisablerProvider.get());
    }
}
