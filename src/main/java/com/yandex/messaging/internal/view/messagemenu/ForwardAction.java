/*
 * A menu action that records FORWARD and then hands its server message reference to onForward.
 * MenuActionListener creates it only when the reference is non-null and the chat view config's
 * canForward returns true; otherwise that slot is cleared.
 */
package com.yandex.messaging.internal.view.messagemenu;

import com.yandex.messaging.internal.ServerMessageRef;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ForwardAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final MessageMenuPresenter presenter;
    public final ServerMessageRef serverMessageRef;

    public final void execute() {
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.FORWARD);
        // The server reference is used, not a client one, so only messages the model has a server
        // reference for can be forwarded.
        this.callbacks.onForward(this.serverMessageRef);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public ForwardAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks, ServerMessageRef serverMessageRef) {
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
        this.serverMessageRef = serverMessageRef;
    }
}
