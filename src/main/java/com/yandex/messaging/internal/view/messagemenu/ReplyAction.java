/*
 * A menu action that records REPLY and then passes its server message reference to onReply.
 * MenuActionListener creates it only when the reference is non-null and canReplyOrEdit from the
 * chat view config is true.
 */
package com.yandex.messaging.internal.view.messagemenu;

import com.yandex.messaging.internal.ServerMessageRef;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ReplyAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final MessageMenuPresenter presenter;
    public final ServerMessageRef serverMessageRef;

    public final void execute() {
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.REPLY);
        // Reporting precedes the callback, so a reply that fails inside onReply is still counted.
        this.callbacks.onReply(this.serverMessageRef);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public ReplyAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks, ServerMessageRef serverMessageRef) {
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
        this.serverMessageRef = serverMessageRef;
    }
}
