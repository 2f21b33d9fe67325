/*
 * A toolbar using the theme's toolbarStyle whose own onTouchEvent consumes nothing, so touches
 * reaching it are not handled.
 */
package com.yandex.passport.internal.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar
import com.yandex.passport.R

/**
 * The [Toolbar] that doesn't handle any touches.
 */
class NotTouchableToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    /**
     * Returning false reports every touch as unhandled.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?) = false
}
