package com.yandex.messaging.action;

import unnamed.MessengerRouter;
import unnamed.Provider2;
import unnamed.Provider3;

/**
 * Provider for MessagingActionPerformerImpl. Each get() builds a new instance, reading the router
 * from its provider at that moment.
 */
public final class MessagingActionPerformerImpl_Factory implements Provider3<MessagingActionPerformerImpl> {
    public final Provider2<MessengerRouter> routerProvider;

    public MessagingActionPerformerImpl_Factory(Provider2<MessengerRouter> routerProvider) {
        this.routerProvider = routerProvider;
    }

    public static MessagingActionPerformerImpl_Factory create(Provider2<MessengerRouter> routerProvider) {
        return new MessagingActionPerformerImpl_Factory(routerProvider);
    }

    /**
     * Lets callers that already hold a router build the performer without a provider.
     */
    public static MessagingActionPerformerImpl newInstance(MessengerRouter router) {
        return new MessagingActionPerformerImpl(router);
    }

    @Override
    public MessagingActionPerformerImpl get() {
        return newInstance(this.routerProvider.get());
    }
}
