/*
 * A menu action that records DELETE and then calls onDelete with the presenter's chat operator and
 * the stored server message reference. MenuActionListener builds it only when both the reference
 * and the operator are non-null.
 */
package com.yandex.messaging.internal.view.messagemenu;

import com.yandex.messaging.internal.ServerMessageRef;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DeleteAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final MessageMenuPresenter presenter;
    public final ServerMessageRef serverMessageRef;

    public final void execute() {
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.DELETE);
        // The operator is read from the presenter when the action runs, not stored here. That
        // field is final, so it is the same non-null value that was checked when the action was
        // built.
        this.callbacks.onDelete(MessageMenuPresenter.getChatOperator(this.presenter), this.serverMessageRef);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public DeleteAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks, ServerMessageRef serverMessageRef) {
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
        this.serverMessageRef = serverMessageRef;
    }
}
