/*
 * Dagger factory that builds a RouteActor from a MasterAccountHolder obtained through a Provider.
 * The holder is only resolved when get() runs, and each get() call creates a new RouteActor; this
 * is the RouteActor that LoginMiddlewareFactory expects.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.account.MasterAccountHolder;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class AccountStoreMiddlewareFactory implements Factory<RouteActor> {

    public final Provider<MasterAccountHolder> accountProvider;

    public AccountStoreMiddlewareFactory(
            Provider<MasterAccountHolder> accountProvider
    ) {
        this.accountProvider = accountProvider;
    }

    public static AccountStoreMiddlewareFactory create(
            Provider<MasterAccountHolder> accountProvider
    ) {
        return new AccountStoreMiddlewareFactory(accountProvider);
    }

    /**
     * The argument is passed unchanged to RouteActor's constructor.
     */
    public static RouteActor newInstance(
            MasterAccountHolder currentAccountManager
    ) {
        return new RouteActor(currentAccountManager);
    }

    @Override
    public RouteActor get() {
        return newInstance(accountProvider.get());
    }
}
