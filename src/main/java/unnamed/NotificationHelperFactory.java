package unnamed;

import android.content.Context;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import com.yandex.passport.internal.push.PushNotifier;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of the process component's NotificationHelper: the push notifier (PushNotifier) that
 * shows the sign-in pushes for their accounts.
 */
public final class NotificationHelperFactory implements Factory<PushNotifier> {
  private final Provider<Context> contextProvider;
  private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
  private final Provider<AuthAnalyticsReporter2> eventReporterProvider;
  private final Provider<FlagResolverChain> flagRepositoryProvider;
  private final Provider<ExperimentsStorage> experimentsHolderProvider;
  private final Provider<AppLocaleInfo> contextUtilsProvider;

  public NotificationHelperFactory(Provider<Context> contextProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<FlagResolverChain> flagRepositoryProvider, Provider<ExperimentsStorage> experimentsHolderProvider, Provider<AppLocaleInfo> contextUtilsProvider) {
    this.contextProvider = contextProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.experimentsHolderProvider = experimentsHolderProvider;
    this.contextUtilsProvider = contextUtilsProvider;
  }

  @Override
  public PushNotifier get() {
    return newInstance(contextProvider.get(), accountsRetrieverProvider.get(), eventReporterProvider.get(), flagRepositoryProvider.get(), experimentsHolderProvider.get(), contextUtilsProvider.get());
  }

  public static NotificationHelperFactory create(Provider<Context> contextProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<FlagResolverChain> flagRepositoryProvider, Provider<ExperimentsStorage> experimentsHolderProvider, Provider<AppLocaleInfo> contextUtilsProvider) {
    return new NotificationHelperFactory(contextProvider, accountsRetrieverProvider, eventReporterProvider, flagRepositoryProvider, experimentsHolderProvider, contextUtilsProvider);
  }

  public static PushNotifier newInstance(Context context, ImmediateAccountProvider accountsRetriever, AuthAnalyticsReporter2 eventReporter, FlagResolverChain flagRepository, ExperimentsStorage experimentsHolder, AppLocaleInfo contextUtils) {
    return new PushNotifier(context, accountsRetriever, eventReporter, flagRepository, experimentsHolder, contextUtils);
  }
}
