/*
 * Builds a FilesBrowserPresenter from a session store, config, network and logger, each drawn from
 * its own Provider2. create only wraps the four providers in a new factory. get asks every
 * provider for a value on each call and passes the values in order to newInstance, which holds the
 * presenter's constructor call, so a change to that constructor means updating newInstance and get
 * together.
 */
package unnamed;

public final class SessionProviderFactory implements Provider3<FilesBrowserPresenter> {

    /**
     * Providers are kept unresolved; no value is fetched until get runs.
     */
    public final Provider2<SessionStore2> sessionStoreProvider;
    public final Provider2<SessionConfig> sessionConfigProvider;
    public final Provider2<SessionNetwork> sessionNetworkProvider;
    public final Provider2<SessionLogger> sessionLoggerProvider;

    public SessionProviderFactory(
            Provider2<SessionStore2> sessionStoreProvider,
            Provider2<SessionConfig> sessionConfigProvider,
            Provider2<SessionNetwork> sessionNetworkProvider,
            Provider2<SessionLogger> sessionLoggerProvider
    ) {
        this.sessionStoreProvider = sessionStoreProvider;
        this.sessionConfigProvider = sessionConfigProvider;
        this.sessionNetworkProvider = sessionNetworkProvider;
        this.sessionLoggerProvider = sessionLoggerProvider;
    }

    public static SessionProviderFactory create(
            Provider2<SessionStore2> sessionStoreProvider,
            Provider2<SessionConfig> sessionConfigProvider,
            Provider2<SessionNetwork> sessionNetworkProvider,
            Provider2<SessionLogger> sessionLoggerProvider
    ) {
        return new SessionProviderFactory(
                sessionStoreProvider,
                sessionConfigProvider,
                sessionNetworkProvider,
                sessionLoggerProvider
        );
    }

    /**
     * Can be called directly when the four values are already at hand, without building providers.
     */
    public static FilesBrowserPresenter newInstance(
            SessionStore2 sessionStore,
            SessionConfig sessionConfig,
            SessionNetwork sessionNetwork,
            SessionLogger sessionLogger
    ) {
        return new FilesBrowserPresenter(
                sessionStore,
                sessionConfig,
                sessionNetwork,
                sessionLogger
        );
    }

    @Override
    public FilesBrowserPresenter get() {
        // Argument order must match newInstance: store, config, network, logger; a mismatch
        // between providers of different types would fail to compile.
        return newInstance(
                sessionStoreProvider.get(),
                sessionConfigProvider.get(),
                sessionNetworkProvider.get(),
                sessionLoggerProvider.get()
        );
    }
}
