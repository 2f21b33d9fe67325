package com.yandex.passport.internal.interaction

import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.network.response.UserInfoResponse
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AvailableAuthMethods
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.LiteTrack
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.legacy.NonNullChecks
import com.yandex.passport.legacy.tasks.Task

/**
 * Represents an auth routing interaction responsible for decisions about which auth screen to go
 * based on a [DomikTrack] provided.
 *
 * @param onCanAuthorizeByMagicLink action to be executed when the account can be authorized by
 * a magic link
 * @param onCanAuthorizeBySms action to be executed when the account can be authorized by an SMS code
 * @param onCanAuthorizeByPasswordInstant action to be executed when the track already holds a
 * password and password auth is available
 * @param onCanAuthorizeByLoginRestore action to be executed when it's decided that the step should be
 * skipped and restore by login flow should be started
 * @param onCanAuthorizeShowPassword action to be executed when it's decided that auth routing should
 * stop in order to allow the password display
 * @param onCanRegister execute if it is decided that the (full) registration should take place
 * @param onCanLiteRegister execute if it is decided to start lite registration
 * @param onSocialAuth execute if certain social auth methods are allowed to be shown
 * @param onError if we get an API error or can't make proper decision about the routing
 */
internal class AuthRouterInteraction(

    val clientChooser: PassportEnvironmentClients,
    val loginController: LoginController,
    val flagRepository: FlagResolverChain,
    errors: AuthErrorMapper,
    val onCanAuthorizeByMagicLink: (LiteTrack) -> Unit,
    val onCanAuthorizeBySms: (DomikTrack) -> Unit,
    val onCanAuthorizeByPasswordInstant: (DomikTrack) -> Unit,
    val onCanAuthorizeShowPassword: (DomikTrack) -> Unit,
    val onCanAuthorizeByLoginRestore: (RegTrack) -> Unit,
    val onCanRegister: (DomikTrack) -> Unit,
    val onCanLiteRegister: (DomikTrack) -> Unit,
    val onSocialAuth: (DomikTrack) -> Unit,
    val onError: (DomikTrack, EventError) -> Unit,
) : BaseInteraction() {

    val errors3 = errors

    /**
     * Unlike reportException, this also posts the error to the errors LiveData before calling
     * onError.
     */
    fun reportError(authTrack: DomikTrack, msg: String) {
        val error = EventError(msg)
        errorEvents.postValue(error)
        onError(authTrack, error)
    }

    fun reportException(authTrack: DomikTrack, exception: Throwable) {
        val error = errors3.exceptionToErrorCode(exception)
        onError(authTrack, error)
    }

    /**
     * A null track id makes checkNotNull throw. In startAuth that is caught and reported through
     * reportException.
     */
    fun handleAuthResponse(track: DomikTrack, response: UserInfoResponse) {
        val accounts = response.authMethods
        val newAccounts = accounts.orEmpty()
        var resultTrack = track
            .withTrackId(NonNullChecks.checkNotNull(response.trackId))
            .withAccounts(newAccounts)
            .withAccount(response.accountType)

        // The masked login names the account found (the password screen's title).
        if (response.maskedLogin != null) {
            val maskedLogin = response.maskedLogin!!
            resultTrack = resultTrack.withDisplayName(maskedLogin)
        }
        if (response.magicLinkEmail != null) {
            val magicLinkEmail = response.magicLinkEmail!!
            resultTrack = resultTrack.withMagicLinkEmail(magicLinkEmail)
        }
        if (response.securePhoneNumber != null) {
            val securePhoneNumber = response.securePhoneNumber!!
            resultTrack = resultTrack.withMaskedPhoneNumber(securePhoneNumber)
        }
        // A phone number in the response clears any password held in the track.
        if (response.phoneNumber != null) {
            val phoneNumber = response.phoneNumber
            resultTrack = resultTrack.withPhoneNumber(phoneNumber)
            resultTrack = resultTrack.withPassword(null)
        }

        // A verified response leads to registration, not auth. Lite registration needs a LITE
        // account, a filter that allows lite, and the superlite flag on.
        if (response.canRegister) {
            response.phoneNumber?.let {
                resultTrack = resultTrack.withPassword(null)
            }
            if (resultTrack.accountType === AccountType.LITE &&
                resultTrack.properties.filter.includes(com.yandex.passport.api.AccountType.LITE) &&
                flagRepository.resolve(FeatureFlags.turnSuperliteRegOn)
            ) {
                onCanLiteRegister(resultTrack)
            } else {
                onCanRegister(resultTrack)
            }
            return
        }

        // Only the first server error is reported. An empty list falls through to routing.
        response.errors?.let {
            if (it.isNotEmpty()) {
                reportError(resultTrack, it[0])
                return
            }
        }

        routeByAuthMethods(resultTrack)
    }

    fun startAuth(authTrack: DomikTrack, extra: String? = null) {
        isLoading.postValue(true)
        val task = Task.runInBackground {
            try {
                val environment = authTrack.environment
                val client = clientChooser.getBackendClient(environment)
                val language = authTrack.applicationLanguage ?: client.getSuggestedLanguage(authTrack.trackId)
                val response = loginController.startAuthorization(
                    environment,
                    checkNotNull(authTrack.identifier) { "identifier required" },
                    false,
                    false,
                    language,
                    authTrack.properties.applicationPackageName,
                    authTrack.properties.applicationVersion,
                    extra
                )
                // The track passed on carries the resolved language, not the one it arrived with.
                handleAuthResponse(authTrack.withLanguage(language), response)
            } catch (ex: Exception) {
                reportException(authTrack, ex)
            } finally {
                // The loading flag is cleared on every path, including errors.
                isLoading.postValue(false)
            }
        }

        addCanceller(task)
    }

    /**
     * The checks run in order and the first match wins. Reordering them changes which screen a
     * given set of methods leads to.
     */
    fun routeByAuthMethods(track: DomikTrack) {
        val authMethods = AvailableAuthMethods(track, flagRepository)
        if ((track.password != null) && authMethods.contains(AuthMethod.PASSWORD)) {
            onCanAuthorizeByPasswordInstant(track)
            return
        }

        if (authMethods.contains(AuthMethod.PASSWORD) || authMethods.contains(AuthMethod.OTP)) {
            onCanAuthorizeShowPassword(track)
            return
        }

        // Magic link and SMS together also go to the password screen, not to either method alone.
        if ((authMethods.contains(AuthMethod.MAGIC_LINK) &&
                    authMethods.contains(AuthMethod.SMS_CODE))
        ) {
            onCanAuthorizeShowPassword(track)
            return
        }

        // This must come before the empty-methods check below. Otherwise a LITE account with a
        // phone number would get "lite overheat email".
        if (track.phoneNumber != null &&
            authMethods.isEmpty &&
            track.accountType === AccountType.LITE
        ) {
            // The phone number is dropped from the track that starts restore by login.
            onCanAuthorizeByLoginRestore(RegTrack.from(track, RegTrack.RegOrigin.NEOPHONISH_RESTORE).withPhoneNumber(null))
            return
        }

        if (authMethods.contains(AuthMethod.MAGIC_LINK)) {
            onCanAuthorizeByMagicLink(LiteTrack.fromAuthTrack(track))
            return
        }

        if (authMethods.contains(AuthMethod.SMS_CODE)) {
            onCanAuthorizeBySms(track)
            return
        }

        if (authMethods.findFirstReady() != null) {
            onSocialAuth(track)
            return
        }

        // No methods at all: LITE accounts get a distinct message from other account types.
        if (authMethods.isEmpty) {
            if (track.accountType === AccountType.LITE) {
                reportError(track, "lite overheat email")
                return
            }
            reportError(track, "no auth methods")
            return
        }

        // Reached when there are methods but none match and no social method is ready. This error
        // goes only to onError, not to the errors LiveData.
        onError(track, EventError("unknown error"))
    }
}
