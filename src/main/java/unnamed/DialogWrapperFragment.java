/*
 * Wraps a caller-built Dialog in a DialogFragment so the fragment manager shows it. newInstance
 * strips the dialog's own cancel and dismiss listeners and keeps an optional cancel listener,
 * which onCancel forwards to. onCreateDialog returns the wrapped dialog, or a placeholder when the
 * field is null, as for a fragment built through the no-argument constructor.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.common.base.Preconditions;

public class DialogWrapperFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public Dialog defaultDialog;

    public static DialogWrapperFragment newInstance(Dialog dialog, final DialogInterface.OnCancelListener cancelListener) {
        DialogWrapperFragment fragment = new DialogWrapperFragment();
        Dialog checkedDialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Listeners the caller set on the dialog are dropped, so a cancel reaches the caller only
        // through the listener kept on this fragment.
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);
        fragment.dialog = checkedDialog;
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        super.show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        Dialog d = this.dialog;
        if (d == null) {
            // With showsDialog off, the fragment does not display what it returns, and the empty
            // AlertDialog only keeps the return value non-null.
            this.setShowsDialog(false);
            // The placeholder is built once and reused on later calls.
            if (defaultDialog == null) {
                defaultDialog = new AlertDialog.Builder(Preconditions.checkNotNull(this.getActivity())).create();
            }
            d = defaultDialog;
        }

        return d;
    }
}
