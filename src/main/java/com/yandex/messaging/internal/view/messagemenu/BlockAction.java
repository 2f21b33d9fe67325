/*
 * A zero-argument menu action for blocking a user. Invoking it records a BLOCK event through the
 * presenter's reporter, then passes the stored author id to the callbacks' onBlock.
 * MenuActionListener builds it only for a non-null author id.
 */
package com.yandex.messaging.internal.view.messagemenu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BlockAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final MessageMenuPresenter presenter;
    public final String userId;

    public final void execute() {
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.BLOCK);
        this.callbacks.onBlock(this.userId);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public BlockAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks, String userId) {
        // Arity 0 tells the Kotlin Lambda base class that invoke takes no arguments.
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
        this.userId = userId;
    }
}
