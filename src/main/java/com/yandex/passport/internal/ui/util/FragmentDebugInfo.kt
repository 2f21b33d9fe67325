/*
 * Builds a multi-line text snapshot of a fragment's lifecycle and visibility flags for debug
 * output.
 */
package com.yandex.passport.internal.ui.util

import androidx.fragment.app.Fragment

object FragmentDebugInfo {
    @JvmStatic
    fun Fragment.describeFragmentState(): String {
        // trimIndent removes the shared leading indentation, so each flag line starts flush left.
        return """
        isAdded = $isAdded,
        isDetached = $isDetached,
        isHidden = $isHidden,
        isInLayout = $isInLayout,
        isRemoving = $isRemoving,
        isResumed = $isResumed,
        isStateSaved = $isStateSaved,
        isVisible = $isVisible,
    """.trimIndent()
    }
}
