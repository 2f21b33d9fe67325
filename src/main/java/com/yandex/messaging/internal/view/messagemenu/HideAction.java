/*
 * A menu action that records HIDE through the presenter's reporter and then calls onHide, with no
 * message data. showMessageMenu creates it only when canHide is true.
 */
package com.yandex.messaging.internal.view.messagemenu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class HideAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final MessageMenuPresenter presenter;

    public final void execute() {
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.HIDE);
        // The callback receives no reference, so the callbacks object must already know which
        // message the menu was opened for.
        this.callbacks.onHide();
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public HideAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks) {
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
    }
}
