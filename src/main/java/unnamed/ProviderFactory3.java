package unnamed;

/**
 * Each get() asks the provider for an impl and binds it through the storage module.
 */
public final class ProviderFactory3 implements vi4<ContactChangedEvent> {
    public final StorageModule storageModule;
    public final m0a<ContactChangedEventImpl> provider;

    public ProviderFactory3(StorageModule storageModule, m0a<ContactChangedEventImpl> provider) {
        this.storageModule = storageModule;
        this.provider = provider;
    }

    /**
     * Static form, so the binding can be done without a factory instance.
     */
    public static ContactChangedEvent provideContactChangedEvent(StorageModule storageModule, ContactChangedEventImpl impl) {
        return gq9.e(storageModule.bindContactChangedEvent(impl));
    }

    public static ProviderFactory3 create(StorageModule storageModule, m0a<ContactChangedEventImpl> provider) {
        return new ProviderFactory3(storageModule, provider);
    }

    @Override
    public ContactChangedEvent get() {
        return provideContactChangedEvent(this.storageModule, this.provider.get());
    }
}
