/*
 * Builds a bottom-sheet menu from a fixed layout: a title view plus a container that gets one
 * styled TextView per added option, and each option runs its callback and then dismisses the
 * sheet. show() displays the dialog and installs the dismiss listener, which tears down the menu's
 * coroutine scope and fires the callback given to setOnDismissCallback. showConfirm and showYesNo
 * open a separate AlertDialog on the sheet's context whose positive button runs the given action,
 * with the bold font applied once the dialog is visible.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetMenu {
    public final BottomSheetDialog dialog;
    public final Dispatchers2 coroutineDispatchers;
    /**
     * Set by setOnDismissCallback and cleared after it runs, so it fires for at most one
     * dismissal.
     */
    public s55<qed> pendingDismissAction;
    public final AppTypefaces typefaceProvider;
    public final gj2 scope;
    public final ViewGroup buttonContainer;
    public final TextView titleView;

    public BottomSheetMenu(ViewGroup viewGroup, AppTypefaces appTypefaces, Dispatchers2 coroutineDispatchers) {
        ei6.f(viewGroup, "container");
        ei6.f(appTypefaces, "typefaceProvider");
        ei6.f(coroutineDispatchers, "coroutineDispatchers");
        this.typefaceProvider = appTypefaces;
        this.coroutineDispatchers = coroutineDispatchers;
        // Created once per menu on the main dispatcher; getScope hands it out and the dismiss
        // handler is the only shown code that acts on it.
        this.scope = hj2.a(coroutineDispatchers.getMain().U(ofc.b(null, 1, null)));
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(viewGroup.getContext(), Ids.bottomSheetTheme);
        bottomSheetDialog.setContentView(ResourceIds2.bottomSheetMenu);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        this.dialog = bottomSheetDialog;
        View containerView = bottomSheetDialog.findViewById(ViewIds.buttonContainer);
        // The layout must contain both views, and each is cast without a type check, so the ids
        // must point at a ViewGroup and a TextView.
        ei6.c(containerView);
        this.buttonContainer = (ViewGroup) containerView;
        View titleTextView = bottomSheetDialog.findViewById(ViewIds.title);
        ei6.c(titleTextView);
        this.titleView = (TextView) titleTextView;
    }

    /**
     * The option's callback runs before dismiss() is called, so it sees the sheet still open and
     * runs ahead of the dismiss handler.
     */
    public static final void onPrimaryOptionClick(s55 $onClick, BottomSheetMenu this$0, View view) {
        ei6.f($onClick, "$onClick");
        ei6.f(this$0, "");
        $onClick.invoke();
        this$0.dismiss();
    }

    public static final void onSecondaryOptionClick(s55 $onClick, BottomSheetMenu this$0, View view) {
        ei6.f($onClick, "$onClick");
        ei6.f(this$0, "");
        $onClick.invoke();
        this$0.dismiss();
    }

    /**
     * Only the action runs here; the AlertDialog closes itself after a button press, so no dismiss
     * call is needed.
     */
    public static final void onConfirmClick(s55 $okAction, DialogInterface di, int which) {
        ei6.f($okAction, "$okAction");
        $okAction.invoke();
    }

    // Cancels the menu's coroutines and runs the pending dismiss callback once.
    public static final void onDialogDismissed(BottomSheetMenu this$0, DialogInterface di) {
        ei6.f(this$0, "");
        km6.g(this$0.scope.i1(), null, 1, null);
        s55<qed> action = this$0.pendingDismissAction;
        if (action != null) {
            action.invoke();
        }
        // Cleared after the call so a later dismissal of a re-shown menu does not repeat the
        // action unless a new one is set.
        this$0.pendingDismissAction = null;
    }

    public final gj2 getScope() {
        return scope;
    }

    /**
     * Each call appends a new row at the end of the container, so rows appear in call order;
     * nothing checks for duplicates.
     */
    public final void addPrimaryOption(int textId, int drawableId, final s55<qed> onClick) {
        ei6.f(onClick, "onClick");
        TextView textView = new TextView(new ThemedContext(this.buttonContainer.getContext(), Ids.primaryOption));
        ViewStyler.applyTextStyle(textView, drawableId, ThemeAttrs.primaryOptionColor);
        textView.setText(textId);
        this.buttonContainer.addView(textView);
        final BottomSheetMenu menu = this;
        textView.setOnClickListener(view -> onPrimaryOptionClick(onClick, menu, view));
    }

    public final void addSecondaryOption(int textId, int drawableId, final s55<qed> onClick) {
        ei6.f(onClick, "onClick");
        TextView textView = new TextView(new ThemedContext(this.buttonContainer.getContext(), Ids.secondaryOption));
        ViewStyler.applyTextStyle(textView, drawableId, ThemeAttrs.secondaryOptionColor);
        textView.setText(textId);
        this.buttonContainer.addView(textView);
        final BottomSheetMenu menu = this;
        textView.setOnClickListener(view -> onSecondaryOptionClick(onClick, menu, view));
    }

    public final void dismiss() {
        this.dialog.dismiss();
    }

    /**
     * Replaces any earlier callback, so only the last one set before the dismissal runs.
     */
    public final void setOnDismissCallback(s55<qed> callback) {
        ei6.f(callback, "callback");
        this.pendingDismissAction = callback;
    }

    public final void setTitle(String str) {
        this.titleView.setText(str);
    }

    /**
     * The listener is attached after show() and again on every show, so each showing gets the same
     * dismiss handling.
     */
    public final void show() {
        this.dialog.show();
        final BottomSheetMenu menu = this;
        this.dialog.setOnDismissListener(di -> onDialogDismissed(menu, di));
    }

    /**
     * The resource id i goes to the builder before the buttons are added, and Cancel has no
     * listener, so it only closes the dialog. The font is applied after show() because an
     * AlertDialog builds its views only once it is shown.
     */
    public final void showConfirm(int i, final s55<qed> okAction) {
        ei6.f(okAction, "okAction");
        AlertDialog alertDialog = new AlertDialog.Builder(this.dialog.getContext(), Ids.alertDialogTheme).e(i).setPositiveButton(StringIds.ok, (di, which) -> onConfirmClick(okAction, di, which)).setNegativeButton(StringIds.cancel, null).create();
        ei6.e(alertDialog, "Builder(bottomSheetDialo\u2026                .create()");
        alertDialog.show();
        ViewInflater.applyTypeface(alertDialog, this.typefaceProvider.getBoldFont());
    }

    public final void showYesNo(int messageId, s55<qed> yesAction) {
        ei6.f(yesAction, "yesAction");
        AlertDialog alertDialog = new AlertDialog.Builder(dialog.getContext(), Ids.alertDialogTheme).e(messageId).setPositiveButton(StringIds.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yesAction.invoke();
            }
        }).setNegativeButton(StringIds.no, null).create();
        ei6.e(alertDialog, "yesAction: () -> Unit) {\u2026                .create()");
        alertDialog.show();
        ViewInflater.applyTypeface(alertDialog, this.typefaceProvider.getBoldFont());
    }
}
