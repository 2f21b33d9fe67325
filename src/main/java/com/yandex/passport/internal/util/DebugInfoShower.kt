package com.yandex.passport.internal.util

import android.app.AlertDialog
import android.content.Context
import android.view.View

/** The debug information of the sign-in screens is the application's ([ApplicationUtils.getDebugInfo]). */
typealias DebugInfoUtil = ApplicationUtils

/**
 * Shows the sign-in's debug information ([ApplicationUtils.getDebugInfo]) in a dialog: on demand
 * ([show]) or when the view it is attached to is tapped [TAPS] times in a row.
 */
class DebugInfoShower(private val debugInfoUtil: ApplicationUtils) {

    private var view: View? = null
    private var taps = 0
    private var lastTapAt = 0L

    fun attach(view: View) {
        this.view = view
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            taps = if (now - lastTapAt <= TAP_INTERVAL_MS) taps + 1 else 1
            lastTapAt = now
            if (taps >= TAPS) {
                taps = 0
                show(it.context)
            }
        }
    }

    fun show(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(debugInfoUtil.getDebugInfo())
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Detaches from the view (its taps no longer count). */
    fun release() {
        view?.setOnClickListener(null)
        view = null
        taps = 0
    }

    /** The phone screen's name of [release]. */
    fun dispose() = release()

    private companion object {
        const val TAPS = 5
        const val TAP_INTERVAL_MS = 500L
    }
}
