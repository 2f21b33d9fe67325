/*
 * Collects the title, message, button texts, listeners and cancel flags through chained setters,
 * then create() turns them into an AppCompatDialog that is already shown. The layout defaults to
 * passport_warning_dialog. Any layout passed in must contain the two buttons, the title and
 * message texts and the content frame, because these are looked up by id and used without null
 * checks. Empty texts hide their views, so a dialog with no negative text shows only the positive
 * button. Each button calls its listener, if one is set, and then dismisses the dialog.
 */
package com.yandex.passport.internal.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.passport.R;

import androidx.appcompat.app.AppCompatDialog;

public class WarningDialogBuilder {
    public final Context context;
    public final int layoutResId;
    /**
     * Both cancel flags default to true, so the back key and taps outside cancel the dialog unless
     * they are turned off.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnCancelListener onCancelListener;
    /**
     * When this is non-zero, create() inflates this layout into the content frame and hides the
     * message text. At zero, the default, the message is shown instead.
     */
    public int customViewResId;

    public WarningDialogBuilder(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public WarningDialogBuilder(Context context) {
        this(context, R.layout.passport_warning_dialog);
    }

    public WarningDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public WarningDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public WarningDialogBuilder setTitleRes(int titleRes) {
        // Resolved at once with getString, which returns plain text. The button setters use
        // getText, which keeps styled spans from the resource.
        this.title = context.getString(titleRes);
        return this;
    }

    public WarningDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public WarningDialogBuilder setMessageRes(int messageRes) {
        this.message = context.getString(messageRes);
        return this;
    }

    public WarningDialogBuilder setPositiveButton(
            int textRes,
            DialogInterface.OnClickListener listener
    ) {
        this.positiveText = context.getText(textRes);
        this.positiveListener = listener;
        return this;
    }

    public WarningDialogBuilder setNegativeButton(
            int textRes,
            DialogInterface.OnClickListener listener
    ) {
        this.negativeText = context.getText(textRes);
        this.negativeListener = listener;
        return this;
    }

    public WarningDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;

        return this;
    }

    /**
     * The listener runs before dismiss and receives BUTTON_POSITIVE as its which argument. With no
     * listener, the click only dismisses the dialog.
     */
    private void onPositiveClick(AppCompatDialog dialog, View view) {
        if (positiveListener != null) {
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }

    private void onNegativeClick(AppCompatDialog dialog, View view) {
        if (negativeListener != null) {
            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }

    public AppCompatDialog create() {
        final AppCompatDialog dialog = new AppCompatDialog(context);
        dialog.setOnCancelListener(onCancelListener);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setContentView(layoutResId);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The dialog is shown here, before the width is applied and the views are filled in, so
        // create() already returns a visible dialog.
        dialog.show();
        dialog.getWindow().setAttributes(params);

        // These views come from the layout set above. A custom layoutResId that lacks any of these
        // ids makes the calls below fail.
        final Button buttonNegative = dialog.findViewById(R.id.button_dialog_negative);
        final Button buttonPositive = dialog.findViewById(R.id.button_dialog_positive);
        final TextView textMessage = dialog.findViewById(R.id.text_dialog_message);
        final TextView textTitle = dialog.findViewById(R.id.text_dialog_title);
        final FrameLayout customView = dialog.findViewById(R.id.warning_dialog_content);

        buttonPositive.setOnClickListener(view -> onPositiveClick(dialog, view));
        buttonNegative.setOnClickListener(view -> onNegativeClick(dialog, view));

        // TextUtils.isEmpty treats null and zero-length text alike, so an unset title hides the
        // title view.
        textTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        textTitle.setText(title);

        // The message and the custom view are exclusive. For example, with customViewResId left at
        // 0, the message shows and the frame stays empty.
        textMessage.setVisibility(customViewResId == 0 ? View.VISIBLE : View.GONE);

        if (customViewResId != 0) {
            LayoutInflater.from(context).inflate(customViewResId, customView);
        } else {
            textMessage.setText(message);
        }

        // A button without text is hidden. For example, calling only setPositiveButton leaves the
        // negative button GONE.
        buttonPositive.setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
        buttonPositive.setText(positiveText);

        buttonNegative.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
        buttonNegative.setText(negativeText);

        return dialog;
    }

    public AppCompatDialog show() {
        // create() has already shown the dialog, so this calls show() on it once more and returns
        // it.
        final AppCompatDialog dialog = create();

        dialog.show();

        return dialog;
    }
}
