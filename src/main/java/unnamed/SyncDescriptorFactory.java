/*
 * Provider that wraps the SyncSession from its provider in a new SyncManager.SyncDescriptor on
 * each get call; provideInstance does the wrapping and can be called directly.
 */
package unnamed;

public final class SyncDescriptorFactory implements Provider3<SyncManager.SyncDescriptor> {
    public final Provider2<SyncSession> sessionProvider;

    public SyncDescriptorFactory(Provider2<SyncSession> provider) {
        this.sessionProvider = provider;
    }

    public static SyncDescriptorFactory create(Provider2<SyncSession> provider) {
        return new SyncDescriptorFactory(provider);
    }

    public static SyncManager.SyncDescriptor provideInstance(SyncSession session) {
        return new SyncManager.SyncDescriptor(session);
    }

    @Override //Provider3
    public SyncManager.SyncDescriptor get() {
        // The session is fetched on every call and never cached here.
        return provideInstance(this.sessionProvider.get());
    }
}
