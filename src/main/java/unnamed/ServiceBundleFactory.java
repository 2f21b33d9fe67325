/*
 * Builds a new ServiceBundle from a context source and a resource source. get takes a value from
 * each provider on every call and passes both to newInstance. Callers that already hold both
 * values can call newInstance directly; nothing is cached.
 */
package unnamed;

import dagger.internal.InstanceFactory;

public final class ServiceBundleFactory implements InstanceFactory<ServiceBundle> {

    public final InstanceProvider<ContextSource> contextProvider;

    public final InstanceProvider<ResourceSource> resourceProvider;

    public ServiceBundleFactory(InstanceProvider<ContextSource> contextProvider, InstanceProvider<ResourceSource> resourceProvider) {
        this.contextProvider = contextProvider;
        this.resourceProvider = resourceProvider;
    }

    public static ServiceBundleFactory create(InstanceProvider<ContextSource> contextProvider, InstanceProvider<ResourceSource> resourceProvider) {
        return new ServiceBundleFactory(contextProvider, resourceProvider);
    }

    public static ServiceBundle newInstance(ContextSource context, ResourceSource resources) {
        return new ServiceBundle(context, resources);
    }

    @Override
    public ServiceBundle get() {
        return newInstance(this.contextProvider.get(), this.resourceProvider.get());
    }
}
