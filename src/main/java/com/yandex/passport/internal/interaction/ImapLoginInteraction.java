package com.yandex.passport.internal.interaction;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.social.gimap.ImapAuthResult;
import com.yandex.passport.internal.ui.social.gimap.ImapCredentials;
import com.yandex.passport.internal.ui.social.gimap.ImapErrorCode;
import com.yandex.passport.internal.ui.social.gimap.ImapException;
import com.yandex.passport.legacy.NonNullChecks;
import com.yandex.passport.legacy.tasks.Task;

import java.io.IOException;

import org.json.JSONException;

/**
 * IMAP-login interaction
 */
public class ImapLoginInteraction extends BaseInteraction {

    public final ImapLoginDelegate delegate;

    /**
     * Every callback is invoked on the background thread that runs performLogin, not on the
     * caller's thread.
     */
    public interface ImapLoginDelegate {
        void finishLogin(@NonNull MasterAccount masterAccount, @NonNull ImapCredentials credentials) throws JSONException;

        @NonNull
        MasterAccount createAccount(@NonNull ImapCredentials credentials);

        void reportErrorType(@NonNull ImapErrorCode errorCode);

        void reportError(@NonNull Throwable throwable);

        void onAuthResult(@NonNull String login, @NonNull ImapAuthResult imapAuthResult);

        void reportServerError(@NonNull ImapException.ImapServerError serverError);
    }

    public ImapLoginInteraction(@NonNull ImapLoginDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The loading flag is posted before the task is scheduled, so the UI shows progress at once.
     * Registering the task through addCanceller lets it be cancelled together with this
     * interaction.
     */
    public void login(@NonNull ImapCredentials credentials) {
        isLoading.postValue(true);
        addCanceller(Task.runInBackground(() -> performLogin(credentials)));
    }

    @WorkerThread
    private void performLogin(@NonNull ImapCredentials credentials) {
        try {
            // A token that parses into an auth result means the server asked for another step, so
            // no account is created.
            ImapAuthResult authResult = ImapAuthResult.parse(credentials.getToken());
            if (authResult != null) {
                delegate.onAuthResult(NonNullChecks.checkNotNull(credentials.getLogin()), authResult);
                // the loading flag is left set after an auth result
                return;
            } else {
                MasterAccount masterAccount = delegate.createAccount(credentials);
                delegate.finishLogin(masterAccount, credentials);
            }
        } catch (ImapException e) {
            if (e.authResult != null) {
                // This is the same early exit as above: the loading flag stays set.
                delegate.onAuthResult(NonNullChecks.checkNotNull(credentials.getLogin()), e.authResult);
                return;
            } else {
                if (e.serverError != null) {
                    delegate.reportServerError(e.serverError);
                }
                ImapErrorCode imapErrorCode = ImapErrorCode.fromMessage(e.getMessage());
                // SMTP_INCOMPLETE_PARAMS is not sent to the delegate, but it is still posted to
                // errors below.
                if (imapErrorCode != ImapErrorCode.SMTP_INCOMPLETE_PARAMS) {
                    if (imapErrorCode != null) {
                        delegate.reportErrorType(imapErrorCode);
                    } else {
                        delegate.reportError(e);
                    }
                }
                errors.postValue(new EventError(e.getMessage(), e));
            }
        } catch (IOException e) {
            delegate.reportError(e);
            errors.postValue(new EventError("network error", e));
        } catch (Throwable t) {
            delegate.reportError(t);
            errors.postValue(new EventError(ImapErrorCode.UNKNOWN_ERROR.code, t));
        }
        // This runs after success and after every caught error. It is skipped only on the two
        // auth-result returns.
        isLoading.postValue(false);
    }
}
