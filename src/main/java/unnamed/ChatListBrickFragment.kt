/*
 * Activity brick for the chat list. It builds its arguments lazily from the activity and, once the
 * activity component is ready, builds the chat list brick from those arguments and this brick's
 * UI.
 */
package unnamed

import android.app.Activity
import com.yandex.messaging.R
import kotlinx.coroutines.Deferred

class ChatListBrickFragment(
    activity: Activity,
    activityComponentAsync: Deferred<ActivityComponent>,
) : ActivityBrick<ChatListArguments>(activity, activityComponentAsync) {
    override val layoutId: Int = R.layout.messaging_ui_activity_brick

    override val args: ChatListArguments by lazy { ChatListArguments(activity) }

    override suspend fun createBrick(): BaseBrick {
        // Suspends until the asynchronously created activity component is available.
        val activityComponent = activityComponentAsync.await()
        val originalBrick =
            activityComponent.chatListBuilder()
                .arguments(args)
                .ui(getUi())
                .build().brick()
        return originalBrick
    }
}
