/*
 * Sends device-code and track requests to the backend for accounts held on the device. The methods
 * that act for an existing account first look it up by uid in the provider's current account list
 * and throw AccountNotFoundException if it is absent. They then pick the backend client for the
 * uid's environment. The class keeps no state beyond its two injected collaborators.
 */
package com.yandex.passport.internal.helper

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.ApiErrorException
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.client.PassportEnvironmentClients

internal class AccountRequestHelper(
    private val clientChooser: PassportEnvironmentClients,
    private val accountsRetriever: ImmediateAccountProvider,
) {

    fun submitUserCode(uid: PassportUid, userCode: String) {
        val masterAccount = accountsRetriever.getAccounts().findAccount(uid)
            ?: throw AccountNotFoundException(uid)

        val client = clientChooser.getBackendClient(uid.environment)
        // Both submissions use the same client and the same user code, with the device-code call
        // first. If that first call throws, the auth-code submission is never reached.
        client.submitDeviceCode(
            clientId = masterAccount.environment,
            deviceCode = userCode
        )

        client.submitDeviceAuthCode(
            clientId = masterAccount.environment,
            userCode = userCode
        )
    }

    /**
     * No account lookup happens here, so this works before any account exists. A null deviceName
     * is passed straight through as device_id.
     */
    fun createDeviceCode(environment: Environment, deviceName: String?, clientBound: Boolean): DeviceCode {
        return clientChooser.getBackendClient(environment)
            .getDeviceCode(
                device_id = deviceName,
                is_secure = clientBound,
            )
    }

    fun linkTrackToAccount(uid: PassportUid, trackId: String) {
        val masterAccount = accountsRetriever.getAccounts().findAccount(uid)
            ?: throw AccountNotFoundException(uid)

        // Accounts whose primary alias type is 12 or 10 are rejected with ApiErrorException before
        // any backend client is chosen or request sent.
        if (masterAccount.primaryAliasType == 12 ||
            masterAccount.primaryAliasType == 10
        ) {
            throw ApiErrorException("Unsupported account type: " + masterAccount.primaryAliasType)
        }

        val client = clientChooser.getBackendClient(uid.environment)

        // The found account's master token authorizes the track for that uid.
        client.authorizeTrack(
            uid = uid,
            masterToken = masterAccount.masterToken,
            trackId = trackId
        )
    }
}
