/*
 * Stacks a spinner and an image in a centred frame and switches between four looks (empty,
 * checking, valid, invalid). One private method sets both children's visibility and the view's
 * content description together.
 */
package com.yandex.passport.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

/**
 * The mark beside a login field: nothing, a spinner while the login is checked, or a mark for a
 * valid or an invalid login.
 */
class LoginValidationIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context).apply { isIndeterminate = true }
    private val mark = ImageView(context)

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(mark, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Runs after both children are added, so the view starts with neither showing.
        reset()
    }

    fun showProgress() = show(progress = true, markRes = 0)

    fun showValid() = show(progress = false, markRes = android.R.drawable.checkbox_on_background)

    fun showInvalid() = show(progress = false, markRes = android.R.drawable.ic_delete)

    fun reset() = show(progress = false, markRes = 0)

    /** The state before any check (the same as [reset]). */
    fun showIndeterminate() = reset()

    /**
     * A markRes of 0 means no mark, and the mark's drawable is cleared as well as hidden.
     */
    private fun show(progress: Boolean, markRes: Int) {
        this.progress.visibility = if (progress) View.VISIBLE else View.GONE
        if (markRes != 0) {
            mark.setImageResource(markRes)
            mark.visibility = View.VISIBLE
        } else {
            mark.setImageDrawable(null)
            mark.visibility = View.GONE
        }
        // Progress wins over any mark. The check-box drawable reads "valid", any other nonzero
        // resource reads "invalid", and 0 without progress leaves no description.
        contentDescription = when {
            progress -> "checking"
            markRes == android.R.drawable.checkbox_on_background -> "valid"
            markRes != 0 -> "invalid"
            else -> null
        }
    }
}
