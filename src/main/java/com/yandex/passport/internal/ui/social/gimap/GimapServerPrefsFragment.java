/*
 * Abstract form for one mail server's settings (host, port, SSL, login and password), shared by
 * screens that differ in their hints, in how they read settings from the state and in what sign-in
 * does. onCreateView inflates the layout and binds the views. It also hooks every text field and
 * the SSL switch to a recheck that enables the sign-in button only while collectFormData yields
 * valid ServerSettings. restoreState fills the form from toFormData(state), and handleError shows
 * a title and a text chosen by the kind of error. The button state and the error visibility are
 * stored in the fragment's arguments on save and are read back in setupWithBundle.
 */
package com.yandex.passport.internal.ui.social.gimap;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.yandex.passport.R;
import com.yandex.passport.legacy.StringUtils;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.util.PasswordMaskClickListener;
import com.yandex.passport.internal.ui.util.TextWatcherAdapter;
import com.yandex.passport.internal.widget.InputFieldView;
import com.yandex.passport.legacy.NonNullChecks;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

public abstract class GimapServerPrefsFragment extends GimapBaseFragment<GimapServerPrefsViewModel> {

    public EditText hostField;
    public InputFieldView loginField;
    public InputFieldView passwordField;
    public InputFieldView emailField;
    public EditText portField;
    public Switch sslSwitch;
    public TextView errorTitleView;
    public TextView errorTextView;
    public Button signInButton;

    /**
     * One watcher is shared by all five text fields, so an edit in any of them rechecks the whole
     * form.
     */
    public final TextWatcher textWatcher = new TextWatcherAdapter(this::onTextChanged);
    public final CompoundButton.OnCheckedChangeListener sslCheckedListener = this::onSslCheckedChanged;

    private void onTextChanged(Editable editable) {
        // Validity is recomputed from the whole form on each edit, not from the changed field
        // alone.
        signInButton.setEnabled(isFormValid());
    }

    private void onSslCheckedChanged(CompoundButton compoundButton, boolean checked) {
        signInButton.setEnabled(isFormValid());
    }

    private void onPortContainerClick(View v) {
        portField.requestFocus();
    }

    private void onSslContainerClick(View v) {
        sslSwitch.toggle();
    }

    public static void onPortFocusChanged(ViewGroup portContainer, View v, boolean hasFocus) {
        // Redraws the port container, whose background carries a tint from a color state list,
        // when the port field gains or loses focus.
        portContainer.invalidate();
    }

    public abstract void onSignInClick(View signInButton);

    public abstract ServerSettings toFormData(GimapState state);

    public abstract void bindHints(View root);

    /**
     * Port and SSL are written only when set, so a null keeps what the field already holds, such
     * as the default port written by bindHints. Host, login and password are always overwritten.
     */
    public void populateFields(ServerSettings data) {
        hostField.setText(data.getHost());
        if (data.getPort() != null) {
            portField.setText(String.valueOf(data.getPort()));
        }
        loginField.getEditText().setText(data.getLogin());
        passwordField.getEditText().setText(data.getPassword());
        if (data.getSsl() != null) {
            sslSwitch.setChecked(data.getSsl());
        }
    }

    /**
     * Blank fields become null, so a host of only spaces counts as missing. The port is passed on
     * as a string, SSL is always a concrete boolean from the switch, and the email field is not
     * part of the result.
     */
    public ServerSettings collectFormData() {
        return new ServerSettings(
                StringUtils.nullIfBlank(getServerHost()),
                StringUtils.nullIfBlank(portField.getText().toString()),
                sslSwitch.isChecked(),
                StringUtils.nullIfBlank(getLogin()),
                StringUtils.nullIfBlank(getPassword())
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // The view returned by the base class is discarded and replaced by this screen's own
        // layout.
        root = inflater.inflate(R.layout.passport_fragment_gimap_server_prefs, container, false);

        hostField = root.findViewById(R.id.gimap_edit_host);

        ViewGroup portContainer = root.findViewById(R.id.gimap_input_port_container);
        portField = portContainer.findViewById(R.id.gimap_input_port);
        tintContainer(portContainer, R.color.passport_tint_edittext_container);

        portContainer.setOnClickListener(this::onPortContainerClick);
        portField.setOnFocusChangeListener((v, hasFocus) -> onPortFocusChanged(portContainer, v, hasFocus));

        ViewGroup sslContainer = root.findViewById(R.id.gimap_checkbox_ssl_container);
        sslSwitch = root.findViewById(R.id.gimap_checkbox_ssl);
        sslSwitch.setOnCheckedChangeListener(sslCheckedListener);

        // Tapping anywhere in the SSL row flips the switch, and that in turn fires
        // sslCheckedListener and the validity check.
        sslContainer.setOnClickListener(this::onSslContainerClick);

        loginField = root.findViewById(R.id.gimap_input_login);
        passwordField = root.findViewById(R.id.gimap_input_password);
        emailField = root.findViewById(R.id.input_email);

        loginField.getEditText().addTextChangedListener(textWatcher);

        passwordField.getEditText().addTextChangedListener(textWatcher);
        emailField.getEditText().addTextChangedListener(textWatcher);

        portField.addTextChangedListener(textWatcher);
        hostField.addTextChangedListener(textWatcher);

        root.findViewById(R.id.gimap_button_password_masking).setOnClickListener(new PasswordMaskClickListener(passwordField.getEditText()));

        signInButton = root.findViewById(R.id.button_sign_in);
        signInButton.setOnClickListener(this::onSignInClick);

        errorTitleView = root.findViewById(R.id.error_title);
        errorTextView = root.findViewById(R.id.error_text);

        // Hints are bound last, after the watchers and signInButton exist, so a value written by a
        // subclass, such as a default port, already triggers validation.
        bindHints(root);

        return root;
    }

    @Override
    public GimapServerPrefsViewModel createViewModel(PassportProcessGlobalComponent component) {
        return new GimapServerPrefsViewModel(
                getViewModel(),
                component.getEventReporter(),
                component.getLoginController()
        );
    }

    public boolean isFormValid() {
        return collectFormData().isValid();
    }

    public final String getLogin() {
        // Only the login is trimmed. The password keeps any leading and trailing spaces.
        return loginField.getEditText().getText().toString().trim();
    }

    public final String getPassword() {
        return passwordField.getEditText().getText().toString();
    }

    public final String getServerHost() {
        return hostField.getText().toString();
    }

    public void setEditTextValue(View root, @IdRes int id, String value) {
        EditText v = root.findViewById(id);
        v.setText(value);
        // The value is set both as text and as hint, so it still shows as a hint if the user
        // clears the field.
        v.setHint(value);
    }

    public void setEditHint(View root, @IdRes int id, @StringRes int stringRes) {
        EditText v = root.findViewById(id);
        v.setHint(stringRes);
    }

    public void setTextViewText(View root, @IdRes int id, @StringRes int stringRes) {
        TextView v = root.findViewById(id);
        v.setText(stringRes);
    }

    public final void tintContainer(ViewGroup container, @ColorRes int color) {
        // Wraps the container's background so the color state list from the resource applies as
        // its tint, then sets the wrapped drawable back as the background.
        final Drawable backgroundCompat = DrawableCompat.wrap(container.getBackground());
        DrawableCompat.setTintList(backgroundCompat,
                AppCompatResources.getColorStateList(requireContext(), color));
        ViewCompat.setBackground(container, backgroundCompat);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The views exist only after onCreateView. State is written into the arguments bundle
        // rather than outState, and the title's visibility is stored as the visibility of both
        // error views.
        if (signInButton != null) {
            Bundle args = NonNullChecks.checkNotNull(getArguments());
            args.putBoolean("gimap_sign_in_button_enabled", signInButton.isEnabled());
            args.putInt("show_error", errorTitleView.getVisibility());
        }
    }

    @Override
    public void restoreState(GimapState state) {
        populateFields(toFormData(state));
    }

    @Override
    public void handleError(GimapError error) {
        // A fatal error disables sign-in until a later edit or SSL toggle re-enables it through
        // the validity check.
        if (GimapError.isFatal(error)) {
            signInButton.setEnabled(false);
        }

        errorTitleView.setText(error.messageId);

        // For example, RATE_LIMIT_EXCEEDED gets the try-later text and IMAP_DISABLED gets the
        // ask-admin text. Any kind not listed here falls to the common server settings text.
        switch (error) {
            case IMAP_DISABLED:
            case BAD_KARMA:
            case ACCOUNT_BLOCKED:
                errorTextView.setText(R.string.passport_gimap_ask_admin);
                break;
            case UNKNOWN_ERROR:
            case INTERNAL_SERVER_ERROR:
            case RATE_LIMIT_EXCEEDED:
                errorTextView.setText(R.string.passport_gimap_try_later);
                break;
            case SMTP_BAD_EMAIL:
                errorTextView.setText(R.string.passport_gimap_server_prefs_bad_email_err_text);
                break;
            default:
                errorTextView.setText(R.string.passport_gimap_server_prefs_err_common_text);
                break;
        }

        errorTitleView.setVisibility(View.VISIBLE);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setupWithBundle(Bundle savedInstanceState) {
        // The button state is applied only if it was saved. Otherwise the button keeps whatever
        // the form validation set.
        if (savedInstanceState.containsKey("gimap_sign_in_button_enabled")) {
            signInButton.setEnabled(savedInstanceState.getBoolean("gimap_sign_in_button_enabled", false));
        }

        // If the key is missing, both error views are hidden with GONE.
        int showError = savedInstanceState.getInt("show_error", View.GONE);
        errorTitleView.setVisibility(showError);
        errorTextView.setVisibility(showError);
    }

}
