/*
 * A menu action that records CANCEL with the presenter's reporter and then hands its client
 * message reference to the callbacks' onCancel. MenuActionListener builds it whenever the model
 * says cancelling is possible, always with the listener's own client reference.
 */
package com.yandex.messaging.internal.view.messagemenu;

import com.yandex.messaging.internal.ClientMessageRef;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CancelAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final ClientMessageRef clientMessageRef;
    public final MessageMenuPresenter presenter;

    public final void execute() {
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.CANCEL);
        this.callbacks.onCancel(this.clientMessageRef);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public CancelAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks, ClientMessageRef clientMessageRef) {
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
        this.clientMessageRef = clientMessageRef;
    }
}
