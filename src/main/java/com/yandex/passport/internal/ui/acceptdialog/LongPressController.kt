/*
 * Turns holding a view into a delayed confirmation. A touch listener starts a self-reposting
 * runnable on press and cancels it on release or cancel, and each run of the runnable vibrates
 * once until the hold has lasted long enough to run the action.
 */
package com.yandex.passport.internal.ui.acceptdialog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Пока View удерживается, раз в [longPressDelayMillis] вибрирует; после четвёртого срабатывания запускает longTapAction.
 * Отпускание View сбрасывает счётчик.
 */
class LongPressController(private val view: View, private val longTapAction: Runnable) {

    /**
     * Counts the ticks of the current hold and is reset only by cancelLongTap.
     */
    private var pressCount = 0

    private val longTapRunnable = object : Runnable {
        override fun run() {
            vibrate()

            // The first tick runs at once on ACTION_DOWN, so with a 1 s delay the ticks fall at 0,
            // 1, 2 and 3 s. The fourth tick makes pressCount 4 and runs the action instead of
            // reposting.
            pressCount++
            if (pressCount <= 3) {
                view.postDelayed(this, longPressDelayMillis)
            } else {
                longTapAction.run()
            }
        }
    }

    private val touchListener = View.OnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            longTapRunnable.run()
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            cancelLongTap()
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        false
    }

    init {
        view.setOnTouchListener(touchListener)
    }

    fun cancelLongTap() {
        view.removeCallbacks(longTapRunnable)
        pressCount = 0
    }

    private fun vibrate() {
        // Without the permission the tick still counts, it just makes no vibration.
        if (ContextCompat.checkSelfPermission(view.context, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val vibrator = view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100)
        }
    }
}
