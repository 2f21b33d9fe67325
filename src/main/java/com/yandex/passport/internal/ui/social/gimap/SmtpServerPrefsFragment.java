/*
 * Form for the outgoing SMTP server, built on the shared server-preferences screen. It fills that
 * screen with SMTP texts and a default port of 465, and shows the extra email field. The email is
 * validated along with the base form, and the email plus form data are stored in the SMTP part of
 * the shared state. Pressing sign in saves the form into the state and starts the IMAP login
 * interaction with that state.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.os.Bundle;
import android.view.View;

import com.yandex.passport.R;
import com.yandex.passport.common.util.Strings;

public class SmtpServerPrefsFragment extends GimapServerPrefsFragment {

    public static final String TAG = SmtpServerPrefsFragment.class.getSimpleName();

    public static SmtpServerPrefsFragment newInstance() {
        SmtpServerPrefsFragment fragment = new SmtpServerPrefsFragment();
        // An empty bundle is still set because the base fragment requires non-null arguments once
        // the activity is created.
        final Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean isFormValid() {
        // The email must also pass isValidEmail after being trimmed and normalized.
        return super.isFormValid() && isValidEmail(getTrimmedEmail());
    }

    @Override
    public ServerSettings toFormData(GimapState s) {
        return s.getSmtpFormData();
    }

    @Override
    public void bindHints(View root) {
        setTextViewText(root, R.id.gimap_server_prefs_step_text, R.string.passport_gimap_server_prefs_smtp_step_text);
        setTextViewText(root, R.id.gimap_server_prefs_title, R.string.passport_gimap_server_prefs_smtp_title);
        setEditHint(root, R.id.gimap_edit_host, R.string.passport_gimap_server_prefs_smtp_host_hint);
        setEditTextValue(root, R.id.gimap_input_port, String.valueOf(465));
        setEditHint(root, R.id.gimap_edit_login, R.string.passport_gimap_server_prefs_smtp_login_hint);
        setEditHint(root, R.id.gimap_edit_password, R.string.passport_gimap_server_prefs_smtp_pass_hint);
        root.findViewById(R.id.gimap_email_title).setVisibility(View.VISIBLE);
        emailField.setVisibility(View.VISIBLE);
        signInButton.setText(R.string.passport_login);
    }

    @Override
    public void onSignInClick(View view) {
        // applyPendingChange writes the form into the shared state first, so the login sees the
        // latest input.
        viewModel.interaction.login(applyPendingChange());
    }

    public final String getTrimmedEmail() {
        return Strings.normalize(emailField.getEditText().getText().toString().trim());
    }

    @Override
    public void restoreState(GimapState state) {
        super.restoreState(state);
        emailField.getEditText().setText(state.getEmail());
    }

    @Override
    public GimapState buildState(GimapState current) {
        return current.withSmtpData(getTrimmedEmail(), collectFormData());
    }
}
