/*
 * Builds a DomikRouter2 from eight providers. Each get() reads all of them at that moment and
 * passes the values to newInstance, which constructs a new router. The static create and the
 * constructor do the same thing, and nothing resolved is kept between calls, so every router gets
 * the values its providers hand out at that time.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.internal.ui.domik.DomikRouter2;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.account.MasterAccounts;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.domik.DomikViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the domik screens' main router (the domik component's domikRouterProvider,
 * getDomikRouter): the next screen for the start extras and each result.
 */
public final class DomikRouterModule implements Factory<DomikRouter2> {
  private final Provider<Context> contextProvider;
  /**
   * Yields the DomikViewModel passed as the router's second argument.
   */
  private final Provider<DomikViewModel> commonViewModelProvider;
  /**
   * Yields a FlagResolverChain, whatever the field's name says, passed as the third argument.
   */
  private final Provider<FlagResolverChain> flagRepositoryProvider;
  private final Provider<LoginProperties> loginPropertiesProvider;
  private final Provider<DomikStatefulReporter> statefulReporterProvider;
  private final Provider<MasterAccounts> masterAccountsProvider;
  /**
   * Yields an AuthAnalyticsReporter2, passed as the seventh argument.
   */
  private final Provider<AuthAnalyticsReporter2> eventReporterProvider;
  private final Provider<AppLocaleInfo> appLocaleInfoProvider;

  public DomikRouterModule(Provider<Context> contextProvider, Provider<DomikViewModel> commonViewModelProvider, Provider<FlagResolverChain> flagRepositoryProvider, Provider<LoginProperties> loginPropertiesProvider, Provider<DomikStatefulReporter> statefulReporterProvider, Provider<MasterAccounts> masterAccountsProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<AppLocaleInfo> appLocaleInfoProvider) {
    this.contextProvider = contextProvider;
    this.commonViewModelProvider = commonViewModelProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.loginPropertiesProvider = loginPropertiesProvider;
    this.statefulReporterProvider = statefulReporterProvider;
    this.masterAccountsProvider = masterAccountsProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.appLocaleInfoProvider = appLocaleInfoProvider;
  }

  @Override
  public DomikRouter2 get() {
    // The eight providers are read in the order of the router's constructor parameters. An
    // argument added to DomikRouter2 has to be added at the same position here, in newInstance and
    // in create. A provider that makes a new object on each call gives each router its own
    // instance.
    return newInstance(contextProvider.get(), commonViewModelProvider.get(), flagRepositoryProvider.get(), loginPropertiesProvider.get(), statefulReporterProvider.get(), masterAccountsProvider.get(), eventReporterProvider.get(), appLocaleInfoProvider.get());
  }

  public static DomikRouterModule create(Provider<Context> contextProvider, Provider<DomikViewModel> commonViewModelProvider, Provider<FlagResolverChain> flagRepositoryProvider, Provider<LoginProperties> loginPropertiesProvider, Provider<DomikStatefulReporter> statefulReporterProvider, Provider<MasterAccounts> masterAccountsProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<AppLocaleInfo> appLocaleInfoProvider) {
    return new DomikRouterModule(contextProvider, commonViewModelProvider, flagRepositoryProvider, loginPropertiesProvider, statefulReporterProvider, masterAccountsProvider, eventReporterProvider, appLocaleInfoProvider);
  }

  /**
   * Builds a router directly from ready values, without providers; it does nothing besides the
   * constructor call.
   */
  public static DomikRouter2 newInstance(Context context, DomikViewModel commonViewModel, FlagResolverChain flagRepository, LoginProperties loginProperties, DomikStatefulReporter statefulReporter, MasterAccounts masterAccounts, AuthAnalyticsReporter2 eventReporter, AppLocaleInfo appLocaleInfo) {
    return new DomikRouter2(context, commonViewModel, flagRepository, loginProperties, statefulReporter, masterAccounts, eventReporter, appLocaleInfo);
  }
}
