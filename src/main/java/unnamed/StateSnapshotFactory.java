package unnamed;

/**
 * Provider for StateSnapshot. Each get() asks the provider for a SessionStore again and builds a
 * new snapshot.
 */
public final class StateSnapshotFactory implements Provider3<StateSnapshot> {
    public final Provider2<SessionStore> provider;

    public StateSnapshotFactory(Provider2<SessionStore> provider) {
        this.provider = provider;
    }

    public static StateSnapshotFactory create(Provider2<SessionStore> provider) {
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
