/*
 * Builds LogoutUseCase, which both LogoutModel and LogoutPerformer call with an account uid. The
 * Result it returns is what they report as the logout's success. Nine providers are stored when
 * the factory is built. get() reads all nine and passes the values positionally to newInstance,
 * which hands them unchanged to the LogoutUseCase constructor. Each get() constructs a new use
 * case rather than reusing an earlier one.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.push.PushSubscriber2;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of LogoutUseCase, as the process graph calls it (nine providers).
 */
public final class LogoutUseCase_Factory implements Factory<LogoutUseCase> {
  /**
   * The field names follow newInstance's parameter names, not the types they provide. For example,
   * flagsRepositoryProvider yields a FlagResolverChain and currentAccountManagerProvider yields a
   * MasterAccountHolder, so go by the type when wiring.
   */
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
  /**
   * The only provider here whose type is declared in this same package.
   */
  private final Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider;
  private final Provider<MasterAccountHolder> currentAccountManagerProvider;
  /**
   * This provider and the next supply two different push types (PushSubscriber2, then
   * PushSubscriptionScheduler), and both are passed on.
   */
  private final Provider<PushSubscriber2> pushSubscriberProvider;
  private final Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider;
  private final Provider<FlagResolverChain> flagsRepositoryProvider;
  private final Provider<AuthAnalyticsReporter2> eventReporterProvider;
  private final Provider<DisableAutoLoginUseCase> disableAutoLoginUseCaseProvider;

  /**
   * Only stores the providers, so no dependency is created until get() runs.
   */
  public LogoutUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider, Provider<MasterAccountHolder> currentAccountManagerProvider, Provider<PushSubscriber2> pushSubscriberProvider, Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider, Provider<FlagResolverChain> flagsRepositoryProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<DisableAutoLoginUseCase> disableAutoLoginUseCaseProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.clientTokenDroppingInteractorProvider = clientTokenDroppingInteractorProvider;
    this.currentAccountManagerProvider = currentAccountManagerProvider;
    this.pushSubscriberProvider = pushSubscriberProvider;
    this.pushSubscriptionSchedulerProvider = pushSubscriptionSchedulerProvider;
    this.flagsRepositoryProvider = flagsRepositoryProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.disableAutoLoginUseCaseProvider = disableAutoLoginUseCaseProvider;
  }

  @Override
  public LogoutUseCase get() {
    // All nine providers are read on every call, in declaration order. The nine types all differ,
    // so a misordered argument in newInstance is a compile error rather than a wrong wiring.
    return newInstance(coroutineDispatchersProvider.get(), accountsRetrieverProvider.get(), clientTokenDroppingInteractorProvider.get(), currentAccountManagerProvider.get(), pushSubscriberProvider.get(), pushSubscriptionSchedulerProvider.get(), flagsRepositoryProvider.get(), eventReporterProvider.get(), disableAutoLoginUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same nine providers in the same order.
   */
  public static LogoutUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider, Provider<MasterAccountHolder> currentAccountManagerProvider, Provider<PushSubscriber2> pushSubscriberProvider, Provider<PushSubscriptionScheduler> pushSubscriptionSchedulerProvider, Provider<FlagResolverChain> flagsRepositoryProvider, Provider<AuthAnalyticsReporter2> eventReporterProvider, Provider<DisableAutoLoginUseCase> disableAutoLoginUseCaseProvider) {
    return new LogoutUseCase_Factory(coroutineDispatchersProvider, accountsRetrieverProvider, clientTokenDroppingInteractorProvider, currentAccountManagerProvider, pushSubscriberProvider, pushSubscriptionSchedulerProvider, flagsRepositoryProvider, eventReporterProvider, disableAutoLoginUseCaseProvider);
  }

  public static LogoutUseCase newInstance(CoroutineScopes coroutineDispatchers, ImmediateAccountProvider accountsRetriever, ClientTokenDroppingInteractor clientTokenDroppingInteractor, MasterAccountHolder currentAccountManager, PushSubscriber2 pushSubscriber, PushSubscriptionScheduler pushSubscriptionScheduler, FlagResolverChain flagsRepository, AuthAnalyticsReporter2 eventReporter, DisableAutoLoginUseCase disableAutoLoginUseCase) {
    // The values reach the constructor exactly as received, with no null checks here.
    return new LogoutUseCase(coroutineDispatchers, accountsRetriever, clientTokenDroppingInteractor, currentAccountManager, pushSubscriber, pushSubscriptionScheduler, flagsRepository, eventReporter, disableAutoLoginUseCase);
  }
}
