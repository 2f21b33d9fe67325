/*
 * Supplies a new CommonBackendQuery on each get, taking its identifiers, application-details and
 * clock inputs from three providers held as fields. create and the constructor only store the
 * providers. newInstance builds the query from values already resolved, and get resolves them
 * first.
 */
package unnamed;

public final class ConfigFactory implements Provider3<CommonBackendQuery> {
    public final Provider2<IdentifiersProvider> identifiersProvider;
    public final Provider2<ApplicationDetailsProvider> applicationDetailsProvider;
    public final Provider2<Clock2> clockProvider;

    public ConfigFactory(Provider2<IdentifiersProvider> provider2, Provider2<ApplicationDetailsProvider> provider22, Provider2<Clock2> provider23) {
        this.identifiersProvider = provider2;
        this.applicationDetailsProvider = provider22;
        this.clockProvider = provider23;
    }

    public static ConfigFactory create(Provider2<IdentifiersProvider> provider2, Provider2<ApplicationDetailsProvider> provider22, Provider2<Clock2> provider23) {
        return new ConfigFactory(provider2, provider22, provider23);
    }

    public static CommonBackendQuery newInstance(IdentifiersProvider identifiersProvider, ApplicationDetailsProvider applicationDetailsProvider, Clock2 clock2) {
        return new CommonBackendQuery(identifiersProvider, applicationDetailsProvider, clock2);
    }

    @Override
    public CommonBackendQuery get() {
        // Nothing is cached here: every call asks all three providers again, in constructor order,
        // and builds a fresh query from what they return.
        return newInstance(this.identifiersProvider.get(), this.applicationDetailsProvider.get(), this.clockProvider.get());
    }
}
