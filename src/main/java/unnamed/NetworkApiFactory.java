/*
 * Provider that builds a BaseOkHttpUseCase by passing coroutine dispatchers and an OkHttpClient,
 * taken from its providers, to NetworkModule.createBaseOkHttpUseCase. get reads both providers on
 * each call, so every call returns whatever the module builds from those values.
 */
package unnamed;

import okhttp3.OkHttpClient;

public final class NetworkApiFactory implements Provider3<BaseOkHttpUseCase> {
    public final NetworkModule module;
    /**
     * Despite its name, this provider yields the CoroutineDispatchers.
     */
    public final Provider2<CoroutineDispatchers> configProvider;
    public final Provider2<OkHttpClient> clientProvider;

    public NetworkApiFactory(NetworkModule networkModule, Provider2<CoroutineDispatchers> dispatchersProvider, Provider2<OkHttpClient> okHttpClientProvider) {
        this.module = networkModule;
        this.configProvider = dispatchersProvider;
        this.clientProvider = okHttpClientProvider;
    }

    public static NetworkApiFactory create(NetworkModule networkModule, Provider2<CoroutineDispatchers> dispatchersProvider, Provider2<OkHttpClient> okHttpClientProvider) {
        return new NetworkApiFactory(networkModule, dispatchersProvider, okHttpClientProvider);
    }

    public static BaseOkHttpUseCase provideApi(NetworkModule networkModule, CoroutineDispatchers coroutineDispatchers, OkHttpClient okHttpClient) {
        // The module's result passes through Preconditions2.provideComponent before it is
        // returned.
        return Preconditions2.provideComponent(networkModule.createBaseOkHttpUseCase(coroutineDispatchers, okHttpClient));
    }

    @Override // Provider3
    public BaseOkHttpUseCase get() {
        return provideApi(this.module, this.configProvider.get(), this.clientProvider.get());
    }
}
