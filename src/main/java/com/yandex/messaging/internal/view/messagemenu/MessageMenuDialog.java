/*
 * Hosts the menu brick in a full-size, dimmed dialog with a transparent root and sends every way
 * of closing through close(). Row clicks reach close() through the brick's close listener, and
 * cancel events such as outside touches reach it through onCancel. A lifecycle observer on the
 * activity dismisses the dialog when the activity is destroyed. close() unregisters that observer
 * before dismissing.
 */
package com.yandex.messaging.internal.view.messagemenu;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.yandex.bricks.BrickSlotView;

import unnamed.Assertions;
import unnamed.BaseDialog;
import unnamed.DialogContract;
import unnamed.DismissibleDialog;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwner;
import unnamed.MentionsLog;
import unnamed.ViewIds;

public final class MessageMenuDialog extends BaseDialog implements MessageMenuBrick.CloseListener, DialogInterface.OnCancelListener, DialogContract {
    public final Activity activity;
    public final DialogDismissLifecycleObserver lifecycleObserver;

    public MessageMenuDialog(Activity activity, MessageMenuBrick menuBrick) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(menuBrick, "menuBrick");
        this.activity = activity;
        this.lifecycleObserver = new DialogDismissLifecycleObserver(this);
        // Outside touches cancel the dialog, and onCancel below routes each cancel to close().
        setCanceledOnTouchOutside(true);
        setOnCancelListener(this);
        BrickSlotView view = new BrickSlotView(activity);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The dialog becomes the brick's close listener, so picking any item dismisses it.
        menuBrick.setCloseListener(this);
        view.insert(menuBrick);
        View dialogRoot = findViewById(ViewIds.dialog_root);
        Intrinsics.checkNotNull(dialogRoot);
        dialogRoot.setBackgroundResource(android.R.color.transparent);
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        // Inverts how the window interacts with the input method, as the platform flag defines.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Window dimmedWindow = getWindow();
        Intrinsics.checkNotNull(dimmedWindow);
        dimmedWindow.setDimAmount(0.5f);
        // The observer ties the dialog to the activity lifecycle. Without a LifecycleOwner there
        // is no such hook, so an assertion fails unless assertions are disabled, and the dialog is
        // still built.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this.lifecycleObserver);
        } else {
            MentionsLog mentionsLog = MentionsLog.INSTANCE;
            if (!Assertions.isDisabled()) {
                Assertions.fail("Activity: " + activity.getClass().getName() + " is not instance of LifecycleOwner, what can potentially lead to memory leak");
            }
        }
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuBrick.CloseListener
    public void close() {
        Activity activity = this.activity;
        // Unregistering first keeps the activity lifecycle from holding the observer, and through
        // it this dialog, after the dialog closes.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(this.lifecycleObserver);
        }
        dismiss();
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        close();
    }

    public static final class DialogDismissLifecycleObserver implements DefaultLifecycleObserver {
        /**
         * Cleared after the first destroy, so the dialog is no longer held and repeated callbacks
         * do nothing.
         */
        public DismissibleDialog dialog;

        public DialogDismissLifecycleObserver(DismissibleDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onDestroy(LifecycleOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            DismissibleDialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            this.dialog = null;
        }
    }
}
