package unnamed;

/**
 * Builds a new AccountsSyncSession on every get.
 */
public final class SessionFactory implements Provider3<AccountsSyncSession> {
    public final Provider2<AndroidAccountManagerHelper> accountManagerHelperProvider;
    public final Provider2<DatabaseHelper> databaseHelperProvider;
    public final Provider2<SyncAdapterConfig> syncAdapterConfigProvider;
    public final Provider2<AccountsSyncCoordinator> syncCoordinatorProvider;
    public final Provider2<PreferenceStorage> preferenceStorageProvider;
    public final Provider2<EventReporter> eventReporterProvider;

    public SessionFactory(Provider2<AndroidAccountManagerHelper> provider2, Provider2<DatabaseHelper> provider22, Provider2<SyncAdapterConfig> provider23, Provider2<AccountsSyncCoordinator> provider24, Provider2<PreferenceStorage> provider25, Provider2<EventReporter> provider26) {
        this.accountManagerHelperProvider = provider2;
        this.databaseHelperProvider = provider22;
        this.syncAdapterConfigProvider = provider23;
        this.syncCoordinatorProvider = provider24;
        this.preferenceStorageProvider = provider25;
        this.eventReporterProvider = provider26;
    }

    public static SessionFactory create(Provider2<AndroidAccountManagerHelper> provider2, Provider2<DatabaseHelper> provider22, Provider2<SyncAdapterConfig> provider23, Provider2<AccountsSyncCoordinator> provider24, Provider2<PreferenceStorage> provider25, Provider2<EventReporter> provider26) {
        return new SessionFactory(provider2, provider22, provider23, provider24, provider25, provider26);
    }

    /**
     * Argument order must match the constructor: account helper, database, sync config,
     * coordinator provider, preferences, event reporter.
     */
    public static AccountsSyncSession newInstance(AndroidAccountManagerHelper androidAccountManagerHelper, DatabaseHelper databaseHelper, SyncAdapterConfig syncAdapterConfig, BrickProvider<AccountsSyncCoordinator> brickProvider, PreferenceStorage preferenceStorage, EventReporter eventReporter) {
        return new AccountsSyncSession(androidAccountManagerHelper, databaseHelper, syncAdapterConfig, brickProvider, preferenceStorage, eventReporter);
    }

    @Override
    public AccountsSyncSession get() {
        // Every dependency is resolved per call except the sync coordinator. Its provider is
        // passed on through aq3.a as a BrickProvider.
        return newInstance(this.accountManagerHelperProvider.get(), this.databaseHelperProvider.get(), this.syncAdapterConfigProvider.get(), aq3.a(this.syncCoordinatorProvider), this.preferenceStorageProvider.get(), this.eventReporterProvider.get());
    }
}
