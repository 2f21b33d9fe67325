/*
 * Shows the message menu dialog and declares the two contracts the menu brick works with.
 * MenuBrickFactory fills a menu, and MenuView is the set of row setters the brick implements. In
 * the brick shown here, passing null to a MenuView action setter hides that row.
 */
package com.yandex.messaging.internal.view.messagemenu;

import android.text.Editable;
import android.text.Spannable;

import unnamed.BrickProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Subscription;
import kotlin.Unit;

public final class MessageMenuController {
    public final BrickProvider<MessageMenuDialog> dialog;

    public MessageMenuController(BrickProvider<MessageMenuDialog> mMessageMenuDialog) {
        Intrinsics.checkNotNullParameter(mMessageMenuDialog, "mMessageMenuDialog");
        this.dialog = mMessageMenuDialog;
    }

    public final void show() {
        // The dialog comes from the brick provider on every call, so whether a dialog is reused
        // depends on that provider.
        this.dialog.get().show();
    }

    public interface MenuBrickFactory {
        /**
         * Called on each attach of the menu brick; the returned subscription is closed when the
         * brick detaches.
         */
        Subscription createBrick(MenuView brick);
    }

    public interface MenuView {
        void setCancelAction(Function0<Unit> action);

        void setCopyAction(Function0<Unit> action);

        void setCopyLinkAction(Function0<Unit> action);

        void setDeleteAction(Function0<Unit> action);

        void setDownloadAction(Function0<Unit> action);

        void setEditAction(Function0<Unit> action);

        void setFavoriteAction(Function0<Unit> action);

        void setForwardAction(Function0<Unit> action);

        void setHideAction(Function0<Unit> action);

        void setMarkUnreadAction(Function0<Unit> action);

        void setMuteAction(Function0<Unit> action);

        void setPinAction(Function0<Unit> action);

        void setReadToggleAction(Function0<Unit> action, boolean read);

        void setRemoveAction(Function0<Unit> action);

        void setReplyAction(Function0<Unit> action);

        void setReportAction(Function0<Unit> action);

        void setSaveAction(Function0<Unit> action);

        void setSelectAction(Function0<Unit> action);

        void setShareAction(Function0<Unit> action);

        void setTitle(String title);

        Editable updateTitle(Spannable spannable);
    }
}
