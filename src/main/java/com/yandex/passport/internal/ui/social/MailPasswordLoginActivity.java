/*
 * Shows an address field, a password field and an OK button. Tapping OK disables the button and,
 * on a background thread, signs in with the typed values in the environment named by the login
 * properties from the intent. It then hands the returned master token to the login controller. On
 * success, RESULT_OK is set with the account uid's bundle as extras and the activity finishes. On
 * any exception, the button is re-enabled and the error is shown in a toast.
 */
package com.yandex.passport.internal.ui.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.properties.LoginProperties;

import unnamed.MasterToken;

/**
 * The mail sign-in host of NativeMailPasswordAuthenticator (request 103): a mail address and password form;
 * the backend exchanges them for a master token, the account is stored and its uid is the result.
 */
public class MailPasswordLoginActivity extends Activity {

    /**
     * Only the login properties go into the extras; onCreate reads them back to pick the backend
     * environment.
     */
    public static Intent createIntent(Context context, LoginProperties loginProperties, String masterToken) {
        final Intent intent = new Intent(context, MailPasswordLoginActivity.class);
        intent.putExtras(loginProperties.toBundle());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText email = new EditText(this);
        // The email variation asks for an address keyboard, and the password variation below masks
        // the typed characters.
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final Button next = new Button(this);
        next.setText(android.R.string.ok);
        layout.addView(email);
        layout.addView(password);
        layout.addView(next);
        setContentView(layout);

        final LoginProperties loginProperties = LoginProperties.Companion.fromBundle(getIntent().getExtras());
        next.setOnClickListener(v -> {
            // Disabled at once so repeated taps can't start a second sign-in while this one runs;
            // only the failure path turns it back on.
            next.setEnabled(false);
            // Field text is read here on the UI thread, before the worker thread starts.
            final String address = email.getText().toString();
            final String secret = password.getText().toString();
            new Thread(() -> {
                try {
                    final PassportProcessGlobalComponent component = PassportDi.getPassportProcessGlobalComponent();
                    final MasterToken token = component.getClientChooser()
                            .getBackendClient(loginProperties.getEnvironment())
                            .authorizeMailishByPassword(address, secret);
                    final MasterAccount account = component.getLoginController().authorizeByMasterToken(
                            loginProperties.getEnvironment(), token, AnalyticsFromValue.NATIVE_MAIL_PASSWORD);
                    // Setting the result and finishing are posted back to the UI thread, since
                    // this code runs on the worker thread.
                    runOnUiThread(() -> {
                        setResult(RESULT_OK, new Intent().putExtras(account.getUid().toBundle()));
                        finish();
                    });
                } catch (Exception e) {
                    Log.e("MailPasswordLoginActivity", "Mail sign-in failed", e);
                    runOnUiThread(() -> {
                        next.setEnabled(true);
                        // The localized message may be null; the exception's own string is shown
                        // in that case.
                        Toast.makeText(MailPasswordLoginActivity.this,
                                e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString(),
                                Toast.LENGTH_LONG).show();
                    });
                }
            }).start();
        });
    }
}
