/*
 * Supplies the UserInfoLoader, the type that FetchAndSaveMasterAccountUseCase takes to fetch an
 * account by master token. The factory holds seven providers, from the coroutine scopes to the
 * accounts updater. get() pulls one value from each in field order and passes them to newInstance,
 * which calls the UserInfoLoader constructor. Apart from its providers the factory keeps no state,
 * so every get() yields a new loader. Whether loaders share their database helper or accounts
 * updater depends on how those providers are bound.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FetchMasterAccountUseCaseFactory implements Factory<UserInfoLoader> {

    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<GetAllUserInfoUseCase> getAllUserInfoUseCaseProvider;
    private final Provider<TokenActionReporter> tokenActionReporterProvider;
    private final Provider<MegaUserInfoFeature> megaUserInfoFeatureProvider;
    /**
     * The database helper is handed straight to the loader; this factory opens nothing itself.
     */
    private final Provider<AccountDatabaseHelper> databaseHelperProvider;
    private final Provider<LanguageProvider> uiLanguageProviderProvider;
    private final Provider<AccountsUpdater> accountsUpdaterProvider;

    /**
     * The providers are only stored here. None is asked until get(), so building the factory does
     * not build any dependency.
     */
    public FetchMasterAccountUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<GetAllUserInfoUseCase> getAllUserInfoUseCaseProvider, Provider<TokenActionReporter> tokenActionReporterProvider, Provider<MegaUserInfoFeature> megaUserInfoFeatureProvider, Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<LanguageProvider> uiLanguageProviderProvider, Provider<AccountsUpdater> accountsUpdaterProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.getAllUserInfoUseCaseProvider = getAllUserInfoUseCaseProvider;
        this.tokenActionReporterProvider = tokenActionReporterProvider;
        this.megaUserInfoFeatureProvider = megaUserInfoFeatureProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.uiLanguageProviderProvider = uiLanguageProviderProvider;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
    }

    public static FetchMasterAccountUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<GetAllUserInfoUseCase> getAllUserInfoUseCaseProvider, Provider<TokenActionReporter> tokenActionReporterProvider, Provider<MegaUserInfoFeature> megaUserInfoFeatureProvider, Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<LanguageProvider> uiLanguageProviderProvider, Provider<AccountsUpdater> accountsUpdaterProvider) {
        return new FetchMasterAccountUseCaseFactory(coroutineDispatchersProvider, getAllUserInfoUseCaseProvider, tokenActionReporterProvider, megaUserInfoFeatureProvider, databaseHelperProvider, uiLanguageProviderProvider, accountsUpdaterProvider);
    }

    public static UserInfoLoader newInstance(CoroutineScopes coroutineDispatchers, GetAllUserInfoUseCase getAllUserInfoUseCase, TokenActionReporter tokenActionReporter, MegaUserInfoFeature megaUserInfoFeature, AccountDatabaseHelper databaseHelper, LanguageProvider uiLanguageProvider, AccountsUpdater accountsUpdater) {
        // The argument order follows UserInfoLoader's constructor. The seven parameter types
        // differ from one another, so a reordering is caught when compiling instead of swapping
        // dependencies.
        return new UserInfoLoader(coroutineDispatchers, getAllUserInfoUseCase, tokenActionReporter, megaUserInfoFeature, databaseHelper, uiLanguageProvider, accountsUpdater);
    }

    @Override
    public UserInfoLoader get() {
        // Each provider is asked once per call, in parameter order. A provider that throws stops
        // the build before any later provider is asked.
        return newInstance(coroutineDispatchersProvider.get(), getAllUserInfoUseCaseProvider.get(), tokenActionReporterProvider.get(), megaUserInfoFeatureProvider.get(), databaseHelperProvider.get(), uiLanguageProviderProvider.get(), accountsUpdaterProvider.get());
    }
}
