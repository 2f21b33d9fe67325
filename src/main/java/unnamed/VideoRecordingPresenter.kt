/*
 * Drives the video-recording camera mode: once a view is bound it collects the controller's
 * recording flag and duration flows, mirroring them into view state and a progress bar capped at
 * maxDuration. Shutter clicks start or stop recording through the delegate, based on the
 * controller's current flag rather than the cached field. Flash choices are limited to off and
 * torch.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import unnamed.RecordingCallback.RecordingState

internal class VideoRecordingPresenter(
    coroutineContext: CoroutineContext,
    private val delegate: StatusListener,
    lastGalleryResource: FlowProvider?,
    private val maxDuration: Long,
) : BaseCameraModePresenter<RecordingCallback>(
    cameraModeContext = coroutineContext,
    galleryDelegate = delegate,
    lastGalleryResource = lastGalleryResource,
    flashStates = listOf(
        FlashMode2.OFF, FlashMode2.TORCH,
    )
), RecordingPresenter {

    private var recording = false

    override fun onBindView(view: RecordingCallback) {
        super.onBindView(view)
        startRecordingStatusMonitor()
        // Resets the view to zero progress and DEFAULT state; the flows launched above then
        // overwrite it as they emit.
        view.onProgress(0, 0)
        view.onStateChanged(RecordingState.DEFAULT, false)
    }

    private fun startRecordingStatusMonitor() {
        viewScope.launch {
            // Both collectors run in viewScope; if cameraController is null at launch, the
            // matching job ends at once and is not retried.
            joinAll(recordingFlow(), durationFlow())
        }
    }

    private fun recordingFlow() = viewScope.launch {
        cameraController?.recording?.collect { isRecording ->
            onRecordingChanged(isRecording)
        }
    }

    private fun durationFlow() = viewScope.launch {
        // The recording's duration so far, in ms (0 once saved).
        cameraController?.recordingDuration?.collect { duration ->
            updateDuration(duration.toLong(), maxDuration)
        }
    }

    fun onRecordingChanged(isRecording: Boolean) {
        setRecording(isRecording)
        view?.setModeSwitcherExpanded(isRecording)
        view?.onStateChanged(
            if (isRecording) RecordingState.RECORDING else RecordingState.STOPPED, true
        )
    }

    fun updateDuration(duration: Long, maxDuration: Long) {
        view?.onProgress(duration, maxDuration)
    }

    override fun onShutterClicked(rotation: Rotation) {
        // A null controller or flow counts as not recording, so a click then starts a recording.
        val recording = cameraController?.recording?.value ?: false

        if (recording) {
            delegate.stopRecording()
            view?.onStateChanged(RecordingState.STOPPED, true)
        } else {
            delegate.startRecording(rotation)
            view?.onStateChanged(RecordingState.RECORDING, true)
        }
    }

    fun setRecording(recording: Boolean) {
        this.recording = recording
    }

    override fun isRecording(): Boolean {
        return this.recording
    }
}
