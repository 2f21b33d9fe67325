package unnamed;

import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;
import com.yandex.passport.internal.upgrader.GetUpgradeUrlUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of GetUpgradeUrlUseCase (the account's upgrade page from the completion status request).
 */
public final class GetUpgradeUrlUseCase_Factory implements Factory<GetUpgradeUrlUseCase> {
  private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
  private final Provider<CompleteStatusRequest> completeStatusRequestProvider;
  private final Provider<AppLocaleInfo> contextUtilsProvider;

  public GetUpgradeUrlUseCase_Factory(Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<CompleteStatusRequest> completeStatusRequestProvider, Provider<AppLocaleInfo> contextUtilsProvider) {
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.completeStatusRequestProvider = completeStatusRequestProvider;
    this.contextUtilsProvider = contextUtilsProvider;
  }

  @Override
  public GetUpgradeUrlUseCase get() {
    return newInstance(accountsRetrieverProvider.get(), completeStatusRequestProvider.get(), contextUtilsProvider.get());
  }

  public static GetUpgradeUrlUseCase_Factory create(Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<CompleteStatusRequest> completeStatusRequestProvider, Provider<AppLocaleInfo> contextUtilsProvider) {
    return new GetUpgradeUrlUseCase_Factory(accountsRetrieverProvider, completeStatusRequestProvider, contextUtilsProvider);
  }

  public static GetUpgradeUrlUseCase newInstance(ImmediateAccountProvider accountsRetriever, CompleteStatusRequest completeStatusRequest, AppLocaleInfo contextUtils) {
    return new GetUpgradeUrlUseCase(accountsRetriever, completeStatusRequest, contextUtils);
  }
}
