package unnamed

import android.app.Activity
import kotlinx.coroutines.Deferred

/**
 * The group chooser (the chat creation's group button opens it through the router's
 * openGroupCreation): ChatCreateChooserBrick over the activity's user list,
 * made once the activity's component is had (its graph, ComponentBuilderHolder, is not in the build).
 */
class ChatCreateChooserFragment(
    private val hostActivity: Activity,
    activityComponentAsync: Deferred<ActivityComponent>,
) : ActivityBrick<ChatCreateChooserArguments>(hostActivity, activityComponentAsync) {

    override suspend fun createBrick(): BaseBrick {
        val component = activityComponentAsync.await()
        val toolbar = ChatCreateChooserToolbarBrick(hostActivity)
        return ChatCreateChooserBrick(
            hostActivity,
            UserCarouselComponent.Builder(component.profile()),
            component.userListBuilder(),
            component.permissionManager(),
            args.source,
            component.inviteHelper(),
            // The program has no call that makes a group chat of the picked users: logged.
            { items -> if (DebugLog.isEnabled()) DebugLog.log(TAG, "no group creation for ${items.size} users") },
            { toolbar },
            ChatCreateChooserConfiguration(),
        )
    }

    private companion object {
        const val TAG = "ChatCreateChooserFragment"
    }
}
