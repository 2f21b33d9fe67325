package unnamed;

public final class DependencyFactory2 implements Provider3<DispatcherHolder> {
    public final Provider2<Dispatcher> dispatcherProvider;

    public DependencyFactory2(Provider2<Dispatcher> dispatcherProvider) {
        this.dispatcherProvider = dispatcherProvider;
    }

    public static DependencyFactory2 create(Provider2<Dispatcher> dispatcherProvider) {
        return new DependencyFactory2(dispatcherProvider);
    }

    @Override
    public DispatcherHolder get() {
        return newInstance(dispatcherProvider.get());
    }

    public static DispatcherHolder newInstance(Dispatcher dispatcher) {
        return new DispatcherHolder(dispatcher);
    }
}
