/*
 * Dagger factory that creates a new Gateway from the GatewaySource its provider yields; get()
 * reads the provider on every call, and newInstance builds one directly from a source.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GatewayFactory implements Factory<Gateway> {
    public final Provider<GatewaySource> provider;

    public GatewayFactory(Provider<GatewaySource> providerParam) {
        provider = providerParam;
    }

    @Override
    public Gateway get() {
        return newInstance(provider.get());
    }

    public static GatewayFactory create(Provider<GatewaySource> providerParam) {
        return new GatewayFactory(providerParam);
    }

    public static Gateway newInstance(GatewaySource source) {
        return new Gateway(source);
    }
}
