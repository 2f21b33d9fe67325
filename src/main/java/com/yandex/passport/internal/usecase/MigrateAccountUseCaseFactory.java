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

    public final Provider<MasterAccountSearchUseCase> findMasterAccountUseCaseProvider;

    public final Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider;

    public final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;

    public MigrateAccountUseCaseFactory(Provider<CoroutineScopes> coroutineProvider,
            Provider<GetChallengeRequest> requestsProvider, Provider<BaseUrlProvider> networkProvider,
            Provider<MasterAccountSearchUseCase> findMasterAccountUseCaseProvider,
            Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider) {
        this.coroutineProvider = coroutineProvider;
        this.requestsProvider = requestsProvider;
        this.networkProvider = networkProvider;
        this.findMasterAccountUseCaseProvider = findMasterAccountUseCaseProvider;
        this.getClientTokenUseCaseProvider = getClientTokenUseCaseProvider;
        this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
    }

    public static MigrateAccountUseCaseFactory create(Provider<CoroutineScopes> coroutineProvider,
            Provider<GetChallengeRequest> requestsProvider, Provider<BaseUrlProvider> networkProvider,
            Provider<MasterAccountSearchUseCase> findMasterAccountUseCaseProvider,
            Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider) {
        return new MigrateAccountUseCaseFactory(coroutineProvider, requestsProvider, networkProvider, findMasterAccountUseCaseProvider, getClientTokenUseCaseProvider, applicationDetailsProviderProvider);
    }

    /**
     * Six parameters of distinct types, passed in constructor order. A reordering therefore fails
     * to compile instead of crossing dependencies.
     */
    public static GetChallengeUseCase newInstance(CoroutineScopes coroutineScopes,
            GetChallengeRequest requestsProvider, BaseUrlProvider networkProvider,
            MasterAccountSearchUseCase findMasterAccountUseCaseProvider, GetClientTokenUseCase getClientTokenUseCaseProvider,
            ApplicationDetailsProvider applicationDetailsProviderProvider) {
        return new GetChallengeUseCase(coroutineScopes, requestsProvider, networkProvider, findMasterAccountUseCaseProvider, getClientTokenUseCaseProvider, applicationDetailsProviderProvider);
    }

    /**
     * Resolves the nested use cases through their providers on each call. Every
     * GetChallengeUseCase gets whatever instances the bound providers return at that moment.
     */
    @Override
    public GetChallengeUseCase get() {
        return newInstance(coroutineProvider.get(), requestsProvider.get(), networkProvider.get(), findMasterAccountUseCaseProvider.get(), getClientTokenUseCaseProvider.get(), applicationDetailsProviderProvider.get());
    }
}
