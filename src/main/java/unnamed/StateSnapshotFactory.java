/*
 * Injection factory that creates a new StateSnapshot on each get call from the provider's
 * SessionStore; newInstance builds one from a given store without the provider.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StateSnapshotFactory implements Factory<StateSnapshot> {
    public final Provider<SessionStore> provider;

    public StateSnapshotFactory(Provider<SessionStore> provider) {
        this.provider = provider;
    }

    public static StateSnapshotFactory create(Provider<SessionStore> provider) {
        return new StateSnapshotFactory(provider);
    }

    @Override
    public StateSnapshot get() {
        return newInstance(provider.get());
    }

    public static StateSnapshot newInstance(SessionStore sessionStore) {
        return new StateSnapshot(sessionStore);
    }
}
