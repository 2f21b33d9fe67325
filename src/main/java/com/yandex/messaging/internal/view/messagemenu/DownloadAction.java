/*
 * A menu action that records DOWNLOAD through the presenter's reporter and then calls onDownload.
 * showMessageMenu installs it only when its canDownload flag is true.
 */
package com.yandex.messaging.internal.view.messagemenu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DownloadAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final MessageMenuPresenter presenter;

    public final void execute() {
        MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.DOWNLOAD);
        // The argument is fixed at false, so this action never asks for the toOriginalFile
        // variant.
        this.callbacks.onDownload(false);
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public DownloadAction(MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks) {
        super(0);
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
    }
}
