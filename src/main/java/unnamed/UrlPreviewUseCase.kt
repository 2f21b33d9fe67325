package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Patterns
import com.yandex.messaging.internal.entities.GetUrlPreviewRequestParam
import com.yandex.messaging.internal.entities.GetUrlPreviewResponse

/**
 * Fetches the backend's preview (get_url_preview) of the first link in a request's text and hands
 * it to the callback on the main thread; a text without a link asks nothing.
 */
class UrlPreviewUseCase(private val userComponentHolder: UserComponentHolder) {

    fun interface Callback {
        fun onPreview(response: GetUrlPreviewResponse)
    }

    fun fetch(request: UrlPreviewRequest, callback: Callback): Subscription {
        val matcher = Patterns.WEB_URL.matcher(request.text)
        if (!matcher.find()) return Subscription.EMPTY
        val api = userComponentHolder.userComponent?.getMessengerApi() ?: return Subscription.EMPTY
        val main = Handler(Looper.getMainLooper())
        val params = GetUrlPreviewRequestParam(matcher.group(), request.chatId)
        val call = api.getUrlPreview({ response -> main.post { callback.onPreview(response) } }, params)
        return Subscription { call.cancel() }
    }
}
