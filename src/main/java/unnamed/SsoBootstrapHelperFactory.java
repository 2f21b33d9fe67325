/*
 * Dagger factory for SsoBootstrapper. get() draws the applications resolver, the announcer and the
 * accounts sync helper from their providers and passes them, in that order, to newInstance, which
 * calls the SsoBootstrapper constructor. create mirrors the constructor, and newInstance serves
 * callers that already hold the three dependencies.
 */
package unnamed;

import com.yandex.passport.internal.sso.SsoApplicationsResolver;
import com.yandex.passport.internal.sso.SsoBootstrapper;
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper;
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for the accounts-sharing bootstrap helper, SsoBootstrapper. Each get() builds a new instance.
 */
public final class SsoBootstrapHelperFactory implements Factory<SsoBootstrapper> {
    /**
     * Only providers are held; the announcer and the other dependencies are fetched on every
     * get(), so their bindings decide whether bootstrappers share them.
     */
    private final Provider<SsoApplicationsResolver> ssoApplicationsResolverProvider;
    private final Provider<SsoAnnouncer> ssoAnnouncerProvider;
    private final Provider<SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider;

    public SsoBootstrapHelperFactory(Provider<SsoApplicationsResolver> ssoApplicationsResolverProvider,
            Provider<SsoAnnouncer> ssoAnnouncerProvider, Provider<SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider) {
        this.ssoApplicationsResolverProvider = ssoApplicationsResolverProvider;
        this.ssoAnnouncerProvider = ssoAnnouncerProvider;
        this.ssoAccountsSyncHelperProvider = ssoAccountsSyncHelperProvider;
    }

    public static SsoBootstrapHelperFactory create(Provider<SsoApplicationsResolver> ssoApplicationsResolverProvider,
            Provider<SsoAnnouncer> ssoAnnouncerProvider, Provider<SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider) {
        return new SsoBootstrapHelperFactory(ssoApplicationsResolverProvider, ssoAnnouncerProvider,
                ssoAccountsSyncHelperProvider);
    }

    /**
     * Does no checks of its own: the arguments reach the SsoBootstrapper constructor unchanged.
     */
    public static SsoBootstrapper newInstance(SsoApplicationsResolver ssoApplicationsResolver, SsoAnnouncer ssoAnnouncer,
            SsoAccountsSyncHelper ssoAccountsSyncHelper) {
        return new SsoBootstrapper(ssoApplicationsResolver, ssoAnnouncer, ssoAccountsSyncHelper);
    }

    @Override
    public SsoBootstrapper get() {
        return newInstance(ssoApplicationsResolverProvider.get(), ssoAnnouncerProvider.get(),
                ssoAccountsSyncHelperProvider.get());
    }
}
