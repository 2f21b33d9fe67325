/*
 * Small helpers that build an animator from a configuration block and wrap plain float callbacks
 * as ProgressListener2 objects.
 */
package unnamed

import android.animation.ValueAnimator

internal inline fun createValueAnimator(init: AnimationSetBuilder.() -> Unit): ValueAnimator {
  return AnimationSetBuilder().apply(init)
}

/**
 * Each progress value is passed to the block unchanged.
 */
private fun createUpdateListener(block: (Float) -> Unit): ProgressListener2 {
  return object : ProgressListener2 {
    override fun onProgress(progress: Float) {
      block(progress)
    }
  }
}

internal fun createFloatAnimationListener(block: (Float) -> Unit): ProgressListener2 {
  return createUpdateListener(block)
}
