package com.yandex.passport.internal.helper

import android.content.Context
import android.net.Uri
import com.yandex.passport.api.Uid
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.exception.BackendErrorException
import com.yandex.passport.internal.network.exception.InvalidTokenException
import java.io.IOException
import org.json.JSONException

/**
 * Accepts an authorization in a track for an account of this device (the provider helper names it
 * UrlHelper): the url carries the track ("track_id"), and the account's master token authorizes it
 * on the backend of the account's environment. A url without a track is not allowed.
 */
class AuthorizationInTrackHelper(
    private val context: Context,
    private val clientChooser: PassportEnvironmentClients,
    private val accountsRetriever: ImmediateAccountProvider,
) {

    @Throws(IOException::class, JSONException::class, BackendErrorException::class, InvalidTokenException::class)
    fun isAllowed(uid: Uid, uri: Uri): Boolean {
        val passportUid = PassportUid.fromPassportUid(uid)
        val account = accountsRetriever.getAccounts().findByUid(passportUid) ?: throw AccountNotFoundException(passportUid)
        val trackId = uri.getQueryParameter(TRACK_ID) ?: return false
        clientChooser.getClient(passportUid.environment).authorizeTrack(passportUid, account.masterToken, trackId)
        return true
    }

    private companion object {
        const val TRACK_ID = "track_id"
    }
}
