package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import usecase.UseCase

/**
 * The country to offer first for a phone number: the first of the countries the backend of the
 * environment suggests (the country suggestion request). No suggestion is a failure; callers fall
 * back to their own default.
 */
internal class CountrySuggestionUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val countrySuggestionRequest: Presenter,
) : UseCase<CountrySuggestionUseCase.Params, String>(coroutineDispatchers.io) {

    /** [trackId] is the sign-in track the phone number is asked on, if any. */
    data class Params(
        val environment: Environment,
        val trackId: String?,
    )

    override suspend fun run(params: Params): Result<String> =
        countrySuggestionRequest.execute(Presenter.Params(params.environment)).mapCatching { result ->
            result.country.firstOrNull() ?: throw IllegalStateException("no country suggested")
        }
}
