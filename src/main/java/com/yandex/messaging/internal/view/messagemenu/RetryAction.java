/*
 * A menu action that records RETRY and then calls onRetry with the client message reference.
 * MenuActionListener installs it only when the model allows a retry and the shared rate-limit
 * holder reads 0.
 */
package com.yandex.messaging.internal.view.messagemenu;

import com.yandex.messaging.internal.ClientMessageRef;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class RetryAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final ClientMessageRef clientMessageRef;
    public final MessageMenuPresenter presenter;

    public final void execute() {
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.RETRY);
        // The rate limit is checked only when the action is built, not here, so a click after a
        // new limit arrives still calls onRetry.
        this.callbacks.onRetry(this.clientMessageRef);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public RetryAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks, ClientMessageRef clientMessageRef) {
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
        this.clientMessageRef = clientMessageRef;
    }
}
