package unnamed;

/**
 * Provider of SsoAccountsSyncHelper. It holds one provider per constructor dependency and never
 * caches the result.
 */
public final class ChatPresenterFactory implements Provider3<SsoAccountsSyncHelper> {
    public final Provider2<ModernAccountAdder> provider1;
    public final Provider2<AccountRemover> provider2;
    public final Provider2<AccountsRetriever2> provider3;
    public final Provider2<AccountsUpdater> provider4;
    public final Provider2<SyncStorage> provider5;
    public final Provider2<ConsentPolicy> provider6;
    public final Provider2<EventReporter> provider7;
    public final Provider2<AuthAnalyticsReporter> provider8;

    public ChatPresenterFactory(Provider2<ModernAccountAdder> provider1, Provider2<AccountRemover> provider2, Provider2<AccountsRetriever2> provider3, Provider2<AccountsUpdater> provider4, Provider2<SyncStorage> provider5, Provider2<ConsentPolicy> provider6, Provider2<EventReporter> provider7, Provider2<AuthAnalyticsReporter> provider8) {
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.provider7 = provider7;
        this.provider8 = provider8;
    }

    /**
     * Static factory equivalent to the constructor; providers are stored as given.
     */
    public static ChatPresenterFactory create(Provider2<ModernAccountAdder> provider1, Provider2<AccountRemover> provider2, Provider2<AccountsRetriever2> provider3, Provider2<AccountsUpdater> provider4, Provider2<SyncStorage> provider5, Provider2<ConsentPolicy> provider6, Provider2<EventReporter> provider7, Provider2<AuthAnalyticsReporter> provider8) {
        return new ChatPresenterFactory(provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    /**
     * Builds a helper directly from resolved dependencies, without going through providers.
     */
    public static SsoAccountsSyncHelper createPresenter(ModernAccountAdder modernAccountAdder, AccountRemover accountRemover, AccountsRetriever2 accountsRetriever, AccountsUpdater accountsUpdater, SyncStorage syncStorage, ConsentPolicy consentPolicy, EventReporter eventReporter, AuthAnalyticsReporter authAnalyticsReporter) {
        return new SsoAccountsSyncHelper(modernAccountAdder, accountRemover, accountsRetriever, accountsUpdater, syncStorage, consentPolicy, eventReporter, authAnalyticsReporter);
    }

    @Override
    public SsoAccountsSyncHelper get() {
        // Each call resolves all eight providers and returns a new helper. Argument order must
        // match the helper's constructor.
        return createPresenter(this.provider1.get(), this.provider2.get(), this.provider3.get(), this.provider4.get(), this.provider5.get(), this.provider6.get(), this.provider7.get(), this.provider8.get());
    }
}
