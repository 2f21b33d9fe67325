/*
 * Builds a progress dialog around passport_progress_dialog with a transparent window background
 * and full width, and returns it already shown.
 */
package com.yandex.passport.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yandex.passport.R;

import androidx.appcompat.app.AppCompatDialog;

public class ProgressDialogFactory {
    public static Dialog createProgressDialog(Context context) {
        final AppCompatDialog progress = new AppCompatDialog(context);
        progress.setContentView(R.layout.passport_progress_dialog);
        progress.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Starts from a copy of the window's current attributes, so only the width changes.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(progress.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        progress.show();
        // The attributes are set after show(), so the MATCH_PARENT width applies to the window
        // that is already on screen.
        progress.getWindow().setAttributes(params);
        return progress;
    }
}
