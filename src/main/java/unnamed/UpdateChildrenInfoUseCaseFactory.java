package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest;
import com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for UpdateChildrenInfoUseCase (the family's children of an account, fetched and kept). Each get() builds a new instance.
 */
public final class UpdateChildrenInfoUseCaseFactory implements Factory<UpdateChildrenInfoUseCase> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<GetChildrenInfoRequest> getChildrenInfoRequestProvider;
    private final Provider<AccountDatabaseHelper> databaseHelperProvider;

    public UpdateChildrenInfoUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<GetChildrenInfoRequest> getChildrenInfoRequestProvider, Provider<AccountDatabaseHelper> databaseHelperProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.getChildrenInfoRequestProvider = getChildrenInfoRequestProvider;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    public static UpdateChildrenInfoUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<GetChildrenInfoRequest> getChildrenInfoRequestProvider, Provider<AccountDatabaseHelper> databaseHelperProvider) {
        return new UpdateChildrenInfoUseCaseFactory(coroutineDispatchersProvider, getChildrenInfoRequestProvider, databaseHelperProvider);
    }

    public static UpdateChildrenInfoUseCase newInstance(CoroutineScopes coroutineDispatchers, GetChildrenInfoRequest getChildrenInfoRequest, AccountDatabaseHelper databaseHelper) {
        return new UpdateChildrenInfoUseCase(coroutineDispatchers, getChildrenInfoRequest, databaseHelper);
    }

    @Override
    public UpdateChildrenInfoUseCase get() {
        return newInstance(coroutineDispatchersProvider.get(), getChildrenInfoRequestProvider.get(), databaseHelperProvider.get());
    }
}
