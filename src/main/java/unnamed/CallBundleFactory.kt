package unnamed

import android.os.Bundle

/**
 * The extras of the call screens: the chat of the call, where the screen was opened from, what the
 * call screen is to do, and, after a call, its id and whether it had video (what the rating screen
 * rates).
 */
object CallBundleFactory {
    private const val CALL_GUID = "Call.GUID"
    private const val CALL_VIDEO = "Call.VIDEO"
    private const val CALL_ACTION = "Call.ACTION"

    @JvmStatic
    fun createCallBundle(source: Intention, chatRequest: ChatRequest, callAction: CallAction): Bundle =
        Bundle().apply {
            putString(LaunchSource.EXTRA, source.name)
            putChatRequest(chatRequest)
            putString(CALL_ACTION, callAction.name)
        }

    /** The action the bundle asks the call screen for; NONE when it names none. */
    @JvmStatic
    fun getCallAction(bundle: Bundle?): CallAction =
        bundle?.getString(CALL_ACTION)?.let { name -> CallAction.values().firstOrNull { it.name == name } } ?: CallAction.NONE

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
