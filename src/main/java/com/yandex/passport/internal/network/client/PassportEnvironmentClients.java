/*
 * Looks up the BackendClient and FrontendClient registered for an Environment, and throws
 * RuntimeException when none is registered. Two independent maps hold them, filled through the
 * Builder. Nothing checks that both maps cover the same environments, so one lookup can succeed
 * while the other throws. build passes the builder's own map objects to the new instance, so puts
 * made on the builder after build also show up in the built object.
 */
package com.yandex.passport.internal.network.client;

import com.yandex.passport.internal.Environment;

import java.util.Map;

public class PassportEnvironmentClients {

    public final Map<Environment, BackendClient> clientsByEnvironment;
    public final Map<Environment, FrontendClient> urlsByEnvironment;

    public PassportEnvironmentClients(Map<Environment, BackendClient> clientsByEnvironment,
                                      Map<Environment, FrontendClient> urlsByEnvironment) {
        this.clientsByEnvironment = clientsByEnvironment;
        this.urlsByEnvironment = urlsByEnvironment;
    }

    public BackendClient getClient(Environment environment) {
        BackendClient client = clientsByEnvironment.get(environment);
        // A null value counts the same as a missing key, so putClient(env, null) still leads to
        // this exception.
        if (client == null) {
            // No client is defined for environment
            throw new RuntimeException("You must specify one of the possible passport environments");
        }
        return client;
    }

    /**
     * The backend client of the environment, as {@link #getClient(Environment)} gives it.
     */
    public BackendClient getBackendClient(Environment environment) {
        return getClient(environment);
    }

    public FrontendClient getUrls(Environment environment) {
        FrontendClient frontendClient = urlsByEnvironment.get(environment);
        // Same rule as getClient: a missing entry and a null entry both throw.
        if (frontendClient == null) {
            // No urls are defined for environment
            throw new RuntimeException("You must specify one of the possible passport environments");
        }
        return frontendClient;
    }

    public static class Builder {

        public final Map<Environment, BackendClient> clients;
        public final Map<Environment, FrontendClient> urls;

        public Builder() {
            this.clients = new androidx.collection.ArrayMap<>();
            this.urls = new androidx.collection.ArrayMap<>();
        }

        public PassportEnvironmentClients.Builder putClient(Environment environment, BackendClient client) {
            // A second put for the same environment replaces the earlier client; putUrls behaves
            // the same way for its map.
            clients.put(environment, client);
            return this;
        }

        public PassportEnvironmentClients.Builder putUrls(Environment environment, FrontendClient frontendClient) {
            urls.put(environment, frontendClient);
            return this;
        }

        public PassportEnvironmentClients build() {
            return new PassportEnvironmentClients(clients, urls);
        }
    }
}
