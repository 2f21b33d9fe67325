/*
 * Exposes the button and progress bar that LoadingSlab shows and animates.
 */
package unnamed

import android.view.ViewGroup
import android.widget.Button
import com.yandex.passport.internal.widget.FancyProgressBar

interface LoadingSlabView<V : ViewGroup> : ViewRef<V> {
    val button: Button
    val progress: FancyProgressBar
}
