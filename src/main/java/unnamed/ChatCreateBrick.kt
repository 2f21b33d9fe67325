/*
 * Builds the chat creation screen once the activity component is available, with a create button
 * and a listener attached. Tapping a user opens a new private chat with that user. Other item
 * types only raise an assertion failure, and only when assertions are enabled. The invite action
 * passes the source from this brick's arguments to the invite helper.
 */
package unnamed

import android.app.Activity
import com.yandex.messaging.internal.entities.BusinessItem

internal class ChatCreateBrick(
    activity: Activity,
    activityComponentAsync: AsyncValue<ActivityComponent>
) : ActivityBrick<ChatCreateArguments>(activity, activityComponentAsync) {

    override suspend fun createBrick(): BaseBrick {
        val component = activityComponentAsync().awaitValue()
        val router = component.messengerRouter()
        val inviteHelper = component.inviteHelper()

        return component
            .chatCreateBuilder()
            .ignore(ignore())
            .configuration(ChatCreateConfiguration(needCreateButton = true))
            .listener(ChatCreateListener(router, inviteHelper, this))
            .build()
            .brick()
    }

    private class ChatCreateListener(
        private val router: MessengerRouter,
        private val inviteHelper: InviteHelper,
        private val brick: ChatCreateBrick
    ) : BusinessItemListener {

        override fun onItemSelected(item: BusinessItem, selected: Boolean) {
            // Any selection callback throws IllegalStateException, treating selection as
            // impossible for this list.
            error("this list can't be selectable")
        }

        override fun onItemClick(item: BusinessItem) {
            when (item) {
                is BusinessItem.User -> router.openChat(
                    ChatOpenParams(
                        Intention.CreateChat,
                        privateChatRequest(item.userId)
                    )
                )

                else -> if (!Assertions.isDisabled()) {
                    Assertions.fail("type of item ${item.javaClass.simpleName} not supported here")
                }
            }
        }

        override fun onInviteClick() {
            // The cast assumes arguments() holds ChatCreateArguments; any other type throws
            // ClassCastException.
            inviteHelper.invite((brick.arguments() as ChatCreateArguments).source())
        }
    }
}
