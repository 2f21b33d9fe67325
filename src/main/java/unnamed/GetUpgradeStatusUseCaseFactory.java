package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;
import com.yandex.passport.internal.report.reporters.AuthReporter;
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase;
import com.yandex.passport.internal.upgrader.StashUpdater;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of GetUpgradeStatusUseCase (the account's upgrade status from the backend, kept
 * in its stash): each get() builds a new one.
 */
public final class GetUpgradeStatusUseCaseFactory implements Factory<GetUpgradeStatusUseCase> {
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
  private final Provider<CompleteStatusRequest> completeStatusRequestProvider;
  private final Provider<AppLocaleInfo> contextUtilsProvider;
  private final Provider<StashUpdater> stashUpdaterProvider;
  private final Provider<AuthReporter> reporterProvider;

  public GetUpgradeStatusUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<CompleteStatusRequest> completeStatusRequestProvider, Provider<AppLocaleInfo> contextUtilsProvider, Provider<StashUpdater> stashUpdaterProvider, Provider<AuthReporter> reporterProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.completeStatusRequestProvider = completeStatusRequestProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.stashUpdaterProvider = stashUpdaterProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public GetUpgradeStatusUseCase get() {
    return newInstance(coroutineDispatchersProvider.get(), accountsRetrieverProvider.get(), completeStatusRequestProvider.get(), contextUtilsProvider.get(), stashUpdaterProvider.get(), reporterProvider.get());
  }

  public static GetUpgradeStatusUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<CompleteStatusRequest> completeStatusRequestProvider, Provider<AppLocaleInfo> contextUtilsProvider, Provider<StashUpdater> stashUpdaterProvider, Provider<AuthReporter> reporterProvider) {
    return new GetUpgradeStatusUseCaseFactory(coroutineDispatchersProvider, accountsRetrieverProvider, completeStatusRequestProvider, contextUtilsProvider, stashUpdaterProvider, reporterProvider);
  }

  public static GetUpgradeStatusUseCase newInstance(CoroutineScopes coroutineDispatchers, ImmediateAccountProvider accountsRetriever, CompleteStatusRequest completeStatusRequest, AppLocaleInfo contextUtils, StashUpdater stashUpdater, AuthReporter reporter) {
    return new GetUpgradeStatusUseCase(coroutineDispatchers, accountsRetriever, completeStatusRequest, contextUtils, stashUpdater, reporter);
  }
}
