package unnamed

import android.os.Bundle

/**
 * The extras of the call screens: the chat of the call, where the screen was opened from, and,
 * after a call, its id and whether it had video (what the rating screen rates).
 */
object CallBundleFactory {
    private const val CALL_GUID = "Call.GUID"
    private const val CALL_VIDEO = "Call.VIDEO"

    @JvmStatic
    fun createCallBundle(source: Intention, chatRequest: ChatRequest, callGuid: String, hadVideo: Boolean): Bundle =
        Bundle().apply {
            putString(LaunchSource.EXTRA, source.name)
            putChatRequest(chatRequest)
            putString(CALL_GUID, callGuid)
            putBoolean(CALL_VIDEO, hadVideo)
        }

    @JvmStatic
    fun chatRequest(bundle: Bundle?): ChatRequest? = bundle?.let { chatRequestFromBundle(it) }

    @JvmStatic
    fun callGuid(bundle: Bundle?): String? = bundle?.getString(CALL_GUID)

    @JvmStatic
    fun hadVideo(bundle: Bundle?): Boolean = bundle?.getBoolean(CALL_VIDEO) ?: false
}
