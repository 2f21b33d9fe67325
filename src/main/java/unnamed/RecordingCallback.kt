package unnamed

internal interface RecordingCallback : CameraModeView<RecordingPresenter> {
    fun onStateChanged(state: RecordingState, animate: Boolean)

    /**
     * The recording's duration so far and its longest allowed duration, both in milliseconds.
     */
    fun onProgress(progressMs: Long, maxMs: Long)

    enum class RecordingState {
        UNKNOWN,
        DEFAULT,
        RECORDING,
        STOPPED
    }
}
