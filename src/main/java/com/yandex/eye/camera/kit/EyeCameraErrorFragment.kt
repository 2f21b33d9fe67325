/*
 * Shows a camera error screen built from a title, text and button label passed as arguments. The
 * button click goes to whichever parent fragment or activity implements DismissListener.
 * newInstance packs the three CharSequences into the arguments bundle. onStart applies them to the
 * error view. For each key with no CharSequence stored, it reads an int string resource id under
 * the same key instead.
 */
package com.yandex.eye.camera.kit

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.yandex.eye.camera.kit.databinding.EyeCameraErrorFragmentBinding
import unnamed.LayoutId
import unnamed.viewBinding

@Keep
internal class EyeCameraErrorFragment : Fragment(LayoutId.errorFragment) {

    interface DismissListener {
        fun onErrorDismiss()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_TEXT = "text"
        private const val ARG_BUTTON = "button"

        fun newInstance(title: CharSequence, text: CharSequence, button: CharSequence): Fragment =
            EyeCameraErrorFragment().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_TEXT to text,
                    ARG_BUTTON to button
                )
            }
    }

    /**
     * Resolved on every access; the parent fragment wins over the activity, and the result is null
     * if neither implements the interface.
     */
    private val dismissListener: DismissListener?
        get() = parentFragment as? DismissListener ?: activity as? DismissListener

    private val binding by viewBinding(ErrorBinder)
    private val errorView: EyeCameraErrorView
        get() = binding.cameraErrorView

    override fun onStart() {
        super.onStart()

        arguments?.run {
            // If the key holds no CharSequence, getInt returns 0, which the view turns into an
            // empty title.
            getCharSequence(ARG_TITLE)?.let(errorView::setErrorTitle)
                ?: errorView.setErrorTitle(getInt(ARG_TITLE))

            getCharSequence(ARG_TEXT)?.let(errorView::setErrorText)
                ?: errorView.setErrorText(getInt(ARG_TEXT))

            getCharSequence(ARG_BUTTON)?.let(errorView::setErrorButtonText)
                ?: errorView.setErrorButtonText(getInt(ARG_BUTTON))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is looked up at click time, so a host attached later is still found; a
        // click does nothing if none exists.
        errorView.setDismissListener { dismissListener?.onErrorDismiss() }
    }

    private object ErrorBinder : (View) -> EyeCameraErrorFragmentBinding {
        override fun invoke(view: View): EyeCameraErrorFragmentBinding =
            EyeCameraErrorFragmentBinding.bind(view)
    }
}
