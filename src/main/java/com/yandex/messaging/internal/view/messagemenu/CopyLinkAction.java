/*
 * A menu action that holds a link string. On invocation it records COPY_LINK through the
 * presenter's reporter and passes the stored link to onCopyLink. MenuActionListener creates it
 * only for a non-null link, and only when the chat view config allows copying links.
 */
package com.yandex.messaging.internal.view.messagemenu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CopyLinkAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final String link;
    public final MessageMenuPresenter presenter;

    public final void execute() {
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.COPY_LINK);
        this.callbacks.onCopyLink(this.link);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public CopyLinkAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks, String link) {
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
        this.link = link;
    }
}
