/*
 * Wraps a bottom-sheet dialog fragment so that, in landscape, the sheet opens fully expanded and
 * collapsing or hiding it cancels the dialog. Landscape setup is posted from onViewCreated and
 * goes through setupBottomSheet. That method and expand both reach the sheet through
 * bottomSheetBehavior, which looks up the sheet container in the current dialog on every read.
 * After the activity is created, the parent of the fragment's view gets a transparent background.
 */
package com.yandex.passport.internal.ui.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yandex.passport.R
import com.yandex.passport.legacy.ViewHelper

open class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        fun setupBottomSheet(fragment: BaseBottomSheetFragment) {
            // Setup is skipped when the fragment has no dialog, because then there is no sheet to
            // configure.
            val behavior = fragment.bottomSheetBehavior ?: return
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Collapsing or hiding the sheet cancels the dialog
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                        newState == BottomSheetBehavior.STATE_HIDDEN
                    ) {
                        fragment.onCancel(fragment.dialog!!)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // do nothing
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ViewHelper.isLandscape(view)) {
            // Posting delays the setup until the view's message queue runs the task, after the
            // current layout pass.
            view.post { setupBottomSheet(this) }
        }
    }

    fun expand() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Recomputed on each read, so it follows whatever dialog the fragment holds now; it is null
     * only when that dialog is absent.
     */
    val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?
        get() {
            val dialog = dialog as BottomSheetDialog? ?: return null
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            return BottomSheetBehavior.from(bottomSheet!!)
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This is the parent container of the fragment's root view.
        val editText = view!!.parent as View
        editText.setBackgroundColor(Color.TRANSPARENT)
    }

}
