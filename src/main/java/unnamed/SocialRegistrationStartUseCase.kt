/*
 * Runs on the io dispatcher and passes a single social registration track through four backend
 * steps, reassigning the local track with what each with* call returns. Failures are handled two
 * ways. If the language or country lookup fails, a locale value is used and the flow goes on. If
 * the start request or the login suggestions request fails, the flow stops with a failure. The
 * country step must run last because it reads the track id that the start response sets.
 */
package unnamed

import android.text.TextUtils
import app.log.LogLevel
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.network.client.PassportEnvironmentClients as ClientChooser
import com.yandex.passport.internal.network.exception.MessageNetworkException
import com.yandex.passport.internal.network.response.TrackResponse
import com.yandex.passport.internal.ui.AuthErrorMapper as TransientErrors
import com.yandex.passport.internal.ui.domik.social.SocialRegTrack
import java.util.Locale
import usecase.UseCase

/**
 * 1. Get suggested language
 * 2. Social registration start
 * 3. Get login suggestions
 * 4. Get country suggestions
 */

internal class SocialRegistrationStartUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val clientChooser: ClientChooser,
    private val errors: TransientErrors,
    private val appLocaleInfo: AppLocaleInfo,
    private val suggestedLanguageUseCase: SuggestedLanguageUseCase,
    private val countrySuggestionUseCase: CountrySuggestionUseCase,
    private val loginSuggestionsRequest: LoginSuggestionsRequest,
    private val socialRegistrationStartRequest: SocialRegistrationStart
) : UseCase<SocialRegistrationStartUseCase.Params, SocialRegistrationStartUseCase.Result>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): kotlin.Result<Result> = start(params)

    private suspend fun start(params: Params): kotlin.Result<Result> {

        var track = params.socialRegistrationTrack
        val environment = track.environment
        clientChooser.getBackendClient(environment)

        // A failed language lookup is not fatal; the app locale's language is used instead.
        val language = try {
            suggestedLanguageUseCase.execute(SuggestedLanguageUseCase.Params(environment, null)).getOrThrow()
        } catch (e: Exception) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.DEBUG, null, "Failed to receive suggested language", e)
            }
            appLocaleInfo.language
        }

        track = track.withLanguage(language)

        // Any exception from the start request ends the whole flow and is returned wrapped as a
        // failure.
        val response = try {
            socialRegistrationStartRequest.execute(SocialRegistrationStart.Params(environment, track.masterToken, language)).getOrThrow()
        } catch (e: Exception) {
            return kotlin.Result.failure(e)
        }

        when {
            // An empty state returns RegNotRequired, carrying a track that has only the language
            // applied. Any other state must appear in TrackResponse.completeStates, or the flow
            // fails with unknown_state_complete_reg.
            response.state == "" -> return kotlin.Result.success(Result.RegNotRequired(track))
            !TrackResponse.completeStates.contains(response.state) -> return kotlin.Result.failure(MessageNetworkException("unknown_state_complete_reg"))
        }

        // The track id is stored here before any later step, because both the login suggestions
        // and the country suggestion are requested for this track.
        track = track
            .withTrackId(response.trackId)
            .withState(response.state)
        // Suggestions are fetched only when both first and last name are non-empty. Otherwise
        // names and logins are not set on the track, and the flow goes straight to the country
        // step.
        if (!TextUtils.isEmpty(response.firstName) && !TextUtils.isEmpty(response.lastName)) {
            try {
                val infoFields: LoginSuggestionsRequest.Result = loginSuggestionsRequest.execute(LoginSuggestionsRequest.Params(
                    environment,
                    response.trackId,
                    null,
                    language,
                    response.firstName,
                    response.lastName
                )).getOrThrow()
                track = track
                    .withNames(response.firstName, response.lastName)
                    .withLoginSuggestions(infoFields.logins)
            } catch (e: Exception) {
                // Unlike the language and country lookups, a failed suggestion request aborts the
                // whole flow.
                return kotlin.Result.failure(e)
            }
        }


        // Uses the track id set from the response above; on failure it falls back to the device
        // locale's country.
        val countrySuggestion = try {
            countrySuggestionUseCase.execute(CountrySuggestionUseCase.Params(track.environment, track.trackId))
                .getOrThrow()
        } catch (e: Exception) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "Error loading country suggestion", e)
            }
            // Locale.getDefault().country can be an empty string when the default locale has no
            // region.
            Locale.getDefault().country
        }
        track = track.withCountry(countrySuggestion)

        return kotlin.Result.success(Result.Success(track))
    }


    data class Params(val socialRegistrationTrack: SocialRegTrack)

    /**
     * Both cases carry the updated track. RegNotRequired is returned before a track id, state,
     * names or country are set.
     */
    sealed class Result {
        data class Success(val socialRegistrationTrack: SocialRegTrack) : Result()
        data class RegNotRequired(val socialRegistrationTrack: SocialRegTrack) : Result()
    }
}
