package unnamed

import android.content.Context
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
 * avatar is a plain round shape of the size the subscriber asks for.
 */
class DisplayChatObservable(private val context: Context, private val profile: Profile) {

    @OptIn(ExperimentalCoroutinesApi::class)
    fun subscribe(chatRequest: ChatRequest, avatarSizeRes: Int, bindable: ProfileBindable): Subscription {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch {
            profile.userComponentHolder.userComponentFlow()
                .flatMapLatest { it.chatRepository.chatInfoFlow(chatRequest) }
                .flowOn(profile.appDispatchers.logic)
                .collect { result ->
                    if (result is ChatInfoResult.Success) {
                        bindable.setNameAndAvatar(result.value.displayName ?: "", avatar(avatarSizeRes))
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
