package unnamed

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The loader of the settings' header card (CardActionController's imageRequester): binds the
 * signed-in user's name and avatar into the card on the main thread, again whenever they change,
 * until the subscription is closed. The avatar is drawn from the name first; a user with a picture
 * then gets it (the profile's avatar loader, at the size the card asks for).
 */
class PersonalCardLoader(
    private val context: Context,
    private val profile: Profile,
    private val personalInfoUseCase: PersonalInfoUseCase,
) {
    private val avatarLoader = MessengerAvatarLoader({ profile.profileComponent().imageManager() }, AvatarCreator())

    fun subscribe(sizeRes: Int, comparator: ItemComparator): Subscription {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch {
            personalInfoUseCase.stream().collect { info ->
                val size = context.resources.getDimensionPixelSize(sizeRes)
                comparator.bind(CardState(avatar(null, size, info.name), info.name))
                if (info.alias != null) {
                    comparator.bind(CardState(avatar(info.alias, size, info.name), info.name))
                }
            }
        }
        return Subscription { scope.cancel() }
    }

    private suspend fun avatar(url: String?, size: Int, name: String): BitmapDrawable {
        val loaded = avatarLoader.loadAvatarCachedBitmap(AvatarRequest.create(url, size, name, name))
        return BitmapDrawable(context.resources, loaded.bitmap)
    }
}
