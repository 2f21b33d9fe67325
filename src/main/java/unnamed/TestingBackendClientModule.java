/*
 * Dagger factory for the Testing environment's BackendClient. It holds a NetworkModule and eight
 * providers. Each get() takes one value from every provider and passes them to the module's
 * provideTestingBackendClient, whose result must not be null. The static create and
 * provideTestingBackendClient let component code build the factory, or call the module directly,
 * without keeping an instance.
 */
package unnamed;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.analytics.SafeRunner;
import com.yandex.passport.internal.di.module.NetworkModule;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.PassportResponseParser;
import com.yandex.passport.internal.network.client.BackendClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import unnamed.ApplicationDetailsProvider;
import unnamed.MasterCredentialsProvider;

/**
 * Provides the backend client of the Testing environment through
 * NetworkModule.provideTestingBackendClient.
 */
public final class TestingBackendClientModule implements Factory<BackendClient> {
  /**
   * The module instance whose provider method builds the client; it is kept as given for every
   * call.
   */
  private final NetworkModule module;
  /**
   * The providers are stored unresolved, so building this factory resolves nothing. Values are
   * asked for only when get() runs.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<BaseUrlProvider> baseUrlDispatcherProvider;
  private final Provider<PassportResponseParser> backendParserProvider;
  private final Provider<SafeRunner> backendReporterProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<AppLocaleInfo> appLocaleInfoProvider;
  private final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;
  private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

  /**
   * Arguments are stored as given, with no null checks here.
   */
  public TestingBackendClientModule(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<PassportResponseParser> backendParserProvider, Provider<SafeRunner> backendReporterProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.backendParserProvider = backendParserProvider;
    this.backendReporterProvider = backendReporterProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.appLocaleInfoProvider = appLocaleInfoProvider;
    this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
    this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
  }

  @Override
  public BackendClient get() {
    // Each call resolves every provider again. Whether the client's dependencies are shared
    // between calls therefore depends on those providers' scoping, not on this factory.
    return provideTestingBackendClient(module, okHttpClientProvider.get(), baseUrlDispatcherProvider.get(), backendParserProvider.get(), backendReporterProvider.get(), analyticsHelperProvider.get(), appLocaleInfoProvider.get(), applicationDetailsProviderProvider.get(), masterCredentialsProviderProvider.get());
  }

  /**
   * Static entry for component code; it does the same as the constructor.
   */
  public static TestingBackendClientModule create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider, Provider<PassportResponseParser> backendParserProvider, Provider<SafeRunner> backendReporterProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AppLocaleInfo> appLocaleInfoProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
    return new TestingBackendClientModule(module, okHttpClientProvider, baseUrlDispatcherProvider, backendParserProvider, backendReporterProvider, analyticsHelperProvider, appLocaleInfoProvider, applicationDetailsProviderProvider, masterCredentialsProviderProvider);
  }

  /**
   * The eight values go to the module method in the same order as the fields, with the module as
   * the receiver instead of an argument.
   */
  public static BackendClient provideTestingBackendClient(NetworkModule module, OkHttpClient okHttpClient, BaseUrlProvider baseUrlDispatcher, PassportResponseParser backendParser, SafeRunner backendReporter, AnalyticsHelper analyticsHelper, AppLocaleInfo appLocaleInfo, ApplicationDetailsProvider applicationDetailsProvider, MasterCredentialsProvider masterCredentialsProvider) {
    // checkNotNullFromProvides throws if the module method returns null, so callers of get() never
    // receive a null client.
    return Preconditions.checkNotNullFromProvides(module.provideTestingBackendClient(okHttpClient, baseUrlDispatcher, backendParser, backendReporter, analyticsHelper, appLocaleInfo, applicationDetailsProvider, masterCredentialsProvider));
  }
}
