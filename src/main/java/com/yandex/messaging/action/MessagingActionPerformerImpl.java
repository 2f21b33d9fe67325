/*
 * Carries out messaging actions by forwarding the source and the action to a MessengerRouter
 * supplied at construction.
 */
package com.yandex.messaging.action;

import android.os.Bundle;

import unnamed.Intention;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MessengerRouter;

public final class MessagingActionPerformerImpl implements MessagingActionPerformer {
    public final MessengerRouter router;

    public MessagingActionPerformerImpl(MessengerRouter router) {
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
    }

    @Override
    public void perform(Intention source, MessagingAction messagingAction, Bundle extras, boolean fromNotification) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(messagingAction, "action");
        // Only source and action reach the router; extras and fromNotification are accepted but
        // not passed on.
        this.router.handleAction(source, messagingAction);
    }
}
