package unnamed

interface CameraSession2 : Capabilities, Settings, Callbacks, CameraController, DiaryEnabledProvider, Preview {
    fun close()

    /**
     * Lifecycle of a session; ERROR is a state separate from CLOSED.
     */
    enum class SessionState {
        OPENED,
        OPENING,
        CLOSED,
        ERROR
    }
}
