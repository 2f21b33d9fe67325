/*
 * A Dagger factory for BouncerReporter. On each get(), it reads the event reporter, the reporting
 * feature and the accounts retriever from their providers and passes them to newInstance, which
 * calls the reporter's constructor. The factory never checks the feature itself: the built
 * reporter reads feature.isEnabled on every isEnabled call.
 */
package unnamed;

import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.report.EventReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the login component's BouncerReporter over the event reporter, the reporting feature
 * and the accounts retriever; each get() builds a new one.
 */
public final class BouncerReporter_Factory implements Factory<BouncerReporter> {
  /**
   * The providers are stored as given, and each one is asked again on every get().
   */
  private final Provider<EventReporter> eventReporterProvider;
  private final Provider<ReportingFeature> reportingFeatureProvider;
  private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;

  public BouncerReporter_Factory(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.reportingFeatureProvider = reportingFeatureProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
  }

  @Override
  public BouncerReporter get() {
    // The values are fetched in constructor order; a provider that throws stops the build.
    return newInstance(eventReporterProvider.get(), reportingFeatureProvider.get(), accountsRetrieverProvider.get());
  }

  public static BouncerReporter_Factory create(Provider<EventReporter> eventReporterProvider, Provider<ReportingFeature> reportingFeatureProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
    return new BouncerReporter_Factory(eventReporterProvider, reportingFeatureProvider, accountsRetrieverProvider);
  }

  /**
   * Lets a caller build the reporter from ready values without any provider.
   */
  public static BouncerReporter newInstance(EventReporter eventReporter, ReportingFeature reportingFeature, ImmediateAccountProvider accountsRetriever) {
    return new BouncerReporter(eventReporter, reportingFeature, accountsRetriever);
  }
}
