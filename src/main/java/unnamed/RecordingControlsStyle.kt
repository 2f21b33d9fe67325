package unnamed

import android.content.Context

/** The video mode's shutter drawables: the theme's, else the camera's own. */
internal class RecordingControlsStyle(private val context: Context) {
    /** Drawn over the shutter while recording; its level shows the recorded part of the maximum. */
    fun recordingForeground() = context.getResourceIdFromAttr(R.styleable.EyeDefaultUI_recordingForeground, R.drawable.eye_recording_foreground)
    /** Animates the shutter into its recording form. */
    fun recordingShutter() = context.getResourceIdFromAttr(R.styleable.EyeDefaultUI_recordingShutter, R.drawable.eye_recording_shutter)
    /** Animates the shutter back once the recording stopped. */
    fun stoppedShutter() = context.getResourceIdFromAttr(R.styleable.EyeDefaultUI_stoppedShutter, R.drawable.eye_stopped_shutter)
    fun defaultShutter() = context.getResourceIdFromAttr(R.styleable.EyeDefaultUI_defaultShutter, R.drawable.eye_video_shutter)
}
