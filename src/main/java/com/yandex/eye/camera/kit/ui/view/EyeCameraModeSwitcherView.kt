package com.yandex.eye.camera.kit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The switcher of the camera's modes over the controls: shown collapsed, or hidden. */
internal class EyeCameraModeSwitcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun collapseSwitcher() {
        visibility = VISIBLE
    }

    fun hideSwitcher() {
        visibility = INVISIBLE
    }
}
