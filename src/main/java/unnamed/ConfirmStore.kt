package unnamed

import android.net.Uri
import com.yandex.messaging.internal.entities.message.calls.CallParams

/** Calls waiting for the user's confirmation, found by the link that confirms them. */
class ConfirmStore {
    private val pendingCalls = HashMap<Uri, PendingCall>()

    fun findPendingCall(uri: Uri): PendingCall? = synchronized(pendingCalls) { pendingCalls[uri] }

    class PendingCall(val chatRequest: ChatRequest, val callParams: CallParams)
}
