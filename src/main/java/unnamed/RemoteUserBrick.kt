/*
 * Shows a chat's avatar above its name in a vertical, horizontally centred column. onStart
 * subscribes to the chat's display data and fills both views on each update. onStop closes the
 * subscription, so updates arrive only between the two calls.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The other side of a call: the chat's name and avatar, as the call screen shows them until the call connects. */
class RemoteUserBrick(
    activity: Activity,
    private val chatRequest: ChatRequest,
    private val displayChatObservable: DisplayChatObservable,
) : BaseBrick() {
    private val avatarView = ImageView(activity)
    private val nameView = TextView(activity)
    private val container = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(avatarView)
        addView(nameView)
    }
    /**
     * Non-null only between onStart and onStop.
     */
    private var subscription: Subscription? = null

    override fun getView(): View = container

    override fun onStart() {
        super.onStart()
        subscription = displayChatObservable.subscribe(chatRequest, ChatSubscriptionMode.avatarSize) { name, avatar ->
            nameView.text = name
            avatarView.setImageDrawable(avatar)
        }
    }

    override fun onStop() {
        super.onStop()
        subscription?.close()
        // Clearing the field makes a second onStop a no-op instead of closing the same
        // subscription again.
        subscription = null
    }
}
