package com.yandex.passport.internal.usecase

import android.net.Uri
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest
import unnamed.TrackReporter
import java.util.Locale
import kotlinx.coroutines.withContext

/**
 * The address that opens [Params.originalUrl] signed in as the account of [Params.uid]: the backend
 * makes an authorization track for the account's master token and that page
 * ([AuthXTokenRequest]); the address is the track's session page on the passport host the backend
 * names, with the scheme of the environment's frontend.
 *
 * The accounts come from the store as the process's immediate account provider reads them (that
 * provider stays out of the build with the SSO migration it runs first).
 */
internal class GetAuthorizationUrlUseCase(
    private val coroutineScopes: CoroutineScopes,
    private val accountsRetriever: AccountsRetriever,
    private val baseUrlProvider: BaseUrlProvider,
    private val authXTokenRequest: AuthXTokenRequest,
    private val authorizationReporter: TrackReporter? = null,
) {

    data class Params(
        val uid: PassportUid,
        val locale: Locale?,
        val originalUrl: CommonUrl,
        val isExtendedLogging: Boolean?,
    )

    /** The start, the track of a success and the error of a failure go to the authorization reporter. */
    suspend fun load(params: Params): Result<CommonUrl> = withContext(coroutineScopes.io) {
        authorizationReporter?.reportUid(params.uid)
        runCatching {
            val account = accountsRetriever.retrieve().findByUid(params.uid)
                ?: throw AccountNotFoundException(params.uid)
            val environment = params.uid.environment
            val track = authXTokenRequest.invoke(
                AuthXTokenRequest.Params(environment, account.masterToken, params.originalUrl, null)
            ).getOrThrow()
            authorizationReporter?.reportUidWithTrackId(params.uid, track.trackId)
            val frontend = Uri.parse(baseUrlProvider.frontendUrl(environment, null))
            CommonUrl.from(
                Uri.Builder()
                    .scheme(frontend.scheme)
                    .encodedAuthority(track.host)
                    .appendEncodedPath(SESSION_PATH)
                    .appendQueryParameter("track_id", track.trackId)
                    .build()
            )
        }.onFailure { authorizationReporter?.reportErrorWithUid(it.message.toString(), params.uid) }
    }

    private companion object {
        const val SESSION_PATH = "auth/session/"
    }
}
