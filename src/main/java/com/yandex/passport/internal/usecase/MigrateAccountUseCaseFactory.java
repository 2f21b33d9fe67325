package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import unnamed.ApplicationDetailsProvider;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.backend.requests.GetChallengeRequest;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces GetChallengeUseCase. Two of its dependencies are use cases themselves:
 * MasterAccountSearchUseCase and GetClientTokenUseCase. These are the types
 * RefreshAccountUseCaseFactory and LoginUseCaseFactory produce.
 */
public final class MigrateAccountUseCaseFactory implements Factory<GetChallengeUseCase> {
    public final Provider<CoroutineScopes> coroutineProvider;

    public final Provider<GetChallengeRequest> requestsProvider;

    public final Provider<BaseUrlProvider> networkProvider;

    public final Provider<MasterAccountSearchUseCase> refreshAccountProvider;

    public final Provider<GetClientTokenUseCase> loginProvider;

    public final Provider<ApplicationDetailsProvider> commonProvider;

    public MigrateAccountUseCaseFactory(Provider<CoroutineScopes> coroutineProvider,
            Provider<GetChallengeRequest> requestsProvider, Provider<BaseUrlProvider> networkProvider,
            Provider<MasterAccountSearchUseCase> refreshAccountProvider,
            Provider<GetClientTokenUseCase> loginProvider, Provider<ApplicationDetailsProvider> commonProvider) {
        this.coroutineProvider = coroutineProvider;
        this.requestsProvider = requestsProvider;
        this.networkProvider = networkProvider;
        this.refreshAccountProvider = refreshAccountProvider;
        this.loginProvider = loginProvider;
        this.commonProvider = commonProvider;
    }

    public static MigrateAccountUseCaseFactory create(Provider<CoroutineScopes> coroutineProvider,
            Provider<GetChallengeRequest> requestsProvider, Provider<BaseUrlProvider> networkProvider,
            Provider<MasterAccountSearchUseCase> refreshAccountProvider,
            Provider<GetClientTokenUseCase> loginProvider, Provider<ApplicationDetailsProvider> commonProvider) {
        return new MigrateAccountUseCaseFactory(coroutineProvider, requestsProvider, networkProvider, refreshAccountProvider, loginProvider, commonProvider);
    }

    /**
     * Six parameters of distinct types, passed in constructor order. A reordering therefore fails
     * to compile instead of crossing dependencies.
     */
    public static GetChallengeUseCase newInstance(CoroutineScopes coroutineScopes,
            GetChallengeRequest requestsProvider, BaseUrlProvider networkProvider,
            MasterAccountSearchUseCase refreshAccountProvider, GetClientTokenUseCase loginProvider,
            ApplicationDetailsProvider commonProvider) {
        return new GetChallengeUseCase(coroutineScopes, requestsProvider, networkProvider, refreshAccountProvider, loginProvider, commonProvider);
    }

    /**
     * Resolves the nested use cases through their providers on each call. Every
     * GetChallengeUseCase gets whatever instances the bound providers return at that moment.
     */
    @Override
    public GetChallengeUseCase get() {
        return newInstance(coroutineProvider.get(), requestsProvider.get(), networkProvider.get(), refreshAccountProvider.get(), loginProvider.get(), commonProvider.get());
    }
}
