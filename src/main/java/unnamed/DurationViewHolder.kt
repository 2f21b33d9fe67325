/*
 * Drives the recording shutter control and its elapsed-time text. State changes swap the shutter
 * drawable and start it when it is animatable. Progress updates fill the foreground drawable and
 * format the time. Orientation changes rotate and shift the text, and the rotate and mode buttons
 * hide while the mode switcher is expanded.
 */
package unnamed

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import unnamed.RecordingCallback.RecordingState
import kotlin.math.floor

internal class DurationViewHolder(view: View) : AbstractCameraControlsView<RecordingPresenter>(view, false, false), RecordingCallback {

    private val styleHolder = RecordingControlsStyle(containerView.context)

    private val foregroundDrawable = getDrawable(styleHolder.recordingForeground())!!
    private val recordingDrawable = getAnimatedDrawable(styleHolder.recordingShutter())!!
    private val stoppedDrawable = getAnimatedDrawable(styleHolder.stoppedShutter())!!
    private val defaultDrawable = getDrawable(styleHolder.defaultShutter())!!

    private var state = RecordingState.UNKNOWN

    private val durationText by lazy { containerView.findViewById<TextView>(R.id.duration_text)!! }

    override fun setModeSwitcherExpanded(expanded: Boolean) {
        super.setModeSwitcherExpanded(expanded)
        rotateButton?.setViewEnabled(!expanded)
        modeButton?.setViewEnabled(!expanded)
    }

    override fun onStateChanged(state: RecordingState, animate: Boolean) {
        // Repeated notifications of the same state are ignored, so an animated shutter is not
        // restarted.
        if (state != this.state) {
            val defaultAnimationDuration = containerView.resources.getInteger(android.R.integer.config_mediumAnimTime)
            this.state = state
            when (state) {
                RecordingState.STOPPED -> {
                    durationText.visibility = View.GONE
                    applyDrawable(stoppedDrawable, null, animate)
                }
                RecordingState.RECORDING -> {
                    durationText.postOnAnimationDelayed({
                        // The state is checked again when the delayed action runs, so a stop
                        // within the delay leaves the text hidden.
                        durationText.visibility = if (this.state == RecordingState.RECORDING) View.VISIBLE else View.GONE
                    }, defaultAnimationDuration.toLong())
                    applyDrawable(recordingDrawable, foregroundDrawable, animate)
                }
                RecordingState.DEFAULT, RecordingState.UNKNOWN -> {
                    durationText.visibility = View.GONE
                    applyDrawable(defaultDrawable, null, animate)
                }
            }
        }
    }

    private fun formatDuration(durationMs: Int): String {
        // Example: 3725400 ms gives 3725 s, which becomes 1 hour, 2 minutes and 5 seconds,
        // formatted as "1:02:05".
        val durationSeconds = floor(durationMs / 1000f).toInt()
        val hours = durationSeconds / 3600
        val minutes = durationSeconds % 3600 / 60
        val seconds = durationSeconds % 60

        return java.lang.String.format("%d:%02d:%02d", hours, minutes, seconds)
    }

    override fun onReset() {
        super.onReset()
        overlayLayout?.foreground = null
        rotateButton?.setViewEnabled(true)
        modeButton?.setViewEnabled(true)
    }

    override fun showState(orientation: Rotation) {
        super.showState(orientation)
        durationText?.run {
            // The text is measured first so that measuredWidth holds a current value for the
            // offset below.
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            val swappedWidth = if (orientation.swapsDimensions()) measuredWidth else 0
            // When the orientation swaps dimensions, the text moves up by a quarter of its width,
            // so a width of 200 gives -50; otherwise the offset is 0.
            val durationTextOffset: Float = (-swappedWidth) / 4f
            rotation %= 360
            animate()
                .translationY(durationTextOffset)
                .rotation(-orientation.degrees.toFloat())
                .start()
        }
    }

    override fun init(presenter: RecordingPresenter) {
        // The default shutter must be set before super.init runs.
        setShutterDrawable(defaultDrawable)
        overlayLayout?.setOnClickListener { notifyClick() }
        super.init(presenter)
    }

    private fun notifyClick() {
        presenter?.onShutterClicked(orientation)
    }

    private fun View.setViewEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
        // INVISIBLE rather than GONE keeps the disabled button's layout space.
        this.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
    }

    private fun applyDrawable(drawable: Drawable, foregroundDrawable: Drawable?, animate: Boolean) {
        overlayLayout?.foreground = foregroundDrawable
        setShutterDrawable(drawable, false)
        if (animate && drawable is Animatable) {
            drawable.start()
        }
    }

    override fun onProgress(progressMs: Long, maxMs: Long) {
        if (maxMs > 0) {
            // Drawable levels run from 0 to 10000, so 30000 ms of 60000 gives 5000; a maxMs of 0
            // skips this to avoid dividing by zero.
            foregroundDrawable.level = (10000 * (progressMs.toFloat() / maxMs)).toInt()
        }
        durationText.text = formatDuration(progressMs.toInt())
    }

    companion object {

    }
}
