package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest;
import inject.Lazy;
import di.Factory;

/**
 * Produces UpdateChildrenInfoUseCase by pairing GetChildrenInfoRequest with AccountDatabaseHelper.
 * ChildrenAccountsUseCase receives the same database helper type.
 */
public final class FetchTokenUseCaseFactory implements Factory<UpdateChildrenInfoUseCase> {
    public final Lazy<CoroutineScopes> coroutineProvider;

    public final Lazy<GetChildrenInfoRequest> requestsProvider;

    public final Lazy<AccountDatabaseHelper> databaseProvider;

    public FetchTokenUseCaseFactory(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<GetChildrenInfoRequest> requestsProvider,
            Lazy<AccountDatabaseHelper> databaseProvider) {
        this.coroutineProvider = coroutineProvider;
        this.requestsProvider = requestsProvider;
        this.databaseProvider = databaseProvider;
    }

    public static FetchTokenUseCaseFactory create(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<GetChildrenInfoRequest> requestsProvider,
            Lazy<AccountDatabaseHelper> databaseProvider) {
        return new FetchTokenUseCaseFactory(coroutineProvider, requestsProvider, databaseProvider);
    }

    public static UpdateChildrenInfoUseCase newInstance(CoroutineScopes coroutineScopes,
            GetChildrenInfoRequest requestsProvider, AccountDatabaseHelper databaseProvider) {
        return new UpdateChildrenInfoUseCase(coroutineScopes, requestsProvider, databaseProvider);
    }

    /**
     * Every call resolves the three holders and returns a new use case. Nothing is cached here.
     */
    @Override
    public UpdateChildrenInfoUseCase get() {
        return newInstance(coroutineProvider.get(), requestsProvider.get(), databaseProvider.get());
    }
}
