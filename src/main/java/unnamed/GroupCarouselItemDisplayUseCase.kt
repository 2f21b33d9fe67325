/*
 * Builds a stream of display data (name, avatar, avatar type) for one carousel item of a business
 * directory. Users are resolved against the current user's GUID: the own entry shows
 * saved-messages data, any other user shows live profile updates. Groups and departments get a
 * generated icon and emit once. The live streams wrap listener-style subscriptions in channelFlow
 * and close them when collection stops.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.yandex.messaging.internal.entities.BusinessItem
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class GroupCarouselItemDisplayUseCase(
    private val activity: Activity,
    private val displayUserObservable: DisplayUserObservable,
    private val displayChatObservable: DisplayChatObservable,
    private val getPersonalGuidUseCase: GetPersonalGuidUseCase,
    private val groupAvatarProvider: GroupAvatarProvider,
    dispatchers: Dispatchers,
) : VMViewModel.UseCase<GroupCarouselItemDisplayUseCase.Params, ProfileState>(dispatchers.io) {

    /**
     * avatarSize in Params is a dimension resource, converted here to whole pixels; the pixel
     * value is only used for group and department icons.
     */
    override fun run(params: Params) = activity.resources.getDimension(params.avatarSize).toInt().let { avatarSize ->
        when (val item = params.item) {
            is BusinessItem.User -> flow { emit(getPersonalGuidUseCase()) }
                .flatMapLatest { selfGuid ->
                    if (item.guid == selfGuid) {
                        getSavedMessagesDisplayDataFlow(params)
                    } else {
                        getUserDisplayDataFlow(item, params.avatarSize)
                    }
                }
            is BusinessItem.Group -> {
                // Group and department avatars are drawn from the item name, so two items with the
                // same name and size get the same kind of icon.
                val avatar = groupAvatarProvider.load(avatarSize, item.name)
                flowOf(ProfileState(item.name, BitmapDrawable(activity.resources, avatar), AvatarType.ICON))
            }
            is BusinessItem.Department -> {
                val avatar = groupAvatarProvider.load(avatarSize, item.name)
                flowOf(ProfileState(item.name, BitmapDrawable(activity.resources, avatar), AvatarType.ICON))
            }
        }
    }

    fun getSavedMessagesDisplayDataFlow(params: Params): Flow<ProfileState> =
        channelFlow {
            displayChatObservable.observeChat(getSavedMessagesChatId(), params.avatarSize, object : ProfileBindable {
                override fun onAvatarLoaded(displayName: String, avatar: Drawable) {
                    val avatarType = AvatarType.ICON
                    // trySend does not suspend, so an update that cannot be delivered is dropped
                    // rather than blocking the observer callback.
                    trySend(ProfileState(displayName, avatar, avatarType))
                }
            }).let {
                // Keeps the flow open until the collector cancels, then closes the subscription; a
                // null subscription is tolerated.
                awaitClose {
                    it?.close()
                }
            }
        }

    fun getUserDisplayDataFlow(user: BusinessItem.User, avatarSize: Int): Flow<ProfileState> =
        channelFlow {
            displayUserObservable.observeUser(user.guid, avatarSize, object : ProfileObserver {
                override fun onChanged(profileState: ProfileState) {
                    trySend(profileState)
                }
            }).let {
                awaitClose {
                    it?.close()
                }
            }
        }

    /**
     * avatarSize is a resource ID, not a pixel count.
     */
    data class Params(val item: BusinessItem, val avatarSize: Int)
}
