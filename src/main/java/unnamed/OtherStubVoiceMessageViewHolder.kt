package unnamed

/**
 * A voice message another member sent, in a chat's timeline when the app has no audio player: its waveform, its
 * file (downloaded and opened by the file button) and its recognized text.
 */
class OtherStubVoiceMessageViewHolder(dependencies: ChatDependencies) : BaseStubVoiceMessageViewHolder(
    StubVoiceMessageUi.inflate(dependencies, LAYOUT_ID), dependencies
) {
    companion object {
        @androidx.annotation.LayoutRes
        val LAYOUT_ID: Int = R.layout.msg_vh_chat_other_stub_voice

        /** Rows of this holder are of the type of its layout. */
        val viewType: Int get() = LAYOUT_ID
    }
}
