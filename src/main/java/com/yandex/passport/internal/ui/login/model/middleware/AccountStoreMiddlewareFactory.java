package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.account.MasterAccountHolder;
import le.a_2;
import uc.e_2;

/**
 * Produces RouteActor, whose only dependency is MasterAccountHolder.
 */
public final class AccountStoreMiddlewareFactory implements e_2<RouteActor> {

    public final a_2<MasterAccountHolder> accountProvider;

    public AccountStoreMiddlewareFactory(
            a_2<MasterAccountHolder> accountProvider
    ) {
        this.accountProvider = accountProvider;
    }

    public static AccountStoreMiddlewareFactory create(
            a_2<MasterAccountHolder> accountProvider
    ) {
        return new AccountStoreMiddlewareFactory(accountProvider);
    }

    public static RouteActor newInstance(
            MasterAccountHolder accountProvider
    ) {
        return new RouteActor(accountProvider);
    }

    /**
     * Fetches the account holder from its provider each call and builds a new RouteActor every
     * time.
     */
    @Override
    public RouteActor get() {
        return newInstance(accountProvider.get());
    }
}
