package unnamed

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.yandex.messaging.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * A chat's name and avatar for the screens: the subscriber gets them on the main thread when the
 * user's chat info is read, and again when it changes, until the subscription is closed. The
 * avatar is a plain round shape of the size the subscriber asks for; a chat with an avatar of its own
 * then gets its picture (the profile's avatar loader, at that size).
 */
class DisplayChatObservable(private val context: Context, private val profile: Profile) {
    private val avatarLoader = MessengerAvatarLoader({ profile.profileComponent().imageManager() }, AvatarCreator())

    @OptIn(ExperimentalCoroutinesApi::class)
    fun subscribe(chatRequest: ChatRequest, avatarSizeRes: Int, bindable: ProfileBindable): Subscription {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch {
            profile.userComponentHolder.userComponentFlow()
                .flatMapLatest { it.chatRepository.chatInfoFlow(chatRequest) }
                .flowOn(profile.appDispatchers.logic)
                .collect { result ->
                    if (result is ChatInfoResult.Success) {
                        val name = result.value.displayName ?: ""
                        bindable.setNameAndAvatar(name, avatar(avatarSizeRes))
                        val avatarId = result.value.avatarId
                        if (avatarId != null) {
                            val size = context.resources.getDimensionPixelSize(avatarSizeRes)
                            val loaded = avatarLoader.loadAvatarCachedBitmap(AvatarRequest.create(avatarId, size, name, result.value.chatId))
                            bindable.setNameAndAvatar(name, BitmapDrawable(context.resources, loaded.bitmap))
                        }
                    }
                }
        }
        return Subscription { scope.cancel() }
    }

    private fun avatar(sizeRes: Int): Drawable {
        val size = context.resources.getDimensionPixelSize(sizeRes)
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.messaging_ui_avatar_placeholder))
            setSize(size, size)
        }
    }
}
