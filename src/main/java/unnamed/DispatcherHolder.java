package unnamed;

/**
 * Holds the Dispatcher that DependencyFactory2 provides it with.
 */
public final class DispatcherHolder {
    public final Dispatcher dispatcher;

    public DispatcherHolder(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
