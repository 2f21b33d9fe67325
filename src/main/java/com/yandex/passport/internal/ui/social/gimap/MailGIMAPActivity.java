package com.yandex.passport.internal.ui.social.gimap;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.yandex.passport.R;
import com.yandex.passport.api.AuthMethod;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.BackStackActivity;
import com.yandex.passport.internal.ui.base.FragmentScreen;
import com.yandex.passport.internal.ui.domik.DomikResult;

/**
 * The host of the mail (IMAP/SMTP) sign-in, the router's mail route: the IMAP server's settings first, then, where
 * the backend needs them, the SMTP server's. It ends with the stored account as a {@link DomikResult}, or with the
 * login and the known mail service to sign in with instead (the router's relogin).
 */
public class MailGIMAPActivity extends BackStackActivity {

    /**
     * The master token of the selected mail account is not read: the step of an account that already exists
     * (GimapAccountViewModel) is not in the build.
     */
    public static Intent createIntent(Context context, LoginProperties loginProperties, @Nullable String masterToken) {
        final Intent intent = new Intent(context, MailGIMAPActivity.class);
        intent.putExtras(loginProperties.toBundle());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);

        final LoginProperties loginProperties = LoginProperties.Companion.fromBundle(getIntent().getExtras());
        final ViewModelContext model = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ViewModelContext(new GimapState(loginProperties.getEnvironment(),
                        new ServerSettings(), new ServerSettings(), null));
            }
        }).get(ViewModelContext.class);

        model.getAccountEventAsObject().observe(this, account -> {
            setResult(RESULT_OK, new Intent().putExtras(DomikResult.toBundle(
                    DomikResult.Companion.create(account, null, AuthMethod.EMPTY))));
            finish();
        });
        model.getReloginEvent().observe(this, relogin -> {
            final Bundle extras = new Bundle();
            extras.putString(AccountManager.KEY_ACCOUNT_NAME, relogin.getFirst());
            extras.putSerializable("configuration_to_relogin_with", relogin.getSecond());
            setResult(RESULT_OK, new Intent().putExtras(extras));
            finish();
        });

        if (savedInstanceState == null) {
            eventReporter.reportGimapShown();
            navigate(new FragmentScreen(GimapServerPrefsImapFragment::newInstance, GimapServerPrefsImapFragment.TAG, true));
        }
    }

    /** Leaves the IMAP step for the SMTP step (the backend needs the SMTP server's settings too). */
    public void exit() {
        navigate(new FragmentScreen(SmtpServerPrefsFragment::newInstance, SmtpServerPrefsFragment.TAG, true));
    }
}
