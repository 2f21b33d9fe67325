/*
 * A menu action that toggles the starred state. It reports the direction of the change and then
 * asks the callbacks for the opposite of the state it was built with. MenuActionListener builds it
 * only with a non-null state.
 */
package com.yandex.messaging.internal.view.messagemenu;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class StarAction extends Lambda implements Function0 {
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final Boolean isStarred;
    public final MessageMenuPresenter presenter;

    public final void execute() {
        // Unboxing needs a non-null value, which the listener guarantees. For example, true
        // reports STARRED_UNSET and then calls onStarredChanged(false).
        if (this.isStarred.booleanValue()) {
            MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.STARRED_UNSET);
        } else {
            MessageMenuPresenter.getMessageMenuReporter(this.presenter).report(MessageMenuReporter.Action.STARRED_SET);
        }
        this.callbacks.onStarredChanged(!this.isStarred.booleanValue());
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }

    public StarAction(Boolean isStarred, MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks messageMenuCallbacks) {
        super(0);
        this.isStarred = isStarred;
        this.presenter = messageMenuPresenter;
        this.callbacks = messageMenuCallbacks;
    }
}
