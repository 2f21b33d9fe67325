package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.common.AppInfoProvider;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.backend.requests.GetChallengeRequest;
import inject.Lazy;
import di.Factory;

/**
 * Produces GetChallengeUseCase. Two of its dependencies are use cases themselves:
 * MasterAccountSearchUseCase and GetClientTokenUseCase. These are the types
 * RefreshAccountUseCaseFactory and LoginUseCaseFactory produce.
 */
public final class MigrateAccountUseCaseFactory implements Factory<GetChallengeUseCase> {
    public final Lazy<CoroutineScopes> coroutineProvider;

    public final Lazy<GetChallengeRequest> requestsProvider;

    public final Lazy<BaseUrlProvider> networkProvider;

    public final Lazy<MasterAccountSearchUseCase> refreshAccountProvider;

    public final Lazy<GetClientTokenUseCase> loginProvider;

    public final Lazy<AppInfoProvider> commonProvider;

    public MigrateAccountUseCaseFactory(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<GetChallengeRequest> requestsProvider, Lazy<BaseUrlProvider> networkProvider,
            Lazy<MasterAccountSearchUseCase> refreshAccountProvider,
            Lazy<GetClientTokenUseCase> loginProvider, Lazy<AppInfoProvider> commonProvider) {
        this.coroutineProvider = coroutineProvider;
        this.requestsProvider = requestsProvider;
        this.networkProvider = networkProvider;
        this.refreshAccountProvider = refreshAccountProvider;
        this.loginProvider = loginProvider;
        this.commonProvider = commonProvider;
    }

    public static MigrateAccountUseCaseFactory create(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<GetChallengeRequest> requestsProvider, Lazy<BaseUrlProvider> networkProvider,
            Lazy<MasterAccountSearchUseCase> refreshAccountProvider,
            Lazy<GetClientTokenUseCase> loginProvider, Lazy<AppInfoProvider> commonProvider) {
        return new MigrateAccountUseCaseFactory(coroutineProvider, requestsProvider, networkProvider, refreshAccountProvider, loginProvider, commonProvider);
    }

    /**
     * Six parameters of distinct types, passed in constructor order. A reordering therefore fails
     * to compile instead of crossing dependencies.
     */
    public static GetChallengeUseCase newInstance(CoroutineScopes coroutineScopes,
            GetChallengeRequest requestsProvider, BaseUrlProvider networkProvider,
            MasterAccountSearchUseCase refreshAccountProvider, GetClientTokenUseCase loginProvider,
            AppInfoProvider commonProvider) {
        return new GetChallengeUseCase(coroutineScopes, requestsProvider, networkProvider, refreshAccountProvider, loginProvider, commonProvider);
    }

    /**
     * Resolves the nested use cases through their Lazy holders on each call. Every
     * GetChallengeUseCase gets whatever instances the bound providers return at that moment.
     */
    @Override
    public GetChallengeUseCase get() {
        return newInstance(coroutineProvider.get(), requestsProvider.get(), networkProvider.get(), refreshAccountProvider.get(), loginProvider.get(), commonProvider.get());
    }
}
