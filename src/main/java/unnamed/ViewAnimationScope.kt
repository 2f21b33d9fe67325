/*
 * Each method builds a progress listener and passes it to accumulator. configureView shares that
 * same accumulator.
 */
package unnamed

import android.view.View
import kotlin.math.roundToInt

class ViewAnimationScope internal constructor(
    private val accumulator: (ProgressListener2) -> Unit
) {
    /**
     * With from 0, to 10 and progress 0.25, the value is 2.5, which roundToInt turns into 3.
     */
    fun animate(from: Int, to: Int, target: (Int) -> Unit) {
        val start = from.toFloat()
        val end = to.toFloat()
        val listener = createFloatAnimationListener {
            target((start + (end - start) * it).roundToInt())
        }
        accumulator(listener)
    }

    fun invalidateViews(vararg targets: View) {
        val listener = createFloatAnimationListener { t ->
            targets.forEach { view ->
                view.invalidate()
            }
        }
        accumulator(listener)
    }

    fun View.configureView(init: ViewAnimationConfigurator.() -> Unit) {
        ViewAnimationConfigurator(this, accumulator).init()
    }
}
