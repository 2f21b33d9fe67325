/*
 * Dagger factory for SsoAnnouncer. get() asks each of the four held providers for one instance, in
 * the order resolver, content provider client, sync helper, disabled policy, and hands them to
 * newInstance, which only calls the SsoAnnouncer constructor. create is a static alternative to
 * the constructor, and newInstance builds an announcer straight from ready dependencies without
 * any providers.
 */
package unnamed;

import com.yandex.passport.internal.sso.SsoApplicationsResolver;
import com.yandex.passport.internal.sso.SsoContentProviderClient;
import com.yandex.passport.internal.sso.SsoDisabledPolicy;
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper;
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the announcer that tells the other account-sharing applications about account changes; each get() builds a new one.
 */
public final class SsoAnnouncerFactory implements Factory<SsoAnnouncer> {
    /**
     * The providers are kept rather than their values, so each get() reads them afresh; how those
     * providers are bound decides whether announcers share their dependencies.
     */
    public final Provider<SsoApplicationsResolver> ssoApplicationsResolverProvider;
    public final Provider<SsoContentProviderClient> ssoContentProviderClientProvider;
    public final Provider<SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider;
    public final Provider<SsoDisabledPolicy> ssoDisablerProvider;

    /**
     * Stores the providers without calling them, so nothing is built until get().
     */
    public SsoAnnouncerFactory(Provider<SsoApplicationsResolver> ssoApplicationsResolverProvider, Provider<SsoContentProviderClient> ssoContentProviderClientProvider, Provider<SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider, Provider<SsoDisabledPolicy> ssoDisablerProvider) {
        this.ssoApplicationsResolverProvider = ssoApplicationsResolverProvider;
        this.ssoContentProviderClientProvider = ssoContentProviderClientProvider;
        this.ssoAccountsSyncHelperProvider = ssoAccountsSyncHelperProvider;
        this.ssoDisablerProvider = ssoDisablerProvider;
    }

    public static SsoAnnouncerFactory create(Provider<SsoApplicationsResolver> ssoApplicationsResolverProvider, Provider<SsoContentProviderClient> ssoContentProviderClientProvider, Provider<SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider, Provider<SsoDisabledPolicy> ssoDisablerProvider) {
        return new SsoAnnouncerFactory(ssoApplicationsResolverProvider, ssoContentProviderClientProvider, ssoAccountsSyncHelperProvider, ssoDisablerProvider);
    }

    /**
     * The arguments pass through in constructor order and none is checked here, so whatever a
     * provider returned reaches SsoAnnouncer as is.
     */
    public static SsoAnnouncer newInstance(SsoApplicationsResolver ssoApplicationsResolver, SsoContentProviderClient ssoContentProviderClient, SsoAccountsSyncHelper ssoAccountsSyncHelper, SsoDisabledPolicy ssoDisabler) {
        return new SsoAnnouncer(ssoApplicationsResolver, ssoContentProviderClient, ssoAccountsSyncHelper, ssoDisabler);
    }

    @Override
    public SsoAnnouncer get() {
        return newInstance(this.ssoApplicationsResolverProvider.get(), this.ssoContentProviderClientProvider.get(), this.ssoAccountsSyncHelperProvider.get(), this.ssoDisablerProvider.get());
    }
}
