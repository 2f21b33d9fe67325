package unnamed

/** What the video mode's controls report to its presenter, beyond the camera controls'. */
internal interface RecordingPresenter : ActionListener<RecordingCallback> {
    /** The shutter, pressed with the device at [rotation]: starts or stops the recording. */
    fun onShutterClicked(rotation: Rotation)
    fun isRecording(): Boolean
}
