package unnamed

import android.net.Uri
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.UrlRestorer
import usecase.UseCase

/**
 * The address of the show-auth-code card (the page of a link the account opened): the link completed
 * with what the page needs to know ([UrlRestorer]), opened signed in as the account
 * ([PersonProfileHelper.getAuthUrl]).
 */
internal class ShowAuthCodeUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val urlRestorer: UrlRestorer,
    private val personProfileHelper: PersonProfileHelper,
) : UseCase<ShowAuthCodeUseCase.Params, Uri>(coroutineDispatchers.io) {

    data class Params(val uid: PassportUid, val url: String)

    override suspend fun run(params: Params): Result<Uri> = runCatching {
        val restored = urlRestorer.restore(params.uid.value, params.url)
        personProfileHelper.getAuthUrl(params.uid, restored.toString())
    }
}
