package unnamed;

import com.yandex.passport.internal.sso.SsoAccountsProvider;
import com.yandex.passport.internal.sso.SsoApplicationsResolver;
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the SSO accounts provider (the content provider's helper) over the applications
 * resolver and the accounts sync helper; each get() builds a new one. The component also hands
 * over the token action reporter, which the built SsoAccountsProvider (internal/sso, the copy the
 * content provider uses) does not take: its accounts are not reported per caller.
 */
public final class SsoContentProviderHelperFactory implements Factory<SsoAccountsProvider> {
  private final Provider<SsoApplicationsResolver> ssoApplicationsResolverProvider;
  private final Provider<SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider;
  private final Provider<TokenActionReporter> tokenActionReporterProvider;

  public SsoContentProviderHelperFactory(Provider<SsoApplicationsResolver> ssoApplicationsResolverProvider, Provider<SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider, Provider<TokenActionReporter> tokenActionReporterProvider) {
    this.ssoApplicationsResolverProvider = ssoApplicationsResolverProvider;
    this.ssoAccountsSyncHelperProvider = ssoAccountsSyncHelperProvider;
    this.tokenActionReporterProvider = tokenActionReporterProvider;
  }

  @Override
  public SsoAccountsProvider get() {
    return newInstance(ssoApplicationsResolverProvider.get(), ssoAccountsSyncHelperProvider.get(), tokenActionReporterProvider.get());
  }

  public static SsoContentProviderHelperFactory create(Provider<SsoApplicationsResolver> ssoApplicationsResolverProvider, Provider<SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider, Provider<TokenActionReporter> tokenActionReporterProvider) {
    return new SsoContentProviderHelperFactory(ssoApplicationsResolverProvider, ssoAccountsSyncHelperProvider, tokenActionReporterProvider);
  }

  public static SsoAccountsProvider newInstance(SsoApplicationsResolver ssoApplicationsResolver, SsoAccountsSyncHelper ssoAccountsSyncHelper, TokenActionReporter tokenActionReporter) {
    return new SsoAccountsProvider(ssoApplicationsResolver, ssoAccountsSyncHelper);
  }
}
