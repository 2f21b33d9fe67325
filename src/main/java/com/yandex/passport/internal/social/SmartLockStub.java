/*
 * SocialAuthController that performs no authentication. startAuth reports the error "Smart lock
 * not initialized", showAuthFragment and continueAuth report onAuthFinished(false), and the other
 * methods return without doing anything.
 */
package com.yandex.passport.internal.social;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SmartLockStub implements SocialAuthController {

    @Override
    public void startAuth(FragmentActivity activity, SocialAuthListener listener) {
        listener.onAuthError("Smart lock not initialized");
    }

    @Override
    public void showAuthFragment(Fragment activity, SocialAuthListener listener, SocialCredentials socialCredentials) {
        listener.onAuthFinished(false);
    }

    /**
     * Does nothing; the listener gets no callback from this method.
     */
    @Override
    public void startAuthForResult(FragmentActivity activity, int RC_SMARTLOCK_HINT, SocialAuthListener listener) {

    }

    @Override
    public void continueAuth(FragmentActivity activity, SocialAuthListener listener, SocialCredentials auth) {
        listener.onAuthFinished(false);
    }

    /**
     * The error is dropped and nothing is recorded.
     */
    @Override
    public void reportError(String error) {

    }

    /**
     * Results are not handled, so the listener is not notified here.
     */
    @Override
    public void onActivityResult(SocialAuthListener listener, int requestCode, int resultCode, Intent data) {

    }

    /**
     * There is nothing to cancel, so the listener is not called.
     */
    @Override
    public void cancelAuth(FragmentActivity activity, SocialAuthListener listener) {

    }
}
