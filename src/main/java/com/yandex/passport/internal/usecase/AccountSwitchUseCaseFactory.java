package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces SetCurrentAccountUseCase. The field currentAccountManagerProvider holds a
 * MasterAccountHolder, the same type LogoutUseCase receives as accountProvider.
 */
public final class AccountSwitchUseCaseFactory implements Factory<SetCurrentAccountUseCase> {
    public final Provider<CoroutineScopes> coroutineProvider;

    public final Provider<ImmediateAccountProvider> accountsProvider;

    public final Provider<MasterAccountHolder> currentAccountManagerProvider;

    public final Provider<AuthAnalyticsReporter2> analyticsProvider;

    public AccountSwitchUseCaseFactory(Provider<CoroutineScopes> coroutineProvider,
            Provider<ImmediateAccountProvider> accountsProvider,
            Provider<MasterAccountHolder> currentAccountManagerProvider,
            Provider<AuthAnalyticsReporter2> analyticsProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
        this.currentAccountManagerProvider = currentAccountManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AccountSwitchUseCaseFactory create(Provider<CoroutineScopes> coroutineProvider,
            Provider<ImmediateAccountProvider> accountsProvider,
            Provider<MasterAccountHolder> currentAccountManagerProvider,
            Provider<AuthAnalyticsReporter2> analyticsProvider) {
        return new AccountSwitchUseCaseFactory(coroutineProvider, accountsProvider, currentAccountManagerProvider, analyticsProvider);
    }

    /**
     * Constructor order is scopes, account provider, holder, then reporter. The types differ, so a
     * reordering fails to compile.
     */
    public static SetCurrentAccountUseCase newInstance(CoroutineScopes coroutineScopes,
            ImmediateAccountProvider accountsProvider,
            MasterAccountHolder currentAccountManagerProvider,
            AuthAnalyticsReporter2 analyticsProvider) {
        return new SetCurrentAccountUseCase(coroutineScopes, accountsProvider, currentAccountManagerProvider, analyticsProvider);
    }

    /**
     * Builds a new instance per call from holders resolved at that call.
     */
    @Override
    public SetCurrentAccountUseCase get() {
        return newInstance(coroutineProvider.get(), accountsProvider.get(), currentAccountManagerProvider.get(), analyticsProvider.get());
    }
}
