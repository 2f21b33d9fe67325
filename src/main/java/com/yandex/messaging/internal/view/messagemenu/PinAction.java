/*
 * A menu action that records PIN and then passes its server message reference to onPin.
 * MenuActionListener builds it for any non-null reference, with no chat view config check, and
 * clears the slot otherwise.
 */
package com.yandex.messaging.internal.view.messagemenu;

import com.yandex.messaging.internal.ServerMessageRef;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PinAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final MessageMenuPresenter presenter;
    public final ServerMessageRef serverMessageRef;

    public final void execute() {
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.PIN);
        // The reference was captured when the listener last received onPin, so a click always acts
        // on that value.
        this.callbacks.onPin(this.serverMessageRef);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public PinAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks, ServerMessageRef serverMessageRef) {
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
        this.serverMessageRef = serverMessageRef;
    }
}
