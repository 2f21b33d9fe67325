/*
 * Inflates the camera error layout into itself and binds its title, text and button. Each of the
 * three has a CharSequence setter and a string-resource setter. In the resource setters, id 0
 * means none: it clears the title or text and hides the button. The button is visible only while
 * it has text, and its clicks go to the listener given to setDismissListener.
 */
package com.yandex.eye.camera.kit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.eye.camera.kit.databinding.EyeCameraErrorViewBinding
import unnamed.LayoutId

internal class EyeCameraErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: EyeCameraErrorViewBinding

    init {
        inflate(context, LayoutId.errorView, this)
        binding = EyeCameraErrorViewBinding.bind(this)
    }

    fun setErrorTitle(text: CharSequence?) {
        binding.cameraErrorTitle.text = text
    }

    /**
     * Id 0 is mapped to an empty title instead of being passed to setText.
     */
    fun setErrorTitle(@StringRes id: Int) {
        if (id != 0) {
            binding.cameraErrorTitle.setText(id)
        }
        else {
            binding.cameraErrorTitle.setText("")
        }
    }

    fun setErrorText(text: CharSequence?) {
        binding.cameraErrorText.text = text
    }

    fun setErrorText(@StringRes id: Int) {
        if (id != 0) {
            binding.cameraErrorText.setText(id)
        }
        else {
            binding.cameraErrorText.setText("")
        }
    }

    /**
     * Null hides the button entirely rather than showing it empty.
     */
    fun setErrorButtonText(text: CharSequence?) {
        if (text != null) {
            binding.cameraErrorButton.visibility = VISIBLE
            binding.cameraErrorButton.text = text
        }
        else {
            binding.cameraErrorButton.visibility = GONE
        }
    }

    fun setErrorButtonText(@StringRes id: Int) {
        if (id != 0) {
            binding.cameraErrorButton.visibility = VISIBLE
            binding.cameraErrorButton.setText(id)
        }
        else {
            binding.cameraErrorButton.visibility = GONE
        }
    }

    fun setDismissListener(clickListener: View.OnClickListener) {
        binding.cameraErrorButton.setOnClickListener(clickListener)
    }
}
