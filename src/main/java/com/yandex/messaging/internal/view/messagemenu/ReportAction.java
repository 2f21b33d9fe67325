package com.yandex.messaging.internal.view.messagemenu;

import com.yandex.messaging.internal.ClientMessageRef;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Menu action for reporting: it records REPORT and then calls onReport with the client reference
 * and showReasonDescription. The flag is copied unchanged from the listener's second argument.
 */
public final class ReportAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final ClientMessageRef clientMessageRef;
    public final boolean showReasonDescription;
    public final MessageMenuPresenter presenter;

    public final void execute() {
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.REPORT);
        this.callbacks.onReport(this.clientMessageRef, this.showReasonDescription);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public ReportAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks, ClientMessageRef clientMessageRef, boolean showReasonDescription) {
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
        this.clientMessageRef = clientMessageRef;
        this.showReasonDescription = showReasonDescription;
    }
}
