/*
 * Declares a callback that receives the preview, analysis and focus-marker rectangles together.
 */
package unnamed

import android.graphics.RectF

interface RectsListener {

    fun onRectsChanged(cameraPreviewRect: RectF,
                       analysisRect: RectF,
                       focusMarkerRect: RectF)
}
