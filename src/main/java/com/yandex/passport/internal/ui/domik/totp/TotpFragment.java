/*
 * Shows the one-time-code entry screen of the login flow and sends the typed code off for
 * authorization. The layout comes from the design provider, and onViewCreated binds the code field
 * and wires three triggers to it: the next button, the keyboard Done action and text edits. The
 * button and the Done action both reach submit, which hands the field's text and the current track
 * to the view model's interaction; success and failure are handled in the view model, not here.
 * Each time the screen resumes, the field takes focus and the soft keyboard is requested.
 */
package com.yandex.passport.internal.ui.domik.totp;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.DomikTrack;
import com.yandex.passport.internal.ui.util.TextWatcherAdapter;

public class TotpFragment extends BaseDomikFragment<TotpViewModel, DomikTrack> {
    public static final String TAG = TotpFragment.class.getCanonicalName();
    /**
     * Assigned in onViewCreated; submit and onResume both dereference it, so they rely on the view
     * having been created first.
     */
    public EditText totpInput;

    public static TotpFragment newInstance(DomikTrack track) {
        // The constructor reference lets the shared base factory create the instance while taking
        // the track as its input.
        return BaseDomikFragment.newInstance(track, TotpFragment::new);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getDomikComponent().getDomikDesignProvider().getAuthTotpLayout(), container, false);
    }

    @Override
    public TotpViewModel createViewModel(PassportProcessGlobalComponent component) {
        return getDomikComponent().newTotpViewModel();
    }

    public final void submit() {
        // The raw text is sent with no trimming, length or digit check, so an empty field goes out
        // as an empty string.
        String code = totpInput.getText().toString();
        viewModel.totpInteraction.authorize(currentTrack, code);
    }

    @Override
    public void onResume() {
        super.onResume();
        totpInput.requestFocus();
        // getSystemService may return null, hence the check below; SHOW_IMPLICIT is only a
        // request, which the system may decline.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(totpInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        totpInput = view.findViewById(R.id.edit_totp);
        // The button path and the Done path in onEditorAction both end in submit, so a change to
        // submission logic belongs in submit alone.
        nextButton.setOnClickListener(this::onSubmitClick);
        // Error visibility is recomputed on every edit of the field, not only when a code is
        // submitted.
        totpInput.addTextChangedListener(new TextWatcherAdapter(this::onTextChanged));
        totpInput.setOnEditorActionListener(this::onEditorAction);
    }

    @Override
    public DomikStatefulReporter.Screen getStatefulType() {
        return DomikStatefulReporter.Screen.TOTP;
    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void onTextChanged(Editable s) {
        updateErrorVisibility();
    }

    // Submits the code when the keyboard's "Done" action is pressed.
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the Done action as consumed; any other action returns false and
        // gets the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submit();
            return true;
        }
        return false;
    }

    @Override
    public boolean isCustomError(String errorCode) {
        // Only these three codes return true; any other value, null included, returns false
        // because equals is called on the constant strings.
        return "rfc_otp.invalid".equals(errorCode)
                || "fake.rfc_otp.captcha.required".equals(errorCode)
                || "rfc_otp.empty".equals(errorCode);
    }
}
