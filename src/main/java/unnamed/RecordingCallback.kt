package unnamed

internal interface RecordingCallback : CameraModeView<RecordingPresenter> {
    fun onStateChanged(state: RecordingState, isMicro: Boolean)

    /**
     * Time is in milliseconds and the average level in decibels, both whole numbers.
     */
    fun onProgress(timeMs: Long, avgDb: Long)

    enum class RecordingState {
        UNKNOWN,
        DEFAULT,
        RECORDING,
        STOPPED
    }
}
