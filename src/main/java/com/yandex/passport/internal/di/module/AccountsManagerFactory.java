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

/**
 * Supplies ModernAccountRefresher via PassportCoreModule.provideAccountsSyncer, which takes seven
 * collaborators.
 */
public final class AccountsManagerFactory implements Factory<ModernAccountRefresher> {
    public final PassportCoreModule module;
    public final Provider<AccountsUpdater> accountsProvider;
    public final Provider<Clock> clockProvider;
    public final Provider<CoroutineScopes> coroutineProvider;
    public final Provider<GetUpgradeStatusUseCase> upgraderProvider;
    /**
     * Supplies a GetUserInfoRequest, which is passed to the module as its requests argument.
     */
    public final Provider<GetUserInfoRequest> requestsProvider;
    public final Provider<UpdateChildrenInfoUseCase> useCaseProvider;
    public final Provider<AccountEventReporter> analyticsProvider;

    public AccountsManagerFactory(PassportCoreModule module, Provider<AccountsUpdater> accountsProvider, Provider<Clock> clockProvider, Provider<CoroutineScopes> coroutineProvider, Provider<GetUpgradeStatusUseCase> upgraderProvider, Provider<GetUserInfoRequest> requestsProvider, Provider<UpdateChildrenInfoUseCase> useCaseProvider, Provider<AccountEventReporter> analyticsProvider) {
        this.module = module;
        this.accountsProvider = accountsProvider;
        this.clockProvider = clockProvider;
        this.coroutineProvider = coroutineProvider;
        this.upgraderProvider = upgraderProvider;
        this.requestsProvider = requestsProvider;
        this.useCaseProvider = useCaseProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Pulls all seven dependencies on each call, in the module's parameter order, and builds a new
     * refresher each time. Any reuse depends on how this factory is wrapped.
     */
    @Override
    public ModernAccountRefresher get() {
        return provideAccountsManager(module, accountsProvider.get(), clockProvider.get(), coroutineProvider.get(), upgraderProvider.get(), requestsProvider.get(), useCaseProvider.get(), analyticsProvider.get());
    }

    public static AccountsManagerFactory create(PassportCoreModule module, Provider<AccountsUpdater> accountsProvider, Provider<Clock> clockProvider, Provider<CoroutineScopes> coroutineProvider, Provider<GetUpgradeStatusUseCase> upgraderProvider, Provider<GetUserInfoRequest> requestsProvider, Provider<UpdateChildrenInfoUseCase> useCaseProvider, Provider<AccountEventReporter> analyticsProvider) {
        return new AccountsManagerFactory(module, accountsProvider, clockProvider, coroutineProvider, upgraderProvider, requestsProvider, useCaseProvider, analyticsProvider);
    }

    /**
     * Every parameter has a distinct type, so a mismatch with the module signature fails to
     * compile rather than silently swapping values.
     */
    public static ModernAccountRefresher provideAccountsManager(PassportCoreModule instance, AccountsUpdater accounts, Clock clock, CoroutineScopes coroutineScopes, GetUpgradeStatusUseCase upgrader, GetUserInfoRequest requests, UpdateChildrenInfoUseCase useCase, AccountEventReporter analytics) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountsSyncer(accounts, clock, coroutineScopes, upgrader, requests, useCase, analytics));
    }
}
