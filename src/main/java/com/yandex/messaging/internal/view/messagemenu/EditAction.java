/*
 * A menu action that records EDIT and then passes its server message reference to onEdit.
 * MenuActionListener builds it only for a non-null reference when the chat view config's
 * canReplyOrEdit holds, the same check that reply uses.
 */
package com.yandex.messaging.internal.view.messagemenu;

import com.yandex.messaging.internal.ServerMessageRef;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EditAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final MessageMenuPresenter presenter;
    public final ServerMessageRef serverMessageRef;

    public final void execute() {
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.EDIT);
        // The reference is fixed at construction. A later onEdit call on the listener installs a
        // new action instead of changing this one.
        this.callbacks.onEdit(this.serverMessageRef);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public EditAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks, ServerMessageRef serverMessageRef) {
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
        this.serverMessageRef = serverMessageRef;
    }
}
