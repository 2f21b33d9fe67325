/*
 * Turns off the floating hints of TextInputLayout views in a view tree, either always or only when
 * both the device check and the SDK check pass.
 */
package com.yandex.passport.internal.util

import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout

/**
 * Disables hints of [TextInputLayout] views on Meizu devices before Android Pie (not inclusive).
 */
public object ViewHintDisabler {
    @JvmStatic
    public fun disableHintsIfNeeded(view: View) {
        if (DeviceUtils.isMeizuDevice && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            disableHints(view)
        }
    }

    public fun disableHints(view: View) {
        // The walk is depth first. A TextInputLayout ends the descent, so any layouts nested
        // inside it stay untouched, while other ViewGroups recurse into every child.
        if (view is TextInputLayout) {
            view.isHintEnabled = false
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                disableHints(view.getChildAt(i))
            }
        }
    }
}
