/*
 * Runs a mail login on a background task and turns its outcome into delegate calls and posted
 * loading and error values. login raises the loading flag and schedules performLogin. performLogin
 * either redirects a known mail provider through onAuthResult, or creates an account and finishes
 * it through the delegate. Failures are sorted by exception type into delegate reports plus an
 * EventError, and then the loading flag is cleared.
 */
package com.yandex.passport.internal.interaction;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.social.gimap.GimapError;
import com.yandex.passport.internal.ui.social.gimap.GimapHintException;
import com.yandex.passport.internal.ui.social.gimap.GimapState;
import com.yandex.passport.internal.ui.social.gimap.MailProvider;
import com.yandex.passport.legacy.NonNullChecks;
import com.yandex.passport.legacy.tasks.Task;

import java.io.IOException;

import org.json.JSONException;

/**
 * IMAP-login interaction
 */
public class ImapLoginInteraction extends BaseInteraction {

    /**
     * Receives every outcome of a login; all of its methods are called from the worker thread.
     */
    public final ImapLoginDelegate delegate;

    public interface ImapLoginDelegate {
        void finishLogin(@NonNull MasterAccount masterAccount, @NonNull GimapState credentials) throws JSONException;

        @NonNull
        MasterAccount createAccount(@NonNull GimapState credentials) throws IOException, GimapHintException;

        void reportErrorType(@NonNull GimapError errorCode);

        void reportError(@NonNull Throwable throwable);

        void onAuthResult(@NonNull String login, @NonNull MailProvider provider);

        void reportServerError(@NonNull GimapHintException.ServerSettingsPair serverError);
    }

    public ImapLoginInteraction(@NonNull ImapLoginDelegate delegate) {
        this.delegate = delegate;
    }

    public void login(@NonNull GimapState credentials) {
        // Set before the task is scheduled. It is cleared at the end of performLogin on the
        // account-creation path and on the error paths.
        isLoading().postValue(true);
        addCanceller(Task.runInBackground(() -> performLogin(credentials)));
    }

    @WorkerThread
    private void performLogin(@NonNull GimapState credentials) {
        try {
            // A login of a known mail service signs in through that service instead, so no account
            // is created here.
            MailProvider provider = credentials.getKnownProvider();
            if (provider != null) {
                delegate.onAuthResult(NonNullChecks.checkNotNull(credentials.getLogin()), provider);
                // the loading flag is left set after an auth result
                return;
            } else {
                // createAccount must return before finishLogin runs. A JSONException from
                // finishLogin falls into the Throwable branch below.
                MasterAccount masterAccount = delegate.createAccount(credentials);
                delegate.finishLogin(masterAccount, credentials);
            }
        } catch (GimapHintException e) {
            // A hint that names a provider is handled like a known provider above: it redirects
            // and returns without posting an error event.
            if (e.provider != null) {
                delegate.onAuthResult(NonNullChecks.checkNotNull(credentials.getLogin()), e.provider);
                return;
            } else {
                if (e.serverSettings != null) {
                    delegate.reportServerError(e.serverSettings);
                }
                // The message is mapped to a GimapError. SMTP_INCOMPLETE_PARAMS is held back from
                // the delegate's reports but is still posted as an error event. A message that
                // maps to nothing (null) is reported as the raw exception.
                GimapError imapErrorCode = GimapError.fromErrorCode(e.getMessage());
                if (imapErrorCode != GimapError.SMTP_INCOMPLETE_PARAMS) {
                    if (imapErrorCode != null) {
                        delegate.reportErrorType(imapErrorCode);
                    } else {
                        delegate.reportError(e);
                    }
                }
                getErrorEvents().postValue(new EventError(e.getMessage(), e));
            }
        } catch (IOException e) {
            delegate.reportError(e);
            // Network failures post the fixed text "network error" instead of the exception
            // message.
            getErrorEvents().postValue(new EventError("network error", e));
        } catch (Throwable t) {
            // Catches anything else, including runtime exceptions thrown by delegate calls inside
            // the try block, and posts the UNKNOWN_ERROR code.
            delegate.reportError(t);
            getErrorEvents().postValue(new EventError(GimapError.UNKNOWN_ERROR.errorCode, t));
        }
        // Reached after a successful finishLogin and after each catch branch that does not return.
        isLoading().postValue(false);
    }
}
