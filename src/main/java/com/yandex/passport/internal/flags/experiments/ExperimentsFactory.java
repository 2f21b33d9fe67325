/*
 * Builds an ExperimentsNetworkHelper from six inputs: an Android Context, the per-environment
 * network clients, the experiments storage, an analytics helper, an error analytics reporter and a
 * clock. The constructor stores providers only. Each get() resolves all six in declaration order
 * and passes them to newInstance, which builds a new helper. The helper receives whatever
 * ExperimentsStorage instance the storage provider returns, the same type the flag factories in
 * this program read from.
 */
package com.yandex.passport.internal.flags.experiments;

import android.content.Context;

import com.yandex.passport.common.Clock;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.analytics.ErrorAnalyticsReporter;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExperimentsFactory implements Factory<ExperimentsNetworkHelper> {
  public final Provider<Context> contextProvider;

  public final Provider<PassportEnvironmentClients> networkClientProvider;

  public final Provider<ExperimentsStorage> storageProvider;

  public final Provider<AnalyticsHelper> analyticsProvider;

  /**
   * Supplies an ErrorAnalyticsReporter, which the helper receives as its eventReporter argument.
   */
  public final Provider<ErrorAnalyticsReporter> eventReporterProvider;

  public final Provider<Clock> clockProvider;

  public ExperimentsFactory(Provider<Context> contextProvider,
      Provider<PassportEnvironmentClients> networkClientProvider,
      Provider<ExperimentsStorage> storageProvider,
      Provider<AnalyticsHelper> analyticsProvider,
      Provider<ErrorAnalyticsReporter> eventReporterProvider,
      Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.networkClientProvider = networkClientProvider;
    this.storageProvider = storageProvider;
    this.analyticsProvider = analyticsProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ExperimentsNetworkHelper get() {
    // Every provider's get() runs on each call, including those for the Context and the Clock, so
    // each call builds a new helper from freshly resolved inputs.
    return newInstance(contextProvider.get(), networkClientProvider.get(), storageProvider.get(), analyticsProvider.get(), eventReporterProvider.get(), clockProvider.get());
  }

  public static ExperimentsFactory create(Provider<Context> contextProvider,
      Provider<PassportEnvironmentClients> networkClientProvider,
      Provider<ExperimentsStorage> storageProvider, Provider<AnalyticsHelper> analyticsProvider,
      Provider<ErrorAnalyticsReporter> eventReporterProvider,
      Provider<Clock> clockProvider) {
    return new ExperimentsFactory(contextProvider, networkClientProvider, storageProvider, analyticsProvider, eventReporterProvider, clockProvider);
  }

  /**
   * Forwards its arguments by position to the ExperimentsNetworkHelper constructor: context,
   * network client, storage, analytics, reporter, then clock.
   */
  public static ExperimentsNetworkHelper newInstance(Context context,
      PassportEnvironmentClients networkClient, ExperimentsStorage storage,
      AnalyticsHelper analyticsHelper, ErrorAnalyticsReporter eventReporter, Clock clock) {
    return new ExperimentsNetworkHelper(context, networkClient, storage, analyticsHelper, eventReporter, clock);
  }
}
