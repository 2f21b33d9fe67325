/*
 * Drives a resend button that, after its first click, counts down to resendDeadline in whole
 * seconds and becomes clickable again once the deadline passes. Assigning resendDeadline refreshes
 * the button. The countdown is a runnable that reposts itself every second on the main looper
 * until the deadline is reached or stopTimer removes it. Only the clicked flag goes into the saved
 * state, so the deadline has to be assigned again after a restore.
 */
package com.yandex.passport.internal.ui.util

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import com.yandex.passport.R

class ResendButtonController(
    private val button: Button,
    private val onResendClick: () -> Unit
) {

    private val resendTextRes = R.string.passport_sms_resend_button

    private val placeholderTextRes = R.string.passport_sms_resend_button_placeholder

    private val handler = Handler(Looper.getMainLooper())

    private val tickRunnable = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            // Once the deadline is reached, the button shows the resend text and accepts clicks,
            // and no further tick is scheduled.
            if (resendDeadline <= now) {
                button.text = button.context.getString(resendTextRes)
                button.isClickable = true
            } else {
                // Integer division truncates the remaining time, so 4 500 ms left shows as 4.
                val at = ((resendDeadline - now) / 1000).toString()
                button.text = button.context.getString(placeholderTextRes, at)
                handler.postDelayed(this, 1_000)
                button.isClickable = false
            }
        }
    }

    /**
     * Resend button clicked, resend timer is active.
     */
    private var resendClicked = false

    var resendDeadline: Long = 0L
        set(value) {
            field = value
            updateButton()
        }

    fun stopTimer() {
        handler.removeCallbacks(tickRunnable)
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean("resend_button_clicked", resendClicked)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        resendClicked = savedInstanceState?.getBoolean("resend_button_clicked", false) ?: false
    }

    private fun updateButton() {
        // Before the first click, the button shows the plain resend text and no countdown runs.
        if (!resendClicked) {
            button.setText(resendTextRes)
        } else {
            // Removing pending ticks first keeps a single tick chain alive when the deadline is
            // assigned repeatedly.
            handler.removeCallbacks(tickRunnable)
            handler.post(tickRunnable)
        }
    }

    private fun onButtonClick(v: View) {
        resendClicked = true
        updateButton()
        // The resend callback runs only if the deadline has already passed; otherwise the click
        // just starts or refreshes the countdown display.
        if (resendDeadline < System.currentTimeMillis()) {
            onResendClick()
        }
    }

    init {
        button.setOnClickListener {
            onButtonClick(it)
        }
    }

}
