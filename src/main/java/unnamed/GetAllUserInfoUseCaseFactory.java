/*
 * Dagger factory of GetAllUserInfoUseCase. get() pulls a CoroutineScopes and a GetUserInfoRequest
 * from its providers and builds a new use case on each call, caching nothing.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetAllUserInfoUseCaseFactory implements Factory<GetAllUserInfoUseCase> {

    /**
     * Holds providers, not values, so each dependency is resolved at get() time under whatever
     * scope its own binding has.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<GetUserInfoRequest> getUserInfoRequestProvider;

    public GetAllUserInfoUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<GetUserInfoRequest> getUserInfoRequestProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.getUserInfoRequestProvider = getUserInfoRequestProvider;
    }

    public static GetAllUserInfoUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<GetUserInfoRequest> getUserInfoRequestProvider) {
        return new GetAllUserInfoUseCaseFactory(coroutineDispatchersProvider, getUserInfoRequestProvider);
    }

    /**
     * Builds the use case directly from dependencies a caller already holds, without going through
     * the providers.
     */
    public static GetAllUserInfoUseCase newInstance(CoroutineScopes coroutineDispatchers, GetUserInfoRequest getUserInfoRequest) {
        return new GetAllUserInfoUseCase(coroutineDispatchers, getUserInfoRequest);
    }

    @Override
    public GetAllUserInfoUseCase get() {
        // The providers are read in constructor order: the coroutine scopes first, then the
        // request.
        return newInstance(coroutineDispatchersProvider.get(), getUserInfoRequestProvider.get());
    }
}
