/*
 * IMAP step of the server settings form. It binds the IMAP hints and a default port of 993, reads
 * and writes the state's server settings as a whole, and on sign-in passes the state with the form
 * applied to the interaction's login. SMTP_INCOMPLETE_PARAMS is not shown on this screen; instead
 * the errors are hidden and the activity exits.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.os.Bundle;
import android.view.View;

import com.yandex.passport.R;

public class GimapServerPrefsImapFragment extends GimapServerPrefsFragment {

    @SuppressWarnings("unused")
    public static final String TAG = GimapServerPrefsImapFragment.class.getSimpleName();

    public static GimapServerPrefsImapFragment newInstance() {
        GimapServerPrefsImapFragment f = new GimapServerPrefsImapFragment();
        // An empty arguments bundle is required, because the base class's onSaveInstanceState
        // writes into getArguments and checks that it is not null.
        f.setArguments(new Bundle());
        return f;
    }

    /**
     * Signs in with the state with the form's pending changes applied.
     */
    @Override
    public void onSignInClick(View signInButton) {
        viewModel.interaction.login(applyPendingChange());
    }

    @Override
    public ServerSettings toFormData(GimapState data) {
        return data.getServerSettings();
    }

    @Override
    public void bindHints(View root) {
        setTextViewText(root, R.id.gimap_server_prefs_step_text, R.string.passport_gimap_server_prefs_imap_step_text);
        setTextViewText(root, R.id.gimap_server_prefs_title, R.string.passport_gimap_server_prefs_imap_title);
        setEditHint(root, R.id.gimap_edit_host, R.string.passport_gimap_server_prefs_imap_host_hint);
        setEditTextValue(root, R.id.gimap_input_port, String.valueOf(993));
        setEditHint(root, R.id.gimap_edit_login, R.string.passport_gimap_server_prefs_imap_login_hint);
        setEditHint(root, R.id.gimap_edit_password, R.string.passport_gimap_server_prefs_imap_pass_hint);
    }

    @Override
    public GimapState buildState(GimapState data) {
        // The state's whole server settings are replaced by the form's values, with blank fields
        // as null.
        return data.withServerSettings(collectFormData());
    }

    @Override
    public void handleError(GimapError error) {
        // This error shows nothing on this screen. It hides the error views and leaves this step
        // for the SMTP one.
        if (error == GimapError.SMTP_INCOMPLETE_PARAMS) {
            resetErrorsAndExit();
        } else {
            super.handleError(error);
        }
    }

    /**
     * The cast requires the host activity to be a MailGIMAPActivity.
     */
    public final void resetErrorsAndExit() {
        errorTitleView.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);

        ((MailGIMAPActivity) requireActivity()).exit();
    }

}
