/*
 * Saves web sign-in credentials through the social auth controller and reports the outcome to the
 * caller's onFinished. Only one save runs at a time, and onFinishedCallback holds the pending
 * caller. The shared listener clears that field when the controller reports a result. A lifecycle
 * observer clears it when the owner is destroyed.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.yandex.passport.internal.social.SocialAuthController
import com.yandex.passport.internal.social.SocialAuthController.SocialAuthListener
import com.yandex.passport.internal.social.SocialAuthController.SocialCredentials
import com.yandex.passport.internal.ui.domik.webam.commands.ActionHandler

/**
 * Use for save user's credentials via smartLockDelegate received from web am
 */
internal class DomikWebAmSmartLockSaver(
    private val activity: FragmentActivity,
    private val fragment: Fragment,
    private val smartLockDelegate: SocialAuthController
) : ActionHandler {
    /**
     * Non-null while a save is pending, and every completion path resets it to null.
     */
    private var onFinishedCallback: ((success: Boolean?) -> Unit)? = null

    override fun handleAction(
        login: String,
        password: String,
        avatarUrl: String?,
        lifecycleOwner: LifecycleOwner,
        onFinished: (success: Boolean?) -> Unit
    ) {
        // Rejects a second save while one is still pending, without touching the pending one.
        if (onFinishedCallback != null) {
            onFinished(false)
            return
        }
        // Stored before the controller is called, because the listener may fire during
        // showAuthFragment.
        onFinishedCallback = onFinished

        val credentials = SocialCredentials(login, password, avatarUrl?.let { Uri.parse(it) })
        smartLockDelegate.showAuthFragment(fragment, smartLockCallback, credentials)

        // Null here means onAuthFinished already ran and cleared the field.
        if (onFinishedCallback == null) {
            // Finished synchronously
            return
        }

        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                lifecycleOwner.lifecycle.removeObserver(this)
                // Clears the field only if it still holds this call's callback, so a newer save is
                // not dropped.
                if (onFinishedCallback === onFinished) {
                    onFinishedCallback = null
                }
            }
        })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        smartLockDelegate.onActivityResult(smartLockCallback, requestCode, resultCode, data)
    }

    fun requestCredentials() {
        smartLockDelegate.startAuthForResult(activity, 1, smartLockCallback)
    }

    fun clearCredentials() {
        smartLockDelegate.cancelAuth(activity, smartLockCallback)
    }

    private val smartLockCallback: SocialAuthListener = object : SocialAuthListener {
        override fun onCredentialsReceived(credentials: SocialCredentials, socialAuthOnly: Boolean) {}
        override fun onAuthFinished(success: Boolean) {
            // A failed save is reported as null, not false, so false comes only from the rejection
            // in handleAction.
            onFinishedCallback?.invoke(if (success) true else null)
            onFinishedCallback = null
        }

        override fun onAuthError(error: String?) {}
    }
}
