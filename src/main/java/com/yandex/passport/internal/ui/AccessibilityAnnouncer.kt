package com.yandex.passport.internal.ui

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Accessibility communication with user.
 */
object AccessibilityAnnouncer {
    /**
     * Delegates accessibility announcement to the view.
     */
    fun announce(view: View?, message: CharSequence) {
        // A null view turns this and every other method here into a no-op.
        view?.announceForAccessibility(message)
    }

    /**
     * Delegates accessibility announcement of the view's text to the view.
     */
    fun announceText(view: TextView?) {
        // The focus event is sent before the announcement, so the view reports focus first and its
        // current text is spoken after.
        view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)

        view?.announceForAccessibility(view.text)
    }

    /**
     * Sends an accessibility event telling that the view's accessibility focus was cleared.
     */
    fun sendContentChanged(view: View?) {
        view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED)
    }

    /**
     * Requests to lock accessibility focus onto particular view
     */
    fun requestAccessibilityFocus(view: View?) {
        view?.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null)
        // The action moves accessibility focus to the view, and the event then reports that focus
        // change.
        view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
    }
}
