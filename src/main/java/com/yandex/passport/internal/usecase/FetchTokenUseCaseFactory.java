/*
 * Builds UpdateChildrenInfoUseCase objects from coroutine scopes, a GetChildrenInfoRequest and an
 * AccountDatabaseHelper. The three Provider holders are stored on construction. They are resolved
 * on each get() in that order, and newInstance passes the results to the constructor.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class FetchTokenUseCaseFactory implements Factory<UpdateChildrenInfoUseCase> {
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    /**
     * Supplies the GetChildrenInfoRequest, passed second to the use case.
     */
    public final Provider<GetChildrenInfoRequest> getChildrenInfoRequestProvider;

    public final Provider<AccountDatabaseHelper> databaseHelperProvider;

    /**
     * Keeps the holders unresolved, so neither the request nor the database helper is created
     * until get().
     */
    public FetchTokenUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<GetChildrenInfoRequest> getChildrenInfoRequestProvider,
            Provider<AccountDatabaseHelper> databaseHelperProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.getChildrenInfoRequestProvider = getChildrenInfoRequestProvider;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    public static FetchTokenUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<GetChildrenInfoRequest> getChildrenInfoRequestProvider,
            Provider<AccountDatabaseHelper> databaseHelperProvider) {
        return new FetchTokenUseCaseFactory(coroutineDispatchersProvider, getChildrenInfoRequestProvider, databaseHelperProvider);
    }

    /**
     * Static path taking the same three objects in constructor order, for callers that resolve
     * dependencies themselves.
     */
    public static UpdateChildrenInfoUseCase newInstance(CoroutineScopes coroutineDispatchers,
            GetChildrenInfoRequest getChildrenInfoRequest, AccountDatabaseHelper databaseHelper) {
        return new UpdateChildrenInfoUseCase(coroutineDispatchers, getChildrenInfoRequest, databaseHelper);
    }

    @Override
    public UpdateChildrenInfoUseCase get() {
        // Each call returns a new use case. If one Provider throws, the later ones are skipped and
        // nothing is built.
        return newInstance(coroutineDispatchersProvider.get(), getChildrenInfoRequestProvider.get(), databaseHelperProvider.get());
    }
}
