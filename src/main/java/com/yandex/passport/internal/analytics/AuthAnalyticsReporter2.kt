/*
 * Turns authentication, account, remote-call, Smart Lock, push and diagnostics occurrences into
 * analytics events. Each report method builds a fresh map of string parameters from its arguments
 * and hands it, with an AnalyticsEvent constant, to the single AnalyticsTracker given to the
 * constructor. Every report method makes exactly one call on that tracker: trackEvent,
 * trackEventImmediately, trackError, reportError, setUserInfo or clearUserInfo. Beyond the tracker
 * the class keeps no mutable state, so the methods may be called in any order. The companion maps
 * turn account-selection modes and provider codes into the short names sent as parameter values.
 * Numbers and booleans are flattened with toString and throwables with Log.getStackTraceString,
 * while tokens are cut to their first half or passed through StringMasker before they are added.
 */
package com.yandex.passport.internal.analytics

import android.content.ComponentName
import android.text.TextUtils
import android.util.Log
import com.yandex.passport.api.AccountSelectionMode
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter
import com.yandex.passport.internal.core.announcing.Announcement
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.push.SuspiciousEnterPush
import com.yandex.passport.internal.push.WebScenarioPush
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.authsdk.AuthSdkProperties
import com.yandex.passport.internal.ui.social.gimap.GimapError
import com.yandex.passport.internal.ui.social.gimap.MailProvider
import com.yandex.passport.internal.util.StringMasker
import java.io.IOException

class AuthAnalyticsReporter2(
    val appAnalyticsTracker: AnalyticsTracker,
) {
    companion object {

        /**
         * Only these two selection modes have names; reportAutoLoginResult stores null under
         * autologinMode for any mode not listed here, which is why its map allows null values.
         */
        private val modeNames = mapOf(
            AccountSelectionMode.EXACTLY_ONE_ACCOUNT to "OneAccount",
            AccountSelectionMode.ONE_OR_MORE_ACCOUNT to "OneOrMoreAccounts",
        )

        /**
         * Keys are provider codes read from accounts; all but "gg" map to themselves, and "gg"
         * becomes "g". Read by mapProviderName and by reportAuthSuccess for alias type 6.
         */
        val socialProviderNames: Map<String, String> = mapOf(
            "fb" to "fb",
            "gg" to "g",
            "vk" to "vk",
            "ok" to "ok",
            "tw" to "tw",
            "mr" to "mr"
        )

        /**
         * Mail-side names for codes of the same kind; a code can name differently here, e.g. "gg"
         * gives "gmail" and "mr" gives "mail", against "g" and "mr" in the social map. The
         * explicit "other" key makes an "other" code yield "other" directly, the same value the
         * fallbacks produce.
         */
        val mailProviderNames: Map<String, String> = mapOf(
            "ms" to "ms",
            "gg" to "gmail",
            "mr" to "mail",
            "yh" to "yahoo",
            "ra" to "rambler",
            "other" to "other"
        )

        /** Maps a provider code to its analytics name, falling back to "other" for unknown codes. */
        fun mapProviderName(providerCode: String, isMailish: Boolean): String {
            // isMailish picks the map, so one code can give two names: mapProviderName("gg", true)
            // is "gmail", while mapProviderName("gg", false) is "g".
            val names = if (isMailish) mailProviderNames else socialProviderNames
            // The containsKey check guarantees the !! below meets a stored value, since neither
            // map holds nulls; an unknown code such as "xx" returns "other" from either map.
            return if (names.containsKey(providerCode)) {
                names[providerCode]!!
            } else {
                "other"
            }
        }
    }

    /**
     * Outcome of an auto-login attempt; analyticsName is the text put under "result" by
     * reportAutoLoginResult.
     */
    enum class AnalyticsResult(val analyticsName: String) {
        SUCCESS("success"),
        FAIL("fail"),
        EMPTY("empty")
    }

    /**
     * Sends STARTED with an empty map; the ArrayMap and emptyMap forms used across this class both
     * deliver an event with no parameters.
     */
    fun reportDiagnosticsStarted() {
        val map: MutableMap<String, String> = androidx.collection.ArrayMap()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Diagnostics.STARTED, map)
    }

    fun reportAutoLoginResult(mode: AccountSelectionMode, result: AnalyticsResult) {
        val map: MutableMap<String, String?> = androidx.collection.ArrayMap()
        // EXACTLY_ONE_ACCOUNT gives "OneAccount" and ONE_OR_MORE_ACCOUNT gives
        // "OneOrMoreAccounts"; any other mode stores null under this key.
        map["autologinMode"] = modeNames[mode]
        map["result"] = result.analyticsName
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.AutoLogin.RESULT, map)
    }

    fun reportNetworkRequest() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Network.REQUEST, androidx.collection.ArrayMap<String, String>())
    }

    fun reportAutoLoginStarted() {
        val map = androidx.collection.ArrayMap<String, String>()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.AutoLogin.STARTED, map)
    }

    fun reportAccountFlags(
        uid: Long,
        hasClientToken: Boolean,
        hasPaymentArguments: Boolean,
        isYandexoid: Boolean
    ) {
        val map = androidx.collection.ArrayMap<String, String>()
        // All four values are sent as text: uid 42 with a client token and no payment arguments
        // gives uid "42", clientTokenIsNotNullNorEmpty "true" and has_payment_arguments "false".
        map["uid"] = uid.toString()
        map["clientTokenIsNotNullNorEmpty"] = hasClientToken.toString()
        map["has_payment_arguments"] = hasPaymentArguments.toString()
        map["is_yandexoid"] = isYandexoid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.ACCOUNT_FLAGS, map)
    }

    fun reportAutoLoginError(errorCode: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        // errorCode is sent as given under error; reportFingerprintError uses the same key for
        // Fingerprint.ERROR.
        map["error"] = errorCode
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.AutoLogin.ERROR, map)
    }

    fun reportAccountAction(from: String, uid: Long, accountAction: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["from"] = from
        // java.lang.Long.toString gives the same decimal text as the uid.toString() calls
        // elsewhere, e.g. 123 becomes "123".
        map["uid"] = java.lang.Long.toString(uid)
        map["account_action"] = accountAction
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.ACCOUNT_ACTION, map)
    }

    /** The phone binding screen sent its number. */
    fun reportBindPhoneSubmit() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.BindPhone.SUBMIT, emptyMap())
    }

    /** The dialog of an account that must sign in again was shown. */
    fun reportScreenOpened() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.AccountNotAuthorized.SHOWN, emptyMap())
    }

    /** That dialog's user went on to sign in. */
    fun reportAuthorizationStarted() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.AccountNotAuthorized.AUTH_STARTED, emptyMap())
    }

    /** That dialog was closed without signing in. */
    fun reportCancelled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.AccountNotAuthorized.CANCELLED, emptyMap())
    }

    /**
     * The auto-login dialog shown, closed and cancelled reports send no parameters; only their
     * AutoLogin constants tell them apart.
     */
    fun reportAutoLoginDialogShown() {
        val map = androidx.collection.ArrayMap<String, String>()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.AutoLogin.DIALOG_SHOWN, map)
    }

    /** A client token of the legacy token database was moved to the client token store. */
    fun reportLegacyClientTokenMigrated() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.ClientTokenRequest.LEGACY_MIGRATED, emptyMap())
    }

    /**
     * Success of the SendAuthToTrack group with no parameters; reportError below sends the
     * matching ERROR constant.
     */
    fun reportSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SendAuthToTrack.SUCCESS, emptyMap())
    }

    fun reportError(error: Throwable) {
        // trackError receives the throwable itself rather than a string map, so turning it into
        // text is left to the tracker.
        appAnalyticsTracker.trackError(AnalyticsEvent.SendAuthToTrack.ERROR, error)
    }

    fun reportSecureAcceptShown() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SecureAccept.SHOWN, emptyMap())
    }

    fun reportSecureAcceptCancelled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SecureAccept.CANCELLED, emptyMap())
    }

    /**
     * The created, upgraded and downgraded local-schema reports carry no parameters, so the event
     * constant alone distinguishes them.
     */
    fun reportLocalSchemaEvent() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Common.LocalSchema.CREATED, emptyMap())
    }

    fun reportAutoLoginDialogClosed() {
        val map = androidx.collection.ArrayMap<String, String>()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.AutoLogin.DIALOG_CLOSED, map)
    }

    fun reportLocalSchemaUpgraded() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Common.LocalSchema.UPGRADED, emptyMap())
    }

    fun reportAutoLoginCancelled() {
        val map = androidx.collection.ArrayMap<String, String>()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.AutoLogin.CANCELLED, map)
    }

    fun reportLocalSchemaDowngraded() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Common.LocalSchema.DOWNGRADED, emptyMap())
    }

    /**
     * Reports how many accounts there were and which uids could not be restored, under the
     * caller-given from label.
     */
    fun reportRestorationFailed(from: String, accountsNum: Int, restorationFailedUids: Set<String>) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["from"] = from
        map["accounts_num"] = accountsNum.toString()
        // An empty set is sent as "none"; otherwise the uids are joined with ", " in the set's
        // iteration order, e.g. {"7", "9"} gives "7, 9".
        map["restoration_failed_uids"] =
            if (restorationFailedUids.isEmpty()) "none" else TextUtils.join(", ", restorationFailedUids)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.RESTORATION_FAILED, map)
    }

    fun reportExceptionMessage(e: Throwable) {
        val map = androidx.collection.ArrayMap<String, String>()
        val localizedMessage = e.localizedMessage
        // A throwable without a localized message sends "" rather than leaving the key out, so
        // every EXCEPTION event from here carries message.
        map["message"] = if (localizedMessage == null) "" else localizedMessage
        // Log.getStackTraceString puts the stack trace text under error next to the short message.
        map["error"] = Log.getStackTraceString(e)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Failure.EXCEPTION, map)
    }

    fun reportFingerprintError(errorCode: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["error"] = errorCode
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Fingerprint.ERROR, map)
    }

    /**
     * Failure.RECOVERED is sent with an empty map, pairing with the EXCEPTION event of
     * reportExceptionMessage.
     */
    fun reportFailureRecovered() {
        val map = androidx.collection.ArrayMap<String, String>()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Failure.RECOVERED, map)
    }

    /**
     * Fingerprint success carries no parameters; only the error report adds a code.
     */
    fun reportFingerprintSuccess() {
        val map = androidx.collection.ArrayMap<String, String>()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Fingerprint.SUCCESS, map)
    }

    /**
     * The retrieve-failed and delete-failed Smart Lock reports send only the caller's message;
     * their success and cancel counterparts send empty maps.
     */
    fun reportSmartLockRetrieveFailed(message: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["message"] = message
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.SmartLock.RETRIEVE_FAILED, map)
    }

    fun reportMailProvider(mailProvider: MailProvider) {
        // Only the raw provider code is sent; mapProviderName is not applied here, so the value is
        // the code itself.
        val providerCode = mailProvider.providerCode
        val map = androidx.collection.ArrayMap<String, String>()
        map["provider_code"] = providerCode
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.Social.Gimap.MAIL_PROVIDER, map)
    }

    fun reportSmartLockRetrieveSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.SmartLock.RETRIEVE_SUCCESS, androidx.collection.ArrayMap<String, String>())
    }

    /**
     * Reports one account's status, sending token material only in part and optional fields only
     * when they carry a value.
     */
    fun reportAccountStatus(
        accountName: String,
        status: String,
        reason: AnalyticsEvent.Reason,
        masterToken: String?,
        clientToken: ClientToken?,
        maxTimestamp: Long,
        displayName: String?
    ) {
        // The map allows null values because displayName is still typed String? after the
        // TextUtils check below.
        val map: MutableMap<String, String?> = androidx.collection.ArrayMap()
        map["account_name"] = accountName
        map["status"] = status
        map["reason"] = reason.value
        // TextUtils.isEmpty treats null and "" alike, so display_name is added only for a
        // non-empty name.
        if (!TextUtils.isEmpty(displayName)) {
            map["display_name"] = displayName
        }
        if (!TextUtils.isEmpty(masterToken)) {
            // Only the first half of the master token is sent; integer division rounds down, so a
            // 9-character token sends 4 characters and a 1-character token sends an empty string.
            val half = masterToken!!.substring(0, masterToken.length / 2)
            map["master_token"] = half
        }
        // client_id is sent whole, while the token value is halved the same way as the master
        // token, e.g. 10 characters send the first 5.
        if (clientToken != null) {
            map["client_id"] = clientToken.clientId
            val value = clientToken.value
            val half = value.substring(0, value.length / 2)
            map["client_token"] = half
        }
        // A zero or negative timestamp leaves max_timestamp out entirely.
        if (maxTimestamp > 0) {
            map["max_timestamp"] = maxTimestamp.toString()
        }
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.ACCOUNT_STATUS, map)
    }

    fun reportSmartLockRetrieveCancelled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.SmartLock.RETRIEVE_CANCELLED, androidx.collection.ArrayMap<String, String>())
    }

    /**
     * Sends no event: a non-null account passes its uid value and first name to setUserInfo, and
     * null calls clearUserInfo.
     */
    fun reportAuthAccount(masterAccount: MasterAccount?) {
        if (masterAccount != null) {
            val uid = masterAccount.uid.value
            appAnalyticsTracker.setUserInfo(uid, masterAccount.firstName)
        } else {
            appAnalyticsTracker.clearUserInfo()
        }
    }

    fun reportSmartLockDeleteFailed(message: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["message"] = message
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.SmartLock.DELETE_FAILED, map)
    }

    fun reportTryCount(tryCount: Int) {
        val map = androidx.collection.ArrayMap<String, String>()
        // The count goes out as decimal text, e.g. 3 gives "3"; reportTryFailed uses the same try
        // key for TRY_FAILED.
        map["try"] = tryCount.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.TRY, map)
    }

    fun reportSmartLockDeleteSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.SmartLock.DELETE_SUCCESS, androidx.collection.ArrayMap<String, String>())
    }

    fun reportTryFailed(tryCount: Int) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["try"] = tryCount.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.TRY_FAILED, map)
    }

    fun reportDebugStarted() {
        val map = androidx.collection.ArrayMap<String, String>()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.STARTED, map)
    }

    /**
     * e defaults to null; without it the event has only message, with it error also holds the
     * exception's stack trace.
     */
    fun reportSmartLockSaveFailed(message: String, e: Exception? = null) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["message"] = message
        if (e != null) {
            map["error"] = Log.getStackTraceString(e)
        }
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.SmartLock.SAVE_FAILED, map)
    }

    fun reportCallingActivity(name: ComponentName?) {
        val map = androidx.collection.ArrayMap<String, String>()
        // A null component is sent as the text "null"; otherwise toShortString gives the braced
        // package/class form.
        map["calling_activity"] = if (name != null) name.toShortString() else "null"
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.CALLING_ACTIVITY, map)
    }

    /**
     * Stack trace only, under Debug.ERROR; there is no message key, unlike reportExceptionMessage.
     */
    fun reportExceptionStack(e: Exception) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["error"] = Log.getStackTraceString(e)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.ERROR, map)
    }

    fun reportSmartLockSaveSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.SmartLock.SAVE_SUCCESS, androidx.collection.ArrayMap<String, String>())
    }

    /** A Smart Lock save ended (the saver's onAuthFinished): saved, or failed with [message]. */
    fun reportSmartLockSaveResult(saved: Boolean, message: String) {
        // A failed save passes only the message, so its SAVE_FAILED event has no error key.
        if (saved) reportSmartLockSaveSuccess() else reportSmartLockSaveFailed(message)
    }

    /**
     * Sends the old and new encrypted and decrypted master-token values from a re-encryption, each
     * passed through StringMasker.maskHalf, which accepts the nullable strings given here.
     */
    fun reportMaskedCredentials(
        encryptedOld: String?, oldDecrypted: MasterTokenEncrypter.DecryptionResult,
        encryptedNew: String?, decryptedNew: String?
    ) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["masked_old_encrypted"] = StringMasker.maskHalf(encryptedOld)
        map["masked_old_decrypted"] = StringMasker.maskHalf(oldDecrypted.decrypted)
        map["masked_new_encrypted"] = StringMasker.maskHalf(encryptedNew)
        map["masked_new_decrypted"] = StringMasker.maskHalf(decryptedNew)
        // Only when decrypting the old value failed is old_decrypt_error added with that error's
        // stack trace; otherwise the four masked values are all that is sent.
        if (oldDecrypted.error != null) {
            map["old_decrypt_error"] = Log.getStackTraceString(oldDecrypted.error)
        }
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.MASTER_TOKEN_REENCRYPTED, map)
    }

    fun reportRemoteError(throwable: Throwable, remotePackageName: String) {
        // Delegates with Remote.ERROR; reportRemoteThrowable does the same with Remote.FAILURE, so
        // both send remote_package_name and error.
        reportRemoteExceptionWithType(throwable, remotePackageName, AnalyticsEvent.Remote.ERROR)
    }

    fun reportStackTrace() {
        val map: MutableMap<String, String> = androidx.collection.ArrayMap()
        // A fresh Exception is created only to capture the call stack at this point, so the trace
        // shows the path that led to reportStackTrace.
        map["error"] = Log.getStackTraceString(Exception())
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.STACK_TRACE, map)
    }

    /**
     * uid as decimal text under Remote.UID_RECEIVED.
     */
    fun reportUidOnly(uid: Long) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Remote.UID_RECEIVED, map)
    }

    /**
     * The fragment state text goes under message and the flag under success as "true" or "false".
     */
    fun reportFragmentState(success: Boolean, fragmentState: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["message"] = fragmentState
        map["success"] = success.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.FRAGMENT_STATE, map)
    }

    /** A back-stack screen was asked to show its top fragment while its stack was empty. */
    fun reportBackStackEmpty() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.BACK_STACK_EMPTY, androidx.collection.ArrayMap<String, String>())
    }

    /**
     * Shared body for remote throwables: the caller picks the Remote constant, and the map always
     * has remote_package_name and the stack trace under error.
     */
    fun reportRemoteExceptionWithType(
        e: Throwable,
        remotePackageName: String,
        type: AnalyticsEvent.Remote
    ) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["remote_package_name"] = remotePackageName
        map["error"] = Log.getStackTraceString(e)
        appAnalyticsTracker.trackEvent(type, map)
    }

    fun reportDebugMessage(message: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["message"] = message
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.MESSAGE, map)
    }

    /**
     * Shared body for the remote lifecycle reports: call started and finished, access granted and
     * denied, bind started and finished, and unbound each send only remote_package_name under
     * their own Remote constant.
     */
    fun reportRemotePackage(remotePackageName: String, type: AnalyticsEvent.Remote) {
        val map: MutableMap<String, String> = androidx.collection.ArrayMap()
        map["remote_package_name"] = remotePackageName
        appAnalyticsTracker.trackEvent(type, map)
    }

    fun reportDebugFinished() {
        val map = androidx.collection.ArrayMap<String, String>()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.FINISHED, map)
    }

    fun reportRemoteCallStarted(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.CALL_STARTED)
    }

    fun reportUid(uid: PassportUid?) {
        val map = androidx.collection.ArrayMap<String, String>()
        // A null uid still sends CURRENT_ACCOUNT, just with no uid key.
        if (uid != null) {
            map["uid"] = uid.value.toString()
        }
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.CURRENT_ACCOUNT, map)
    }

    fun reportRemoteCallFinished(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.CALL_FINISHED)
    }

    /**
     * Reports the outcome of an external step for one uid, copying the caller's analytics entries
     * under prefixed keys.
     */
    fun reportExternalResult(uid: PassportUid, externalAnalyticsMap: Map<String, String>, e: Exception?) {
        val map: MutableMap<String, String?> = androidx.collection.ArrayMap()
        map["uid"] = uid.value.toString()
        for (entry in externalAnalyticsMap.entries) {
            val key: String = entry.key
            val value: String = entry.value
            // Each external key gets the prefix, e.g. "source" becomes "external_source", so
            // external entries can never overwrite uid, success or error.
            map["external_$key"] = value
        }
        // success is "1" when there is no exception; otherwise it is "0" and error holds
        // e.message, which may be null, hence the nullable value type.
        if (e == null) {
            map["success"] = "1"
        } else {
            map["success"] = "0"
            map["error"] = e.message
        }
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.EXTERNAL_RESULT, map)
    }

    fun reportRemoteCallError(remotePackageName: String, e: Exception) {
        // Builds the same two keys as reportRemoteExceptionWithType, but with the event fixed to
        // Remote.CALL_ERROR.
        val map = androidx.collection.ArrayMap<String, String>()
        map["remote_package_name"] = remotePackageName
        map["error"] = Log.getStackTraceString(e)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Remote.CALL_ERROR, map)
    }

    fun reportAuthFrom(analyticsFromValue: AnalyticsFromValue, uid: Long) {
        val map = androidx.collection.ArrayMap<String, String>()
        // from and fromLoginSDK come straight from analyticsFromValue, while success is always
        // "1".
        map["from"] = analyticsFromValue.fromValue
        map["fromLoginSDK"] = analyticsFromValue.fromLoginSdk
        map["success"] = "1"
        map["uid"] = java.lang.Long.toString(uid)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.AUTH_FROM, map)
    }

    fun reportSessionDuration(duration: Long, sessionHash: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        // duration and the session hash are sent as given; reportSessionAccounts pairs the same
        // hash with an account count.
        map["duration"] = duration.toString()
        map["session_hash"] = sessionHash
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Remote.SESSION_DURATION, map)
    }

    fun reportGimapShown() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.Social.Gimap.SHOWN, androidx.collection.ArrayMap<String, String>())
    }

    fun reportRemoteAccessGranted(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.ACCESS_GRANTED)
    }

    fun reportGimapError(gimapError: GimapError) {
        val map = androidx.collection.ArrayMap<String, String>()
        // Only the error's message text is sent, not a stack trace.
        map["error"] = gimapError.errorMessage
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.Social.Gimap.ERROR, map)
    }

    fun reportRemoteAccessDenied(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.ACCESS_DENIED)
    }

    fun reportAccountCounts(accountsNum: Int, systemAccountsNum: Int) {
        val map = androidx.collection.ArrayMap<String, String>()
        // Both counts are sent as decimal text; reportAccountCountsTimeout adds the timeout value
        // under the same two keys.
        map["accounts_num"] = accountsNum.toString()
        map["system_accounts_num"] = systemAccountsNum.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.ACCOUNTS_COUNT, map)
    }

    fun reportMailError(throwable: Throwable) {
        val map = androidx.collection.ArrayMap<String, String>()
        // Stack trace of a mail login exception; reportMailErrorMessage sends plain text under the
        // same error key but with Gimap.ERROR_MESSAGE.
        map["error"] = Log.getStackTraceString(throwable)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.Social.Gimap.EXCEPTION, map)
    }

    fun reportSessionAccounts(sessionHash: String, accountsNum: Int) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["session_hash"] = sessionHash
        map["accounts_num"] = accountsNum.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Remote.SESSION_ACCOUNTS, map)
    }

    fun reportAccountCountsTimeout(accountsNum: Int, systemAccountsNum: Int, timeout: Long) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["accounts_num"] = accountsNum.toString()
        map["system_accounts_num"] = systemAccountsNum.toString()
        map["timeout"] = timeout.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.ACCOUNTS_COUNT_TIMEOUT, map)
    }

    fun reportMailErrorMessage(errorMessage: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["error"] = errorMessage
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.Social.Gimap.ERROR_MESSAGE, map)
    }

    fun reportRemoteThrowable(throwable: Throwable, remotePackageName: String) {
        reportRemoteExceptionWithType(throwable, remotePackageName, AnalyticsEvent.Remote.FAILURE)
    }

    /**
     * ACCOUNT_ADDED; the updated, removed, restored and corrupted reports send the same single uid
     * key under their own Debug constants.
     */
    fun reportUidEvent(uid: Long) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.ACCOUNT_ADDED, map)
    }

    fun reportReloginFlag(relogin: Boolean) {
        val map = androidx.collection.ArrayMap<String, String>()
        // The relogin flag as "true" or "false" with Gimap.LOGIN_STARTED; reportMasterUid sends
        // LOGIN_SUCCESS with the account's uid.
        map["relogin"] = relogin.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.Social.Gimap.LOGIN_STARTED, map)
    }

    fun reportRemoteSourceResults(remotePackageName: String, source: String,
                                  results: Map<String, String>) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["remote_package_name"] = remotePackageName
        map["source"] = source
        // results is added last, so an entry named remote_package_name or source replaces the
        // value set above.
        map.putAll(results)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Remote.SOURCE_RESULTS, map)
    }

    fun reportAccountUpdated(uid: Long) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.ACCOUNT_UPDATED, map)
    }

    fun reportMasterUid(masterAccount: MasterAccount) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["uid"] = masterAccount.uid.value.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.Social.Gimap.LOGIN_SUCCESS, map)
    }

    fun reportRemoteBindStarted(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.BIND_STARTED)
    }

    fun reportAccountRemoved(uid: Long) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.ACCOUNT_REMOVED, map)
    }

    fun reportErrorCodeMessage(from: String, errorCode: Int, errorMessage: String?) {
        val map: MutableMap<String, String?> = androidx.collection.ArrayMap()
        map["from"] = from
        // errorMessage is interpolated as is: code 500 with a null message gives "Error code =
        // 500; error message = null".
        map["error"] = "Error code = $errorCode; error message = $errorMessage"
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Network.CONNECTION_ERROR, map)
    }

    fun reportRemoteBindFinished(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.BIND_FINISHED)
    }

    fun reportUidException(uid: Long, ex: Exception) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["uid"] = uid.toString()
        // A failed removal adds the stack trace next to the uid.
        map["error"] = Log.getStackTraceString(ex)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.ACCOUNT_REMOVE_FAILED, map)
    }

    fun logException(e: Exception) {
        // Passes the exception to the tracker's reportError with no event constant or parameter
        // map.
        appAnalyticsTracker.reportError(e)
    }

    fun reportRemoteUnbound(remotePackageName: String) {
        reportRemotePackage(remotePackageName, AnalyticsEvent.Remote.UNBOUND)
    }

    fun reportSyncStarted() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Sync.STARTED, androidx.collection.ArrayMap<String, String>())
    }

    fun reportAuthenticatorFingerprint(authenticatorPackageName: String, fingerprint: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        // The authenticator's package name and fingerprint text are sent unchanged.
        map["package"] = authenticatorPackageName
        map["fingerprint"] = fingerprint
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.AUTHENTICATOR_FINGERPRINT, map)
    }

    fun reportSuspiciousPushReceived(suspiciousEnterPush: SuspiciousEnterPush) {
        // The suspicious-enter received, shown, dismissed, password-change and error reports all
        // send push_id and uid; only the error report adds a stack trace.
        val map = androidx.collection.ArrayMap<String, String>()
        map["push_id"] = suspiciousEnterPush.pushId
        map["uid"] = suspiciousEnterPush.uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SuspiciousEnter.PUSH_RECEIVED, map)
    }

    fun reportSyncFinished() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Sync.FINISHED, androidx.collection.ArrayMap<String, String>())
    }

    fun reportDebugReset() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.RESET, androidx.collection.ArrayMap<String, String>())
    }

    fun reportSuspiciousPushShown(suspiciousEnterPush: SuspiciousEnterPush) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["push_id"] = suspiciousEnterPush.pushId
        map["uid"] = suspiciousEnterPush.uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SuspiciousEnter.PUSH_SHOWN, map)
    }

    fun reportSyncFailed() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Sync.FAILED, androidx.collection.ArrayMap<String, String>())
    }

    fun reportBackupRestored(success: Boolean) {
        val map = androidx.collection.ArrayMap<String, String>()
        // success is sent as "true" or "false"; reportBackupSaved does the same for Backup.SAVED.
        map["success"] = success.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Backup.RESTORED, map)
    }

    fun reportSuspiciousPushError(suspiciousEnterPush: SuspiciousEnterPush, e: Throwable) {
        val map: MutableMap<String, String?> = androidx.collection.ArrayMap()
        map["push_id"] = suspiciousEnterPush.pushId
        map["uid"] = suspiciousEnterPush.uid.toString()
        map["error"] = Log.getStackTraceString(e)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SuspiciousEnter.ERROR, map)
    }

    fun reportAccountRestored(uid: Long) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.ACCOUNT_RESTORED, map)
    }

    fun reportBackupSaved(success: Boolean) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["success"] = success.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Backup.SAVED, map)
    }

    fun reportSuspiciousPushPasswordChange(suspiciousEnterPush: SuspiciousEnterPush) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["push_id"] = suspiciousEnterPush.pushId
        map["uid"] = suspiciousEnterPush.uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SuspiciousEnter.CHANGE_PASSWORD, map)
    }

    fun reportUidMap(account: MasterAccount) {
        // Only the removed account's uid is sent, here collected in a HashMap rather than an
        // ArrayMap.
        val map: MutableMap<String, String> = HashMap<String, String>()
        map["uid"] = account.uid.value.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.AccountRemoval.REMOVED, map)
    }

    fun reportAuthSdkShown(clientId: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        // The client id goes under the key reporter, as in the accepted and declined Auth SDK
        // reports.
        map["reporter"] = clientId
        appAnalyticsTracker.trackEvent(AnalyticsEvent.AuthSdk.SHOWN, map)
    }

    fun reportSuspiciousPushDismissed(suspiciousEnterPush: SuspiciousEnterPush) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["push_id"] = suspiciousEnterPush.pushId
        map["uid"] = suspiciousEnterPush.uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.SuspiciousEnter.DISMISSED, map)
    }

    fun reportInfo(info: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        // The info text goes under the key "a".
        map["a"] = info
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Trace.INFO, map)
    }

    fun reportAuthSdkLogin(properties: AuthSdkProperties) {
        val map = androidx.collection.ArrayMap<String, String>()
        // subtype and fromLoginSDK are constant here; reporter, caller_app_id and
        // caller_fingerprint come from the Auth SDK properties.
        map["subtype"] = "login"
        map["fromLoginSDK"] = "true"
        map["reporter"] = properties.clientId
        map["caller_app_id"] = properties.callerAppId
        map["caller_fingerprint"] = properties.callerFingerprint
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.AUTH_SDK_LOGIN, map)
    }

    fun reportResponseCode(responseCode: Int) {
        // Uses a read-only mapOf with one entry, e.g. 401 sends response_code "401".
        appAnalyticsTracker.trackEvent(
            AnalyticsEvent.Network.RESPONSE_CODE,
            mapOf("response_code" to responseCode.toString())
        )
    }

    fun reportAccountCorrupted(uid: Long) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["uid"] = uid.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Debug.ACCOUNT_CORRUPTED, map)
    }

    fun reportAuthSdkAccepted(clientId: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["reporter"] = clientId
        appAnalyticsTracker.trackEvent(AnalyticsEvent.AuthSdk.ACCEPTED, map)
    }

    fun reportErrorNoTag(ex: Exception) {
        // trackError pairs the exception with Network.ERROR; reportReporterError does the same
        // with AuthSdk.ERROR.
        appAnalyticsTracker.trackError(AnalyticsEvent.Network.ERROR, ex)
    }

    fun reportAccountState(
        accountsNum: Int,
        currentUid: Long,
        currentAccountState: String,
        hasClientAndMasterToken: Boolean,
        isForeground: Boolean
    ) {
        val map: MutableMap<String, String> = androidx.collection.ArrayMap()

        map["accounts_num"] = accountsNum.toString()
        // Only the sign of currentUid is sent: any positive uid gives "true", while 0 or a
        // negative value gives "false".
        map["hasCurrentAccount"] = (currentUid > 0).toString()
        // hasMasterToken receives the currentAccountState text unchanged.
        map["hasMasterToken"] = currentAccountState
        map["hasClientAndMasterToken"] = hasClientAndMasterToken.toString()
        map["isForeground"] = isForeground.toString()
        // This and reportAnnouncementSent are the only methods here that use trackEventImmediately
        // instead of trackEvent.
        appAnalyticsTracker.trackEventImmediately(AnalyticsEvent.Accounts.ACCOUNT_STATE, map)
    }

    fun reportReporterError(ex: Exception) {
        appAnalyticsTracker.trackError(AnalyticsEvent.AuthSdk.ERROR, ex)
    }

    fun reportThrowableMessage(throwable: Throwable) {
        val map: MutableMap<String, String?> = androidx.collection.ArrayMap<String, String?>()
        // Stack traces of I/O failures are not reported, only their messages.
        if (throwable !is IOException) {
            map["error"] = Log.getStackTraceString(throwable)
        }
        // message is sent for every throwable and may be null, which the nullable map type allows.
        map["message"] = throwable.message
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Network.EXCEPTION, map)
    }

    fun reportAnnouncement(announcement: Announcement) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["action"] = announcement.action
        val sender = announcement.sender
        // sender and reason are added only when non-null, and speed only when above zero, so a
        // speed of 0 omits the key.
        if (sender != null) {
            map["sender"] = sender
        }
        val reason = announcement.reason
        if (reason != null) {
            map["reason"] = reason
        }
        val speed = announcement.speed
        if (speed > 0) {
            map["speed"] = speed.toString()
        }
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Accounts.ANNOUNCEMENT_RECEIVED, map)
    }

    fun reportAuthSdkDeclined(clientId: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["reporter"] = clientId
        appAnalyticsTracker.trackEvent(AnalyticsEvent.AuthSdk.DECLINED, map)
    }

    /**
     * The flow opened, closed, success, failed, cancelled and restarted reports carry no
     * parameters.
     */
    fun reportFlowOpened() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Flow.OPENED, emptyMap())
    }

    fun reportAnnouncementSent(announcement: Announcement) {
        // Same action, sender and reason rules as reportAnnouncement, but without speed and sent
        // through trackEventImmediately.
        val map = androidx.collection.ArrayMap<String, String>()
        map["action"] = announcement.action
        val sender = announcement.sender
        if (sender != null) {
            map["sender"] = sender
        }
        val reason = announcement.reason
        if (reason != null) {
            map["reason"] = reason
        }
        appAnalyticsTracker.trackEventImmediately(AnalyticsEvent.Accounts.ANNOUNCEMENT_SENT, map)
    }

    /**
     * The challenge shown, success, cancelled, retry and skipped reports carry no parameters; only
     * reportErrorOnly adds a value.
     */
    fun reportChallengeShown() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Challenge.SHOWN, emptyMap())
    }

    fun reportFlowClosed() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Flow.CLOSED, emptyMap())
    }

    fun reportAllowed(allowed: Boolean) {
        val map = androidx.collection.ArrayMap<String, String>()
        // The permission result is sent as "true" or "false".
        map["allowed"] = allowed.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Permission.RESULT, map)
    }

    fun reportChallengeSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Challenge.SUCCESS, emptyMap())
    }

    fun reportFlowSuccess() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Flow.SUCCESS, emptyMap())
    }

    /**
     * The confirmation shown, confirmed, cancelled and account-selected reports all send empty
     * maps.
     */
    fun reportConfirmationShown() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.Confirmation.SHOWN, androidx.collection.ArrayMap<String, String>())
    }

    fun reportChallengeCancelled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Challenge.CANCELLED, emptyMap())
    }

    fun reportFlowFailed() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Flow.FAILED, emptyMap())
    }

    fun reportConfirmationConfirmed() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.Confirmation.CONFIRMED, androidx.collection.ArrayMap<String, String>())
    }

    fun reportErrorOnly(error: String) {
        // The error text is the only parameter, in a read-only map.
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Challenge.ERROR, mapOf("error" to error))
    }

    fun reportFlowCancelled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Flow.CANCELLED, emptyMap())
    }

    fun reportConfirmationCancelled() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.Confirmation.CANCELLED, androidx.collection.ArrayMap<String, String>())
    }

    fun reportChallengeRetry() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Challenge.RETRY, emptyMap())
    }

    fun reportFlowRestarted() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Flow.RESTARTED, emptyMap())
    }

    fun reportConfirmationAccountSelected(uid: PassportUid) {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.Confirmation.ACCOUNT_SELECTED, androidx.collection.ArrayMap<String, String>())
    }

    fun reportChallengeSkipped() {
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Challenge.SKIPPED, emptyMap())
    }

    fun reportUrlError(errorCode: Int, url: String) {
        // The url goes under the key uri with the numeric code as text; reportUrlHttpError builds
        // the same pair for WEB_VIEW_HTTP_ERROR.
        val map = androidx.collection.ArrayMap<String, String>()
        map["uri"] = url
        map["error_code"] = errorCode.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Network.WEB_VIEW_ERROR, map)
    }

    fun reportStepOne() {
        val map = androidx.collection.ArrayMap<String, String>()
        // step is always "1" here.
        map["step"] = "1"
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.STEP, map)
    }

    /**
     * The package name is sent unchanged under Diagnostics.PACKAGE; reportWhere does the same with
     * a location label under WHERE.
     */
    fun reportPackage(packageName: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["package"] = packageName
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Diagnostics.PACKAGE, map)
    }

    fun reportUrlHttpError(errorCode: Int, url: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["uri"] = url
        map["error_code"] = errorCode.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Network.WEB_VIEW_HTTP_ERROR, map)
    }

    fun reportUiError(eventError: EventError) {
        val map = androidx.collection.ArrayMap<String, String>()
        // uitype is fixed to "empty"; error_code is the event's code and error the stack trace of
        // its exception.
        map["uitype"] = "empty"
        map["error_code"] = eventError.errorCode
        map["error"] = Log.getStackTraceString(eventError.exception)
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.UI_ERROR, map)
    }

    fun reportWhere(where: String) {
        val map = androidx.collection.ArrayMap<String, String>()
        map["where"] = where
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Diagnostics.WHERE, map)
    }

    /**
     * These expression-bodied reports return whatever trackEvent returns and send no parameters.
     */
    fun reportRegSuccess() = appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.Social.REG_SUCCESS, emptyMap())

    fun reportNativeToBrowserCheckboxShown() =
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.NativeToBrowser.CHECKBOX_SHOWN, emptyMap())

    fun reportNativeToBrowserPromptShown() =
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.NativeToBrowser.PROMPT_SHOWN, emptyMap())

    fun reportBrowserAuthStarted() =
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.NativeToBrowser.AUTH_STARTED, emptyMap())

    fun reportBrowserReturnSuccess() =
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.NativeToBrowser.RETURN_SUCCESS, emptyMap())

    fun reportBrowserReturnCancelled() =
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.NativeToBrowser.RETURN_CANCELLED, emptyMap())

    /**
     * The web card created, ready, success, cancel and error reports send no parameters.
     */
    fun reportWebCardCreated() = appAnalyticsTracker.trackEvent(AnalyticsEvent.WebCard.CREATED, emptyMap())

    fun reportWebCardReady() = appAnalyticsTracker.trackEvent(AnalyticsEvent.WebCard.READY, emptyMap())

    fun reportWebCardSuccess() = appAnalyticsTracker.trackEvent(AnalyticsEvent.WebCard.SUCCESS, emptyMap())

    fun reportWebCardCancel() = appAnalyticsTracker.trackEvent(AnalyticsEvent.WebCard.CANCEL, emptyMap())

    fun reportWebCardError() = appAnalyticsTracker.trackEvent(AnalyticsEvent.WebCard.ERROR, emptyMap())

    fun reportPushArray(suspiciousEnterPush: WebScenarioPush) {
        // A null pushId is sent as an empty string so the key is always present; uid goes through
        // toString.
        val map = mapOf(
            "push_id" to (suspiciousEnterPush.pushId ?: ""),
            "uid" to suspiciousEnterPush.uid.toString()
        )
        appAnalyticsTracker.trackEvent(AnalyticsEvent.WebScenarioPushShown, map)
    }

    /** A web-scenario push for a uid that no stored account has: nothing is shown. */
    fun reportWebScenarioPushAccountNotFound() =
        appAnalyticsTracker.trackEvent(AnalyticsEvent.WebScenarioPushAccountNotFound, emptyMap())

    fun reportAuthSuccess(masterAccount: MasterAccount, fromLoginSDK: Boolean = false) {
        val map = androidx.collection.ArrayMap<String, String>()
        val subtype: String
        // primaryAliasType picks the name source: 6 reads socialProviderNames, 12 reads
        // mailProviderNames and any other value gives "login", e.g. type 12 with code "yh" gives
        // "yahoo".
        if (masterAccount.primaryAliasType == 6) {
            // The type 6 and type 12 branches fall back to "other" when socialProviderCode is not a
            // key of the chosen map, as mapProviderName does for unknown codes.
            subtype = socialProviderNames[masterAccount.socialProviderCode] ?: "other"
        } else if (masterAccount.primaryAliasType == 12) {
            subtype = mailProviderNames[masterAccount.socialProviderCode] ?: "other"
        } else {
            subtype = "login"
        }
        // fromLoginSDK defaults to false, so callers that omit it send "false".
        map["fromLoginSDK"] = fromLoginSDK.toString()
        map["subtype"] = subtype
        map["uid"] = masterAccount.uid.value.toString()
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Auth.SUCCESS, map)
    }

    fun reportDiagnosticsFinished() {
        // Diagnostics FINISHED with an empty map, the counterpart of reportDiagnosticsStarted.
        appAnalyticsTracker.trackEvent(AnalyticsEvent.Diagnostics.FINISHED, androidx.collection.ArrayMap<String, String>())
    }

    fun reportSmartLockSaveFailedMessage(message: String) {
        // The same as reportSmartLockSaveFailed with no exception, so no error key is sent.
        reportSmartLockSaveFailed(message)
    }

}
