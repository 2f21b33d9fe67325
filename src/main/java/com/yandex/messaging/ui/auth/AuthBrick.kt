package com.yandex.messaging.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import passport.PassportProvider
import unnamed.BaseBrick
import unnamed.ProfileHolder

/**
 * Signs the messenger in through the sign-in part: once shown, it starts the sign-in screen (once
 * per activity, saved state included) and, on its result, makes the account the sign-in part's current one,
 * marks the current profile signed in and ends its activity with RESULT_OK and the account's uid, or with
 * RESULT_CANCELED when no account came back or it could not be made current.
 */
class AuthBrick(
    private val activity: Activity,
    savedState: Bundle,
    private val passport: PassportProvider,
    private val profileHolder: ProfileHolder,
) : BaseBrick() {

    private val view = FrameLayout(activity)
    private var loginStarted = savedState.getBoolean(KEY_LOGIN_STARTED, false)

    override fun getView(): View = view

    override fun onBrickAttach() {
        if (loginStarted) return
        loginStarted = true
        @Suppress("DEPRECATION")
        activity.startActivityForResult(passport.createLoginIntent(activity), REQUEST_LOGIN)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_LOGIN) return
        // The result came: a screen re-created before the work below ends (which ends with the brick) signs in anew.
        loginStarted = false
        val uid = if (resultCode == Activity.RESULT_OK && data != null) passport.parseLoginResult(data) else null
        if (uid == null) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // The account signed in becomes the sign-in part's current one, which the profile's session reads
            // (as the host's login result does); the current profile is marked signed in: a removed one (its user
            // signed out) is being replaced, and the sign-in is the new one's.
            val signedIn = try {
                passport.setCurrentAccount(uid)
                profileHolder.profileFlow.first { !it.profileRemovedDispatcher.isUnavailable() }
                    .profilePrefsAuthProvider.setAuthorized(true)
                true
            } catch (e: Exception) {
                Log.e(TAG, "the account ${uid.value} is not the sign-in part's: not signed in", e)
                false
            }
            activity.runOnUiThread {
                if (signedIn) {
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_UID, uid.value))
                } else {
                    activity.setResult(Activity.RESULT_CANCELED)
                }
                activity.finish()
            }
        }
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(KEY_LOGIN_STARTED, loginStarted)
    }

    companion object {
        const val REQUEST_LOGIN = 2561
        const val EXTRA_UID = "Messaging.Auth.UID"
        private const val KEY_LOGIN_STARTED = "Messaging.Auth.LoginStarted"
        private const val TAG = "AuthBrick"
    }
}
