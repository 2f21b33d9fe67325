package com.yandex.messaging.internal.view.input

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/**
 * A panel that takes the soft keyboard's place under the input (the emoji and sticker panel): shown,
 * it hides the keyboard and is as tall as the keyboard was last seen (kept in the preferences); the
 * keyboard coming up again hides it, and so does the back key (through the back click listener).
 */
class UnderKeyboardLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun interface OnBackClickListener {
        fun onBackClick(): Boolean
    }

    interface VisibilityListener {
        fun onShown()
        fun onHidden()
    }

    private var preferences: SharedPreferences? = null
    private var visibilityListener: VisibilityListener? = null
    private var onBackClickListener: OnBackClickListener? = null
    private val frame = Rect()
    private val back = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (onBackClickListener?.onBackClick() != true) {
                isEnabled = false
                (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /** The keyboard's height as the window shows it: its last height is kept; while it is up the panel is hidden. */
    private val keyboardWatcher = ViewTreeObserver.OnGlobalLayoutListener {
        val root = rootView
        root.getWindowVisibleDisplayFrame(frame)
        val keyboard = root.height - frame.bottom
        if (keyboard > root.height / MIN_KEYBOARD_SHARE) {
            preferences?.edit()?.putInt(KEY_KEYBOARD_HEIGHT, keyboard)?.apply()
            if (visibility == View.VISIBLE) hide()
        }
    }

    init {
        visibility = View.GONE
    }

    fun setSharedPreferences(preferences: SharedPreferences) {
        this.preferences = preferences
    }

    fun setVisibilityListener(listener: VisibilityListener) {
        visibilityListener = listener
    }

    fun setOnBackClickListener(listener: OnBackClickListener) {
        onBackClickListener = listener
    }

    /** Shows the panel in the keyboard's place: the keyboard goes down. */
    fun show() {
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
        val height = preferences?.getInt(KEY_KEYBOARD_HEIGHT, 0)?.takeIf { it > 0 }
            ?: resources.displayMetrics.heightPixels * DEFAULT_HEIGHT_PERCENT / 100
        layoutParams = layoutParams.apply { this.height = height }
        visibility = View.VISIBLE
        back.isEnabled = true
        visibilityListener?.onShown()
    }

    fun hide() {
        visibility = View.GONE
        back.isEnabled = false
        visibilityListener?.onHidden()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(keyboardWatcher)
        (context as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(back)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(keyboardWatcher)
        back.remove()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val KEY_KEYBOARD_HEIGHT = "under_keyboard_height"
        /** Less than a quarter of the window is not a keyboard (a bar of the system). */
        const val MIN_KEYBOARD_SHARE = 4
        const val DEFAULT_HEIGHT_PERCENT = 40
    }
}
