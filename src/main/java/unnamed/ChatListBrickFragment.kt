package unnamed

import android.app.Activity
import kotlinx.coroutines.Deferred

class ChatListBrickFragment(
    activity: Activity,
    activityComponentAsync: Deferred<ActivityComponent>,
) : ActivityBrick<ChatListUi>(activity, activityComponentAsync) {
    override val layoutId: Int = ViewIds.chatListBrick

    /**
     * Built on first access, not when the fragment is constructed.
     */
    override val args: ChatListArguments by lazy { ChatListArguments(activity) }

    override suspend fun createBrick(): BaseBrick {
        // Suspends until the activity component is ready.
        val activityComponent = getActivityComponentAsync().await()
        val originalBrick =
            activityComponent.chatListBuilder()
                .arguments(args)
                .ui(getUi())
                .build().brick()
        return originalBrick
    }
}
