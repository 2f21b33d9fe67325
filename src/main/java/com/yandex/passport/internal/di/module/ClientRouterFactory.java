package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.client.BackendClient;
import com.yandex.passport.internal.network.client.FrontendClient;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import java.util.Map;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds PassportEnvironmentClients from two Integer-keyed maps, one of BackendClient and one of
 * FrontendClient, via NetworkModule.provideClients. ApiClientFactory and ClientFactory produce
 * those two value types.
 */
public final class ClientRouterFactory implements Factory<PassportEnvironmentClients> {
    public final NetworkModule module;
    public final Provider<Map<Integer, BackendClient>> clientsProvider;
    public final Provider<Map<Integer, FrontendClient>> extraClientsProvider;

    public ClientRouterFactory(NetworkModule module, Provider<Map<Integer, BackendClient>> clientsProvider, Provider<Map<Integer, FrontendClient>> extraClientsProvider) {
        this.module = module;
        this.clientsProvider = clientsProvider;
        this.extraClientsProvider = extraClientsProvider;
    }

    /**
     * Each call fetches both maps afresh and asks the module for a new result. This class caches
     * nothing.
     */
    @Override
    public PassportEnvironmentClients get() {
        return provideClientRouter(module, clientsProvider.get(), extraClientsProvider.get());
    }

    public static ClientRouterFactory create(NetworkModule module, Provider<Map<Integer, BackendClient>> clientsProvider, Provider<Map<Integer, FrontendClient>> extraClientsProvider) {
        return new ClientRouterFactory(module, clientsProvider, extraClientsProvider);
    }

    public static PassportEnvironmentClients provideClientRouter(NetworkModule instance, Map<Integer, BackendClient> clients, Map<Integer, FrontendClient> extraClients) {
        return Preconditions.checkNotNullFromProvides(instance.provideClients(clients, extraClients));
    }
}
