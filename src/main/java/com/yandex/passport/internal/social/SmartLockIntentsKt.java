/*
 * Adapts a FragmentActivity or a Fragment into a SmartLock.ResolutionCallback. Each callback
 * launches the Status's resolution IntentSender for a result under the given request code, but
 * only when status.t1() returns true; otherwise it does nothing.
 */
package com.yandex.passport.internal.social;

import android.content.IntentSender;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.Status;

public final class SmartLockIntentsKt {
    public static SmartLock.ResolutionCallback fromActivity(final FragmentActivity activity) {
        return (status, requestCode) -> startActivityResolution(activity, status, requestCode);
    }

    public static SmartLock.ResolutionCallback fromFragment(final Fragment fragment) {
        return (status, requestCode) -> startFragmentResolution(fragment, status, requestCode);
    }

    /**
     * The result comes back to the activity's onActivityResult with requestCode; there is no
     * fill-in intent, flag values are zero and options are null.
     */
    public static void startActivityResolution(final FragmentActivity activity, final Status status, final int requestCode) throws IntentSender.SendIntentException {
        if (status.t1()) {
            activity.startIntentSenderForResult(status.q1().getIntentSender(), requestCode, null, 0, 0, 0, null);
        }
    }

    /**
     * Same as the activity version, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void startFragmentResolution(final Fragment fragment, final Status status, final int requestCode) throws IntentSender.SendIntentException {
        if (status.t1()) {
            fragment.startIntentSenderForResult(status.q1().getIntentSender(), requestCode, null, 0, 0, 0, null);
        }
    }
}
