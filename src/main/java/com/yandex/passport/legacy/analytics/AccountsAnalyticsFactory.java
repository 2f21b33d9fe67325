package com.yandex.passport.legacy.analytics;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.core.accounts.AccountsRepository;

import uc.e_2;

/**
 * get() asks each provider for its current value and builds a new AccountsAnalytics every call;
 * nothing is cached here.
 */
public final class AccountsAnalyticsFactory implements e_2<AccountsAnalytics> {
    public final le.a_2<AccountsRepository> accountsProvider;

    public final le.a_2<AuthAnalyticsReporter2> reporterProvider;

    public final le.a_2<com.yandex.passport.common.analytics.AnalyticsHelper> analyticsProvider;

    public AccountsAnalyticsFactory(le.a_2<AccountsRepository> accountsProvider, le.a_2<AuthAnalyticsReporter2> reporterProvider, le.a_2<com.yandex.passport.common.analytics.AnalyticsHelper> analyticsProvider) {
        this.accountsProvider = accountsProvider;
        this.reporterProvider = reporterProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static AccountsAnalyticsFactory create(le.a_2<AccountsRepository> accountsProvider, le.a_2<AuthAnalyticsReporter2> reporterProvider, le.a_2<com.yandex.passport.common.analytics.AnalyticsHelper> analyticsProvider) {
        return new AccountsAnalyticsFactory(accountsProvider, reporterProvider, analyticsProvider);
    }

    /**
     * Builds an instance straight from resolved dependencies, without going through providers.
     */
    public static AccountsAnalytics newInstance(AccountsRepository accounts, AuthAnalyticsReporter2 uploader, com.yandex.passport.common.analytics.AnalyticsHelper deviceIdProvider) {
        return new AccountsAnalytics(accounts, uploader, deviceIdProvider);
    }

    @Override
    public AccountsAnalytics get() {
        return newInstance(accountsProvider.get(), reporterProvider.get(), analyticsProvider.get());
    }
}
