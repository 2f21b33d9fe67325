/*
 * Injection factory that builds a new AccountsAnalytics from three providers; each get call pulls
 * fresh values from every provider, with no caching.
 */
package com.yandex.passport.legacy.analytics;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountsAnalyticsFactory implements Factory<AccountsAnalytics> {
    public final Provider<AccountsRepository> accountsProvider;

    public final Provider<AuthAnalyticsReporter2> reporterProvider;

    public final Provider<com.yandex.passport.common.analytics.AnalyticsHelper> analyticsProvider;

    public AccountsAnalyticsFactory(Provider<AccountsRepository> accountsProvider, Provider<AuthAnalyticsReporter2> reporterProvider, Provider<com.yandex.passport.common.analytics.AnalyticsHelper> analyticsProvider) {
        this.accountsProvider = accountsProvider;
        this.reporterProvider = reporterProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AccountsAnalyticsFactory create(Provider<AccountsRepository> accountsProvider, Provider<AuthAnalyticsReporter2> reporterProvider, Provider<com.yandex.passport.common.analytics.AnalyticsHelper> analyticsProvider) {
        return new AccountsAnalyticsFactory(accountsProvider, reporterProvider, analyticsProvider);
    }

    /**
     * Plain constructor call, usable without providers; get passes its provider values through it.
     */
    public static AccountsAnalytics newInstance(AccountsRepository accounts, AuthAnalyticsReporter2 uploader, com.yandex.passport.common.analytics.AnalyticsHelper deviceIdProvider) {
        return new AccountsAnalytics(accounts, uploader, deviceIdProvider);
    }

    @Override
    public AccountsAnalytics get() {
        // Provider order matches the constructor order: accounts repository, reporter used as
        // uploader, analytics helper used as device id source.
        return newInstance(accountsProvider.get(), reporterProvider.get(), analyticsProvider.get());
    }
}
