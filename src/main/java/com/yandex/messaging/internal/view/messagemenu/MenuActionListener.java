/*
 * Receives per-message capability updates from the message menu use case and turns each one into a
 * menu action in the view. A usable value installs a new action object, and anything else installs
 * null in the same slot. Each callback except onDismiss writes its own slot, so a repeated call
 * for one capability overwrites the earlier action. Several checks also consult the presenter's
 * chat view config, and retry depends on the rate-limit holder shared with the factory in
 * showMessageMenu. Every action built here carries the same presenter and callbacks, so a click is
 * reported before it reaches the callbacks.
 */
package com.yandex.messaging.internal.view.messagemenu;

import com.yandex.messaging.internal.ClientMessageRef;
import com.yandex.messaging.internal.ServerMessageRef;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MessageForwardType;

public final class MenuActionListener implements MessageForwardType {
    /**
     * The client reference is fixed per listener. Retry, report and cancel use it, while the other
     * actions take the server reference passed to each callback.
     */
    public final ClientMessageRef clientMessageRef;
    public final MessageMenuPresenter.MessageMenuCallbacks callbacks;
    public final MessageMenuPresenter presenter;
    /**
     * This is the factory's holder, not a copy. The rate-limit subscription writes the latest
     * timestamp into it, and onRetry reads it.
     */
    public final AtomicLong rateLimit;
    public final MessageMenuController.MenuView view;

    public MenuActionListener(MessageMenuController.MenuView menuView, MessageMenuPresenter messageMenuPresenter, MessageMenuPresenter.MessageMenuCallbacks callbacks, ClientMessageRef clientMessageRef, AtomicLong rateLimit) {
        this.view = menuView;
        this.presenter = messageMenuPresenter;
        this.callbacks = callbacks;
        this.clientMessageRef = clientMessageRef;
        this.rateLimit = rateLimit;
    }

    @Override
    public void onPin(ServerMessageRef serverMessageRef) {
        if (serverMessageRef != null) {
            this.view.setMarkUnreadAction(new PinAction(this.presenter, this.callbacks, serverMessageRef));
        } else {
            this.view.setMarkUnreadAction(null);
        }
    }

    @Override
    public void onReply(ServerMessageRef serverMessageRef) {
        if (serverMessageRef != null && MessageMenuPresenter.getChatViewConfig(this.presenter).canReplyOrEdit()) {
            this.view.setMuteAction(new ReplyAction(this.presenter, this.callbacks, serverMessageRef));
        } else {
            this.view.setMuteAction(null);
        }
    }

    @Override
    public void onReport(boolean canReport, boolean showReasonDescription) {
        if (canReport) {
            this.view.setSelectAction(new ReportAction(this.presenter, this.callbacks, this.clientMessageRef, showReasonDescription));
        } else {
            this.view.setSelectAction(null);
        }
    }

    @Override
    public void onBlock(String authorId) {
        if (authorId != null) {
            this.view.setReplyAction(new BlockAction(this.presenter, this.callbacks, authorId));
        } else {
            this.view.setReplyAction(null);
        }
    }

    @Override
    public void onThreadReply(ServerMessageRef serverMessageRef) {
        if (serverMessageRef != null) {
            this.view.setShareAction(new ThreadReplyAction(this.presenter, this.callbacks, serverMessageRef));
        } else {
            this.view.setShareAction(null);
        }
    }

    @Override
    public void onCopyLink(String link) {
        if (link != null && MessageMenuPresenter.getChatViewConfig(this.presenter).canCopyLink()) {
            this.view.setEditAction(new CopyLinkAction(this.presenter, this.callbacks, link));
        } else {
            this.view.setEditAction(null);
        }
    }

    @Override
    public void onRetry(boolean canRetry) {
        if (canRetry && this.rateLimit.get() == 0) {
            this.view.setCancelAction(new RetryAction(this.presenter, this.callbacks, this.clientMessageRef));
        } else {
            this.view.setCancelAction(null);
        }
    }

    @Override
    public void onForward(ServerMessageRef serverMessageRef) {
        if (serverMessageRef != null && MessageMenuPresenter.getChatViewConfig(this.presenter).canForward()) {
            this.view.setReportAction(new ForwardAction(this.presenter, this.callbacks, serverMessageRef));
        } else {
            this.view.setReportAction(null);
        }
    }

    @Override
    public void onThreadShow(ServerMessageRef serverMessageRef) {
        if (serverMessageRef != null) {
            this.view.setForwardAction(new ThreadShowAction(this.presenter, this.callbacks, serverMessageRef));
        } else {
            this.view.setForwardAction(null);
        }
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onEdit(ServerMessageRef serverMessageRef) {
        if (serverMessageRef != null && MessageMenuPresenter.getChatViewConfig(this.presenter).canReplyOrEdit()) {
            this.view.setHideAction(new EditAction(this.presenter, this.callbacks, serverMessageRef));
        } else {
            this.view.setHideAction(null);
        }
    }

    @Override
    public void onDelete(ServerMessageRef serverMessageRef, MessageForwardType.Behaviour behaviour) {
        // behaviour must be non-null or this throws; beyond that check it plays no part in the
        // result.
        Intrinsics.checkNotNullParameter(behaviour, "behaviour");
        // The presenter's chat operator is the one dependency allowed to be null, and without it
        // no delete action is offered.
        if (serverMessageRef != null && MessageMenuPresenter.getChatOperator(this.presenter) != null) {
            this.view.setPinAction(new DeleteAction(this.presenter, this.callbacks, serverMessageRef));
        } else {
            this.view.setPinAction(null);
        }
    }

    @Override
    public void onStarredChanged(Boolean starred) {
        if (starred != null && MessageMenuPresenter.getChatViewConfig(this.presenter).canToggleRead()) {
            this.view.setReadToggleAction(new StarAction(starred, this.presenter, this.callbacks), starred);
        } else {
            this.view.setReadToggleAction(null, false);
        }
    }

    @Override
    public void onCancel(boolean canCancel) {
        if (canCancel) {
            this.view.setFavoriteAction(new CancelAction(this.presenter, this.callbacks, this.clientMessageRef));
        } else {
            this.view.setFavoriteAction(null);
        }
    }
}
