package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.Environment
import usecase.UseCase

/**
 * The language the backend suggests for a sign-in or registration (on its track), asked in the
 * language of the sign-in screens; the start, the answer and a failure are reported. A failure is
 * the caller's to handle (the callers fall back to the device's language).
 */
internal class SuggestedLanguageUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val uiLanguageProvider: LanguageProvider,
    private val suggestedLanguageRequest: SuggestedLanguageRequest,
    private val suggestedLanguageReporter: SuggestedLanguageReporter,
) : UseCase<SuggestedLanguageUseCase.Params, String>(coroutineDispatchers.io) {

    data class Params(val environment: Environment, val trackId: String?)

    override suspend fun run(params: Params): Result<String> {
        suggestedLanguageReporter.reportSuccess(params.trackId)
        val language = uiLanguageProvider.getUiLocale().language
        return suggestedLanguageRequest.execute(SuggestedLanguageRequest.Params(params.environment, params.trackId, language))
            .map { it.language }
            .onSuccess { suggestedLanguageReporter.reportLanguage(it, params.trackId) }
            .onFailure { suggestedLanguageReporter.reportFailure(params.trackId, it.toString()) }
    }
}
