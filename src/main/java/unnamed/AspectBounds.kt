/*
 * Bundles a ratio, a list of float pairs and bounds defaulting to an empty rectangle.
 */
package unnamed

import android.graphics.RectF

class AspectBounds(
    val ratio: Float,
    val rd: Int = 1,
    val bounds: RectF = RectF(),
    val spec: List<Pair<Float, Float>>,
)
