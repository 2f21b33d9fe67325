package unnamed

import android.view.View

/**
 * The receiver of View.configureView in a ViewAnimationScope: the view being animated and the
 * accumulator that takes the progress listeners of its animations.
 */
class ViewAnimationConfigurator internal constructor(
    val view: View,
    private val accumulator: (ProgressListener2) -> Unit
)
