/*
 * Builds the ModernAccountRefresher for the dependency graph by passing seven dependencies to
 * PassportCoreModule.provideAccountsSyncer. The graph makes the factory through create, giving it
 * one provider per dependency. Each call to get resolves every provider and forwards the values to
 * the static provideAccountsManager, which calls the module and rejects a null result. The static
 * method can also be called directly when the dependencies are already resolved, which skips the
 * providers entirely.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.Clock;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.analytics.AccountEventReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ModernAccountRefresher;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;
import com.yandex.passport.internal.upgrader.GetUpgradeStatusUseCase;
import com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountsManagerFactory implements Factory<ModernAccountRefresher> {
    public final PassportCoreModule module;
    public final Provider<AccountsUpdater> accountsUpdaterProvider;
    /**
     * This Clock type is also consumed by ExperimentsFactory, SyncFactory and NetworkFactory.
     */
    public final Provider<Clock> clockProvider;
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;
    public final Provider<GetUpgradeStatusUseCase> getUpgradeStatusUseCaseProvider;
    /**
     * Supplies a GetUserInfoRequest, which is passed to the module as its getUserInfoUseCase
     * argument.
     */
    public final Provider<GetUserInfoRequest> getUserInfoUseCaseProvider;
    public final Provider<UpdateChildrenInfoUseCase> updateChildrenInfoUseCaseProvider;
    /**
     * Passed to the module as its last argument; its type is AccountEventReporter, not the
     * Reporter that ReporterFactory supplies.
     */
    public final Provider<AccountEventReporter> syncReporterProvider;

    /**
     * The providers are stored without null checks, so a null provider only fails, with a
     * NullPointerException, on the first call to get.
     */
    public AccountsManagerFactory(PassportCoreModule module, Provider<AccountsUpdater> accountsUpdaterProvider, Provider<Clock> clockProvider, Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<GetUpgradeStatusUseCase> getUpgradeStatusUseCaseProvider, Provider<GetUserInfoRequest> getUserInfoUseCaseProvider, Provider<UpdateChildrenInfoUseCase> updateChildrenInfoUseCaseProvider, Provider<AccountEventReporter> syncReporterProvider) {
        this.module = module;
        this.accountsUpdaterProvider = accountsUpdaterProvider;
        this.clockProvider = clockProvider;
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.getUpgradeStatusUseCaseProvider = getUpgradeStatusUseCaseProvider;
        this.getUserInfoUseCaseProvider = getUserInfoUseCaseProvider;
        this.updateChildrenInfoUseCaseProvider = updateChildrenInfoUseCaseProvider;
        this.syncReporterProvider = syncReporterProvider;
    }

    @Override
    public ModernAccountRefresher get() {
        // Providers are resolved left to right, once each per call, and this class keeps nothing
        // between calls, so every call returns whatever the module returns on a fresh invocation.
        // If any provider throws, the module is never reached.
        return provideAccountsManager(module, accountsUpdaterProvider.get(), clockProvider.get(), coroutineDispatchersProvider.get(), getUpgradeStatusUseCaseProvider.get(), getUserInfoUseCaseProvider.get(), updateChildrenInfoUseCaseProvider.get(), syncReporterProvider.get());
    }

    /**
     * Only wraps the providers, so creating the factory never builds any dependency; work starts
     * at the first get.
     */
    public static AccountsManagerFactory create(PassportCoreModule module, Provider<AccountsUpdater> accountsUpdaterProvider, Provider<Clock> clockProvider, Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<GetUpgradeStatusUseCase> getUpgradeStatusUseCaseProvider, Provider<GetUserInfoRequest> getUserInfoUseCaseProvider, Provider<UpdateChildrenInfoUseCase> updateChildrenInfoUseCaseProvider, Provider<AccountEventReporter> syncReporterProvider) {
        return new AccountsManagerFactory(module, accountsUpdaterProvider, clockProvider, coroutineDispatchersProvider, getUpgradeStatusUseCaseProvider, getUserInfoUseCaseProvider, updateChildrenInfoUseCaseProvider, syncReporterProvider);
    }

    public static ModernAccountRefresher provideAccountsManager(PassportCoreModule instance, AccountsUpdater accountsUpdater, Clock clock, CoroutineScopes coroutineDispatchers, GetUpgradeStatusUseCase getUpgradeStatusUseCase, GetUserInfoRequest getUserInfoUseCase, UpdateChildrenInfoUseCase updateChildrenInfoUseCase, AccountEventReporter syncReporter) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // a missing refresher fails here at creation rather than later in a caller. The argument
        // order must match the module method's parameter order.
        return Preconditions.checkNotNullFromProvides(instance.provideAccountsSyncer(accountsUpdater, clock, coroutineDispatchers, getUpgradeStatusUseCase, getUserInfoUseCase, updateChildrenInfoUseCase, syncReporter));
    }
}
