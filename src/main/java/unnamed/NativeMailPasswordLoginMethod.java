/*
 * A login method that opens a mail-and-password login screen for a result and turns what comes
 * back into success, failure or cancel. start launches the screen with request code 103, and
 * onActivityResult acts only on that code. An OK result must carry extras holding a uid, which is
 * then looked up in the account store. The login succeeds only when an account is found for that
 * uid.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.ui.social.MailPasswordLoginActivity;

public class NativeMailPasswordLoginMethod extends BaseLoginMethod {

    public final AccountsRetrieverHolder accountStore;

    @Nullable
    public final MasterAccount loginProperties;

    public NativeMailPasswordLoginMethod(
            @NonNull ClientType startingUrlSource,
            @NonNull SocialConfiguration socialConfiguration,
            @NonNull AccountsRetrieverHolder accountStore,
            @Nullable MasterAccount loginProperties,
            @NonNull SocialAuthReporter reporter,
            Bundle savedInstanceState,
            boolean isRestored) {

        super(startingUrlSource, socialConfiguration, reporter, savedInstanceState, isRestored);
        this.accountStore = accountStore;
        this.loginProperties = loginProperties;
    }

    @NonNull
    @Override
    public String getMethodName() {
        return "native_mail_password";
    }

    @NonNull
    private Intent createLoginIntent(@NonNull Context context) throws Exception {
        // Passes the avatar URL of the supplied account when one was given, and null otherwise.
        return MailPasswordLoginActivity.a0(
                context,
                clientType,
                loginProperties == null ? null : loginProperties.getAvatarUrl()
        );
    }

    @Override
    public void start() {
        super.start();
        // The intent is built from the context the request supplies; 103 must match the case
        // handled in onActivityResult.
        startForResult(new ActivityStartRequest(context -> createLoginIntent(context), 103));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 103: {
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        fail(new RuntimeException("Intent data null"));
                        return;
                    }
                    Bundle bundle = intent.getExtras();
                    if (bundle == null) {
                        fail(new RuntimeException("No extras in bundle"));
                        return;
                    }
                    final Uid uid = Uid.Companion.fromBundle(bundle);
                    // Accounts are read from the store when the result arrives; a uid with no
                    // stored account fails instead of succeeding with null.
                    final MasterAccount masterAccount = accountStore.retrieveAccounts().findAccount(uid);
                    if (masterAccount != null) {
                        succeed(masterAccount);
                    } else {
                        fail(new RuntimeException("Account with uid " + uid + " not found"));
                    }
                } else {
                    // Any result code other than RESULT_OK counts as a cancel, not a failure.
                    cancel();
                }
            }
        }
    }
}
