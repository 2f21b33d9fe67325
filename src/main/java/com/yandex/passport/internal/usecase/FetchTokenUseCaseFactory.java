package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces UpdateChildrenInfoUseCase by pairing GetChildrenInfoRequest with AccountDatabaseHelper.
 * ChildrenAccountsUseCase receives the same database helper type.
 */
public final class FetchTokenUseCaseFactory implements Factory<UpdateChildrenInfoUseCase> {
    public final Provider<CoroutineScopes> coroutineProvider;

    public final Provider<GetChildrenInfoRequest> requestsProvider;

    public final Provider<AccountDatabaseHelper> databaseProvider;

    public FetchTokenUseCaseFactory(Provider<CoroutineScopes> coroutineProvider,
            Provider<GetChildrenInfoRequest> requestsProvider,
            Provider<AccountDatabaseHelper> databaseProvider) {
        this.coroutineProvider = coroutineProvider;
        this.requestsProvider = requestsProvider;
        this.databaseProvider = databaseProvider;
    }

    public static FetchTokenUseCaseFactory create(Provider<CoroutineScopes> coroutineProvider,
            Provider<GetChildrenInfoRequest> requestsProvider,
            Provider<AccountDatabaseHelper> databaseProvider) {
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
