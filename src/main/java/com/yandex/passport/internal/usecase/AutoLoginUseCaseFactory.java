/*
 * Builds LogoutUseCase objects from six holders typed inject.Lazy and implements di.Factory,
 * unlike the javax.inject Provider holders in the neighbouring factories. The holders are stored
 * by the constructor or create. get() calls get() on each one and passes the results to
 * newInstance. Whether repeated calls on a Lazy return one shared object is decided by that type,
 * not by this class.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.autologin.AutoLoginAccountSelector;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.core.tokens.TokenCleaner;
import inject.Lazy;
import di.Factory;

public final class AutoLoginUseCaseFactory implements Factory<LogoutUseCase> {
    public final Lazy<CoroutineScopes> coroutineProvider;

    public final Lazy<ImmediateAccountProvider> accountsProvider;

    /**
     * Supplies the TokenCleaner, which becomes the third constructor argument of LogoutUseCase.
     */
    public final Lazy<TokenCleaner> tokensProvider;

    /**
     * Supplies the AutoLoginAccountSelector, passed fourth, so the logout use case also receives
     * the auto-login account selector.
     */
    public final Lazy<AutoLoginAccountSelector> autoLoginProvider;

    public final Lazy<MasterAccountHolder> accountProvider;

    public final Lazy<AuthAnalyticsReporter2> analyticsProvider;

    /**
     * Holds references only. No Lazy is called at construction, so any work behind them waits
     * until get().
     */
    public AutoLoginUseCaseFactory(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<ImmediateAccountProvider> accountsProvider, Lazy<TokenCleaner> tokensProvider,
            Lazy<AutoLoginAccountSelector> autoLoginProvider,
            Lazy<MasterAccountHolder> accountProvider,
            Lazy<AuthAnalyticsReporter2> analyticsProvider) {
        this.coroutineProvider = coroutineProvider;
        this.accountsProvider = accountsProvider;
        this.tokensProvider = tokensProvider;
        this.autoLoginProvider = autoLoginProvider;
        this.accountProvider = accountProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AutoLoginUseCaseFactory create(Lazy<CoroutineScopes> coroutineProvider,
            Lazy<ImmediateAccountProvider> accountsProvider, Lazy<TokenCleaner> tokensProvider,
            Lazy<AutoLoginAccountSelector> autoLoginProvider,
            Lazy<MasterAccountHolder> accountProvider,
            Lazy<AuthAnalyticsReporter2> analyticsProvider) {
        return new AutoLoginUseCaseFactory(coroutineProvider, accountsProvider, tokensProvider, autoLoginProvider, accountProvider, analyticsProvider);
    }

    /**
     * The parameters keep the Provider-style names of the fields, but here each one is an already
     * resolved object, not a holder.
     */
    public static LogoutUseCase newInstance(CoroutineScopes coroutineScopes,
            ImmediateAccountProvider accountsProvider, TokenCleaner tokensProvider,
            AutoLoginAccountSelector autoLoginProvider, MasterAccountHolder accountProvider,
            AuthAnalyticsReporter2 analyticsProvider) {
        return new LogoutUseCase(coroutineScopes, accountsProvider, tokensProvider, autoLoginProvider, accountProvider, analyticsProvider);
    }

    @Override
    public LogoutUseCase get() {
        // The six Lazy lookups run left to right. An exception from any of them aborts the call
        // before LogoutUseCase is constructed.
        return newInstance(coroutineProvider.get(), accountsProvider.get(), tokensProvider.get(), autoLoginProvider.get(), accountProvider.get(), analyticsProvider.get());
    }
}
