package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import inject.Lazy;
import di.Factory;

/**
 * Produces SetCurrentAccountUseCase. The field accountManagerProvider holds a MasterAccountHolder,
 * the same type LogoutUseCase receives as accountProvider.
 */
public final class AccountSwitchUseCaseFactory implements Factory<SetCurrentAccountUseCase> {
    public final Lazy<CoroutineScopes> coroutineProvider;

    public final Lazy<ImmediateAccountProvider> accountsProvider;

    public final Lazy<MasterAccountHolder> accountManagerProvider;

    public final Lazy<AuthAnalyticsReporter2> analyticsProvider;

    public AccountSwitchUseCaseFactory(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<ImmediateAccountProvider> accountsProvider,
            Lazy<MasterAccountHolder> accountManagerProvider,
            Lazy<AuthAnalyticsReporter2> analyticsProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AccountSwitchUseCaseFactory create(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<ImmediateAccountProvider> accountsProvider,
            Lazy<MasterAccountHolder> accountManagerProvider,
            Lazy<AuthAnalyticsReporter2> analyticsProvider) {
        return new AccountSwitchUseCaseFactory(coroutineProvider, accountsProvider, accountManagerProvider, analyticsProvider);
    }

    /**
     * Constructor order is scopes, account provider, holder, then reporter. The types differ, so a
     * reordering fails to compile.
     */
    public static SetCurrentAccountUseCase newInstance(CoroutineScopes coroutineScopes,
            ImmediateAccountProvider accountsProvider,
            MasterAccountHolder accountManagerProvider,
            AuthAnalyticsReporter2 analyticsProvider) {
        return new SetCurrentAccountUseCase(coroutineScopes, accountsProvider, accountManagerProvider, analyticsProvider);
    }

    /**
     * Builds a new instance per call from holders resolved at that call.
     */
    @Override
    public SetCurrentAccountUseCase get() {
        return newInstance(coroutineProvider.get(), accountsProvider.get(), accountManagerProvider.get(), analyticsProvider.get());
    }
}
