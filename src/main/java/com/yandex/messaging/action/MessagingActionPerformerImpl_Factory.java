/*
 * Dagger factory that builds a MessagingActionPerformerImpl from a router provider. The
 * constructor and create only store the provider, so nothing is resolved until get(). Each get()
 * pulls a MessengerRouter from the provider and hands it to newInstance, which simply calls the
 * constructor.
 */
package com.yandex.messaging.action;

import unnamed.MessengerRouter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessagingActionPerformerImpl_Factory implements Factory<MessagingActionPerformerImpl> {
    public final Provider<MessengerRouter> routerProvider;

    public MessagingActionPerformerImpl_Factory(Provider<MessengerRouter> routerProvider) {
        this.routerProvider = routerProvider;
    }

    public static MessagingActionPerformerImpl_Factory create(Provider<MessengerRouter> routerProvider) {
        return new MessagingActionPerformerImpl_Factory(routerProvider);
    }

    public static MessagingActionPerformerImpl newInstance(MessengerRouter router) {
        return new MessagingActionPerformerImpl(router);
    }

    @Override
    public MessagingActionPerformerImpl get() {
        return newInstance(this.routerProvider.get());
    }
}
