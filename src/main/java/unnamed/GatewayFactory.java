package unnamed;

/**
 * Builds a new Gateway on every get() from the current GatewaySource.
 */
public final class GatewayFactory implements Provider3<Gateway> {
    public final Provider2<GatewaySource> provider;

    public GatewayFactory(Provider2<GatewaySource> providerParam) {
        provider = providerParam;
    }

    @Override
    public Gateway get() {
        return newInstance(provider.get());
    }

    public static GatewayFactory create(Provider2<GatewaySource> providerParam) {
        return new GatewayFactory(providerParam);
    }

    public static Gateway newInstance(GatewaySource source) {
        return new Gateway(source);
    }
}
