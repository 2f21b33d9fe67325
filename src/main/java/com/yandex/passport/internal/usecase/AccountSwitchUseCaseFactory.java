/*
 * Creates SetCurrentAccountUseCase instances from four Provider holders: coroutine scopes, the
 * account source, the current-account holder and an analytics reporter. The holders are captured
 * once. Each get() resolves all four in field order and builds a new use case through newInstance.
 */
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
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;

    public final Provider<ImmediateAccountProvider> accountsRetrieverProvider;

    public final Provider<MasterAccountHolder> currentAccountManagerProvider;

    /**
     * The AuthAnalyticsReporter2 is resolved per get(). Whether each use case gets a distinct
     * reporter depends on the binding behind this Provider.
     */
    public final Provider<AuthAnalyticsReporter2> eventReporterProvider;

    /**
     * Assignment only; none of the four holders is called, so a holder that would fail only fails
     * later, inside get().
     */
    public AccountSwitchUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<ImmediateAccountProvider> accountsRetrieverProvider,
            Provider<MasterAccountHolder> currentAccountManagerProvider,
            Provider<AuthAnalyticsReporter2> eventReporterProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.currentAccountManagerProvider = currentAccountManagerProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    public static AccountSwitchUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider,
            Provider<ImmediateAccountProvider> accountsRetrieverProvider,
            Provider<MasterAccountHolder> currentAccountManagerProvider,
            Provider<AuthAnalyticsReporter2> eventReporterProvider) {
        return new AccountSwitchUseCaseFactory(coroutineDispatchersProvider, accountsRetrieverProvider, currentAccountManagerProvider, eventReporterProvider);
    }

    /**
     * Static path for code that already has the four resolved objects. It performs no Provider
     * lookup and simply forwards to the constructor in the same order.
     */
    public static SetCurrentAccountUseCase newInstance(CoroutineScopes coroutineDispatchers,
            ImmediateAccountProvider accountsRetriever,
            MasterAccountHolder currentAccountManager,
            AuthAnalyticsReporter2 eventReporter) {
        return new SetCurrentAccountUseCase(coroutineDispatchers, accountsRetriever, currentAccountManager, eventReporter);
    }

    @Override
    public SetCurrentAccountUseCase get() {
        // Resolution runs scopes, accounts, holder, reporter. An exception from an earlier
        // Provider stops the later ones from being called.
        return newInstance(coroutineDispatchersProvider.get(), accountsRetrieverProvider.get(), currentAccountManagerProvider.get(), eventReporterProvider.get());
    }
}
