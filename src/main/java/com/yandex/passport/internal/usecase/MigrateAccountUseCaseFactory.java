/*
 * Produces GetChallengeUseCase objects from six Provider holders: coroutine scopes, a
 * GetChallengeRequest, a BaseUrlProvider, two use cases, and an ApplicationDetailsProvider from
 * the package unnamed. The holders are stored unresolved. get() resolves them in declaration order
 * and passes them to newInstance. A MasterAccountSearchUseCase and a GetClientTokenUseCase are
 * created by the RefreshAccountUseCaseFactory and LoginUseCaseFactory in this document, so those
 * factories can fill the two use-case slots as Providers.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import unnamed.ApplicationDetailsProvider;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.backend.requests.GetChallengeRequest;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class MigrateAccountUseCaseFactory implements Factory<GetChallengeUseCase> {
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    /**
     * Supplies the GetChallengeRequest, which is the second constructor argument.
     */
    public final Provider<GetChallengeRequest> getChallengeRequestProvider;

    public final Provider<BaseUrlProvider> baseUrlDispatcherProvider;

    /**
     * A use case, not a plain service. If this slot is a RefreshAccountUseCaseFactory, each get()
     * here also creates a new MasterAccountSearchUseCase.
     */
    public final Provider<MasterAccountSearchUseCase> findMasterAccountUseCaseProvider;

    /**
     * If this slot is a LoginUseCaseFactory, each get() here resolves that factory's nine holders
     * as well, so building one GetChallengeUseCase can create many objects.
     */
    public final Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider;

    public final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;

    /**
     * Stores six holders only. Because none is called, the nested factories do no work until
     * get().
     */
    public MigrateAccountUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<GetChallengeRequest> getChallengeRequestProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider,
            Provider<MasterAccountSearchUseCase> findMasterAccountUseCaseProvider,
            Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.getChallengeRequestProvider = getChallengeRequestProvider;
        this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
        this.findMasterAccountUseCaseProvider = findMasterAccountUseCaseProvider;
        this.getClientTokenUseCaseProvider = getClientTokenUseCaseProvider;
        this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
    }

    public static MigrateAccountUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<GetChallengeRequest> getChallengeRequestProvider, Provider<BaseUrlProvider> baseUrlDispatcherProvider,
            Provider<MasterAccountSearchUseCase> findMasterAccountUseCaseProvider,
            Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider) {
        return new MigrateAccountUseCaseFactory(coroutineDispatchersProvider, getChallengeRequestProvider, baseUrlDispatcherProvider, findMasterAccountUseCaseProvider, getClientTokenUseCaseProvider, applicationDetailsProviderProvider);
    }

    /**
     * Argument order (scopes, request, base URL, search use case, client-token use case,
     * application details) must match the GetChallengeUseCase constructor that get() feeds
     * positionally.
     */
    public static GetChallengeUseCase newInstance(CoroutineScopes coroutineDispatchers,
            GetChallengeRequest getChallengeRequest, BaseUrlProvider baseUrlDispatcher,
            MasterAccountSearchUseCase findMasterAccountUseCase, GetClientTokenUseCase getClientTokenUseCase,
            ApplicationDetailsProvider applicationDetailsProvider) {
        return new GetChallengeUseCase(coroutineDispatchers, getChallengeRequest, baseUrlDispatcher, findMasterAccountUseCase, getClientTokenUseCase, applicationDetailsProvider);
    }

    /**
     * Resolves the nested use cases through their providers on each call. Every
     * GetChallengeUseCase gets whatever instances the bound providers return at that moment.
     */
    @Override
    public GetChallengeUseCase get() {
        return newInstance(coroutineDispatchersProvider.get(), getChallengeRequestProvider.get(), baseUrlDispatcherProvider.get(), findMasterAccountUseCaseProvider.get(), getClientTokenUseCaseProvider.get(), applicationDetailsProviderProvider.get());
    }
}
