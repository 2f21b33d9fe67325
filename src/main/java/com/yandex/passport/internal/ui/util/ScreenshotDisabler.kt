/*
 * A lifecycle observer that sets the window's secure flag, which blocks screenshots, while the
 * watched EditText has no transformation method, and clears the flag when one is set. The check
 * reruns on every global layout between ON_CREATE and ON_DESTROY. On destroy, the listener is
 * removed and the flag is cleared.
 */
package com.yandex.passport.internal.ui.util

import android.app.Activity
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Disables screenshots for Activity containing this View.
 */
class ScreenshotDisabler(
    val editText: EditText
) : LifecycleObserver {

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updateSecureFlag(this)
    }

    companion object {
        private fun updateSecureFlag(screenshotDisabler: ScreenshotDisabler) {
            val flagSecure = if (screenshotDisabler.editText.transformationMethod == null) {
                WindowManager.LayoutParams.FLAG_SECURE
            } else {
                0
            }

            val window = screenshotDisabler.findActivityWindow()
            // The mask limits the change to FLAG_SECURE so other window flags stay as they are;
            // when no Activity window is found, nothing changes.
            window?.setFlags(flagSecure, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun findActivityWindow(): Window? {
        // A context that is not itself an Activity, such as a wrapper, yields null here.
        return (editText.context as? Activity)?.window
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        editText.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        editText.viewTreeObserver.removeGlobalOnLayoutListener(layoutListener)
        findActivityWindow()?.setFlags(0, WindowManager.LayoutParams.FLAG_SECURE)
    }

}
