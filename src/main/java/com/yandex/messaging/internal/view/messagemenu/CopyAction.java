/*
 * A menu action that carries no message data. Invoking it records COPY through the presenter's
 * reporter, then calls onCopy on the callbacks. showMessageMenu creates it only when canCopy is
 * true.
 */
package com.yandex.messaging.internal.view.messagemenu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CopyAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final MessageMenuPresenter presenter;

    public final void execute() {
        // Reporting comes first, so the event is already recorded if onCopy throws.
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.COPY);
        this.callbacks.onCopy();
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public CopyAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks) {
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
    }
}
