/*
 * Declares the contract for a social sign-in flow. Callers start auth from a FragmentActivity,
 * either directly or with a request code, and pass activity results back through onActivityResult.
 * Outcomes come back through SocialAuthListener as a finished flag, received credentials or an
 * error message.
 */
package com.yandex.passport.internal.social

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface SocialAuthController {

    interface SocialAuthListener {
        fun onAuthFinished(success: Boolean)
        fun onCredentialsReceived(
            credentials: SocialCredentials,
            isRegistration: Boolean,
        )
        fun onAuthError(error: String?)
    }

    fun startAuth(activity: FragmentActivity, listener: SocialAuthListener)

    /**
     * The request code given here is also a parameter of onActivityResult.
     */
    fun startAuthForResult(
        activity: FragmentActivity,
        requestCode: Int,
        listener: SocialAuthListener,
    )

    /**
     * Credentials received from a social network; the profile picture is kept as a string.
     */
    class SocialCredentials(
        val username: String,
        val password: String?,
        profilePictureUri: Uri?,
    ) {
        // The Uri is converted to a string once, at construction, and a null Uri stays null.
        val profilePictureUri: String? = profilePictureUri?.toString()
    }

    fun showAuthFragment(
        fragment: Fragment,
        listener: SocialAuthListener,
        credentials: SocialCredentials,
    )

    fun onActivityResult(
        listener: SocialAuthListener,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    )

    fun continueAuth(
        activity: FragmentActivity,
        listener: SocialAuthListener,
        credentials: SocialCredentials,
    )

    fun cancelAuth(activity: FragmentActivity, listener: SocialAuthListener)

    fun reportError(message: String)
}
