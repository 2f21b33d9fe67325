package unnamed

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat

/**
 * The media session of a call: active while acquired, so the system routes the headset's buttons to
 * the app during the call; closing the subscription releases it.
 */
class CallSessionSource(private val context: Context) {
    fun acquire(): Subscription {
        val session = MediaSessionCompat(context, "messenger_call")
        session.isActive = true
        return Subscription {
            session.isActive = false
            session.release()
        }
    }
}
