/*
 * provideView ignores its context and both style arguments and always returns the one view passed
 * to the constructor.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

class ConstantViewFactory(private val view: View) {

    fun provideView(
        context: Context,
        @AttrRes defStyleAttrResId: Int = 0,
        @StyleRes defStyleRes: Int = 0
    ): View = view
}
