/*
 * Factory that supplies a ContactChangedEvent by asking the storage module to bind the
 * implementation taken from the injected provider, with the result passed through gq9.e.
 */
package unnamed;

public final class ProviderFactory5 implements vi4<ContactChangedEvent> {
    public final StorageModule storageModule;
    public final m0a<ContactChangedEventImpl> provider;

    public ProviderFactory5(StorageModule storageModule, m0a<ContactChangedEventImpl> provider) {
        this.storageModule = storageModule;
        this.provider = provider;
    }

    public static ContactChangedEvent provideContactChangedEvent(StorageModule storageModule, ContactChangedEventImpl impl) {
        return gq9.e(storageModule.bindContactChangedEvent(impl));
    }

    public static ProviderFactory5 create(StorageModule storageModule, m0a<ContactChangedEventImpl> provider) {
        return new ProviderFactory5(storageModule, provider);
    }

    @Override
    public ContactChangedEvent get() {
        // Takes a fresh implementation from the provider on each call and delegates to the static
        // method.
        return provideContactChangedEvent(this.storageModule, this.provider.get());
    }
}
