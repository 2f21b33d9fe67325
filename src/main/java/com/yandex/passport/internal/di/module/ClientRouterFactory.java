/*
 * Combines two maps, one of backend clients and one of frontend clients, each keyed by Integer,
 * into a PassportEnvironmentClients through NetworkModule.provideClients. The maps are passed on
 * as whole objects. This factory neither reads nor checks their keys, so any matching of backend
 * and frontend entries by key is left to the module.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.client.BackendClient;
import com.yandex.passport.internal.network.client.FrontendClient;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import java.util.Map;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientRouterFactory implements Factory<PassportEnvironmentClients> {
    public final NetworkModule module;
    /**
     * Values are of the BackendClient type that ApiClientFactory produces.
     */
    public final Provider<Map<Integer, BackendClient>> backendClientsProvider;
    /**
     * Values are of the FrontendClient type that ClientFactory produces.
     */
    public final Provider<Map<Integer, FrontendClient>> frontendClientMapProvider;

    public ClientRouterFactory(NetworkModule module, Provider<Map<Integer, BackendClient>> backendClientsProvider, Provider<Map<Integer, FrontendClient>> frontendClientMapProvider) {
        this.module = module;
        this.backendClientsProvider = backendClientsProvider;
        this.frontendClientMapProvider = frontendClientMapProvider;
    }

    @Override
    public PassportEnvironmentClients get() {
        // Resolves the backend map first, then the frontend map, once each per call.
        return provideClientRouter(module, backendClientsProvider.get(), frontendClientMapProvider.get());
    }

    public static ClientRouterFactory create(NetworkModule module, Provider<Map<Integer, BackendClient>> backendClientsProvider, Provider<Map<Integer, FrontendClient>> frontendClientMapProvider) {
        return new ClientRouterFactory(module, backendClientsProvider, frontendClientMapProvider);
    }

    public static PassportEnvironmentClients provideClientRouter(NetworkModule instance, Map<Integer, BackendClient> backendClients, Map<Integer, FrontendClient> frontendClientMap) {
        // A null result from provideClients raises a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideClients(backendClients, frontendClientMap));
    }
}
