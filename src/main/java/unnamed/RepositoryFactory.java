package unnamed;

/**
 * Builds a new Repository on every get(); nothing is cached here.
 */
public final class RepositoryFactory implements Provider3<Repository> {
    public final Provider2<ClientConfig2> configProvider;
    public final Provider2<ExperimentConfig> experimentConfigProvider;

    public RepositoryFactory(Provider2<ClientConfig2> configProvider, Provider2<ExperimentConfig> experimentConfigProvider) {
        this.configProvider = configProvider;
        this.experimentConfigProvider = experimentConfigProvider;
    }

    public static Repository createInstance(ClientConfig2 clientConfig2, ExperimentConfig experimentConfig) {
        return new Repository(clientConfig2, experimentConfig);
    }

    public static RepositoryFactory create(Provider2<ClientConfig2> configProvider, Provider2<ExperimentConfig> experimentConfigProvider) {
        return new RepositoryFactory(configProvider, experimentConfigProvider);
    }

    @Override // unnamed.Provider3
    public Repository get() {
        // Both dependencies are fetched from their providers on each call.
        return createInstance(this.configProvider.get(), this.experimentConfigProvider.get());
    }
}
