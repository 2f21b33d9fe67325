/*
 * Produces GetUpgradeUrlUseCase objects from three Provider holders. These are the account source,
 * the complete-status request and the locale info. They are stored at construction and resolved
 * only in get(), which forwards them to newInstance. The use case takes the same first, second and
 * fourth dependency types as GetUpgradeStatusUseCase, but it has no scopes, StashUpdater or
 * reporter.
 */
package com.yandex.passport.internal.upgrader;

import com.yandex.passport.internal.AppLocaleInfo;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class TokenUpgraderFactory implements Factory<GetUpgradeUrlUseCase> {
    public final Provider<ImmediateAccountProvider> accountsRetrieverProvider;

    public final Provider<CompleteStatusRequest> completeStatusRequestProvider;

    public final Provider<AppLocaleInfo> appLocaleInfoProvider;

    /**
     * Stores the holders without calling them, so dependency creation is deferred until the first
     * get().
     */
    public TokenUpgraderFactory(Provider<ImmediateAccountProvider> accountsRetrieverProvider,
            Provider<CompleteStatusRequest> completeStatusRequestProvider,
            Provider<AppLocaleInfo> appLocaleInfoProvider) {
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.completeStatusRequestProvider = completeStatusRequestProvider;
        this.appLocaleInfoProvider = appLocaleInfoProvider;
    }

    public static TokenUpgraderFactory create(Provider<ImmediateAccountProvider> accountsRetrieverProvider,
            Provider<CompleteStatusRequest> completeStatusRequestProvider,
            Provider<AppLocaleInfo> appLocaleInfoProvider) {
        return new TokenUpgraderFactory(accountsRetrieverProvider, completeStatusRequestProvider, appLocaleInfoProvider);
    }

    /**
     * Parameter order mirrors the GetUpgradeUrlUseCase constructor: account source, request, then
     * locale info. get() passes resolved values in this same order.
     */
    public static GetUpgradeUrlUseCase newInstance(ImmediateAccountProvider accountsRetriever,
            CompleteStatusRequest completeStatusRequest, AppLocaleInfo appLocaleInfo) {
        return new GetUpgradeUrlUseCase(accountsRetriever, completeStatusRequest, appLocaleInfo);
    }

    /**
     * Each call resolves the three Provider holders and returns a new instance. Callers that need one
     * shared use case must keep it themselves.
     */
    @Override
    public GetUpgradeUrlUseCase get() {
        return newInstance(accountsRetrieverProvider.get(), completeStatusRequestProvider.get(), appLocaleInfoProvider.get());
    }
}
