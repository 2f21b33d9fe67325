/*
 * Dependency factory for SyncManager that holds one provider for each constructor argument. get
 * reads every provider once, in parameter order, and builds a new SyncManager through newInstance.
 */
package unnamed;

public final class SyncManagerFactory implements InstanceFactory<SyncManager> {

    public final InstanceProvider<CoroutineDispatchers> dispatchersProvider;

    public final InstanceProvider<NetworkUseCase> networkUseCaseProvider;

    public final InstanceProvider<PassportEventReporter> eventReporterProvider;

    public final InstanceProvider<SyncManager.SyncDescriptor> descriptorProvider;

    public final InstanceProvider<SyncManager.Options> optionsProvider;

    public SyncManagerFactory(InstanceProvider<CoroutineDispatchers> dispatchersProvider, InstanceProvider<NetworkUseCase> networkUseCaseProvider, InstanceProvider<PassportEventReporter> eventReporterProvider, InstanceProvider<SyncManager.SyncDescriptor> descriptorProvider, InstanceProvider<SyncManager.Options> optionsProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.networkUseCaseProvider = networkUseCaseProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.descriptorProvider = descriptorProvider;
        this.optionsProvider = optionsProvider;
    }

    /**
     * Same as the constructor, exposed as a static method so callers can build the factory from
     * the five providers in a single call.
     */
    public static SyncManagerFactory create(InstanceProvider<CoroutineDispatchers> dispatchersProvider, InstanceProvider<NetworkUseCase> networkUseCaseProvider, InstanceProvider<PassportEventReporter> eventReporterProvider, InstanceProvider<SyncManager.SyncDescriptor> descriptorProvider, InstanceProvider<SyncManager.Options> optionsProvider) {
        return new SyncManagerFactory(dispatchersProvider, networkUseCaseProvider, eventReporterProvider, descriptorProvider, optionsProvider);
    }

    /**
     * Builds the manager straight from values that are already resolved, without going through the
     * providers.
     */
    public static SyncManager newInstance(CoroutineDispatchers coroutineDispatchers, NetworkUseCase networkUseCase, PassportEventReporter passportEventReporter, SyncManager.SyncDescriptor syncDescriptor, SyncManager.Options options) {
        return new SyncManager(coroutineDispatchers, networkUseCase, passportEventReporter, syncDescriptor, options);
    }

    @Override
    public SyncManager get() {
        // Each call yields a new SyncManager. Whether its arguments are shared between calls
        // depends only on what each provider returns.
        return newInstance(this.dispatchersProvider.get(), this.networkUseCaseProvider.get(), this.eventReporterProvider.get(), this.descriptorProvider.get(), this.optionsProvider.get());
    }
}
