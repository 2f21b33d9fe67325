/*
 * Factory that wraps the ServiceDelegate from its provider in a new WrappedService on each get.
 * create builds the factory, and newInstance builds the service directly from a delegate.
 */
package unnamed;

public final class WrappedServiceFactory implements Factory<WrappedService> {

    public final Provider2<ServiceDelegate> delegateProvider;

    public WrappedServiceFactory(Provider2<ServiceDelegate> delegate) {
        delegateProvider = delegate;
    }

    
    public static WrappedServiceFactory create( Provider2<ServiceDelegate> delegate) {
        return new WrappedServiceFactory(delegate);
    }

    
    public static WrappedService newInstance( ServiceDelegate delegate) {
        return new WrappedService(delegate);
    }

    
    @Override
    public WrappedService get() {
        return newInstance(delegateProvider.get());
    }
}
