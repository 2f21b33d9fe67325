/*
 * Performs account operations for a uid against its backend: reading and updating the profile,
 * uploading an avatar, building authenticated web URLs and rate-limited synchronization. Each
 * operation first finds the master account through ImmediateAccountProvider, throws
 * AccountNotFoundException when it is absent, then picks the backend or URL client for the
 * environment and passes the master token. Profile updates, avatar uploads and limited syncs end
 * by synchronizing the account. Auth URLs all go through fetchAuthUrlResult, which invalidates the
 * master token on InvalidTokenException, and resolveAuthUri also reports every outcome to
 * analytics. Sync timestamps are kept per uid in PreferenceStorage.
 */
package com.yandex.passport.internal.helper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.yandex.passport.R
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.AccountSyncLimitException
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.core.accounts.AccountSynchronizer
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.network.exception.MessageNetworkException
import com.yandex.passport.internal.network.response.AuthUrlResult
import com.yandex.passport.internal.properties.AuthProperties
import com.yandex.passport.internal.storage.PreferenceStorage
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

internal class PassportAccountHelper(
    private val context: Context,
    private val accountsRetriever: ImmediateAccountProvider,
    private val clientChooser: PassportEnvironmentClients,
    private val accountSynchronizer: AccountSynchronizer,
    private val preferencesStorage: PreferenceStorage,
    private val clock: Clock,
    private val contextUtils: AppLocaleInfo,
    private val accountsUpdater: AccountsUpdater,
    private val eventReporter: AuthAnalyticsReporter2,
) {

    /**
     * The backend is picked from the stored account's uid environment, and the two flags are
     * forwarded unchanged to the profile request.
     */
    @Throws(AccountNotFoundException::class)
    fun getPersonProfile(
        uid: PassportUid,
        needDisplayNameVariants: Boolean,
        needSocialProfiles: Boolean,
    ): PersonProfile {
        val masterAccount = accountsRetriever.getAccounts().findByUid(uid) ?: throw AccountNotFoundException(uid)
        val backend = clientChooser.getBackendClient(masterAccount.uid.environment)

        return backend.getAccountProfile(
            masterAccount.masterToken,
            needDisplayNameVariants,
            needSocialProfiles,
        )
    }

    /**
     * Builds the auth uri for the frontend of the account with [uid].
     */
    fun buildFrontendUri(uid: PassportUid): Uri {
        // The language comes from the app locale through the environment's URL client, and the
        // return URL is that client's own returnUrl.
        val frontendClient = clientChooser.getUrls(uid.environment)
        val language = frontendClient.getLanguage(contextUtils.locale)
        val builder = AuthProperties.LoginPropertiesBuilder()
            .setUid(uid)
            .setReturnUrl(frontendClient.returnUrl)
            .setLanguage(language)
        // Going through resolveAuthUri means this call is reported to analytics and any failure is
        // rethrown after reporting.
        return resolveAuthUri(builder.build())
    }

    fun fetchAuthUrlResult(
        uid: PassportUid,
        returnUrl: String,
        yandexuidCookieValue: String?,
    ): AuthUrlResult {
        val masterAccount = accountsRetriever.getAccounts().findByUid(uid) ?: throw AccountNotFoundException(
            uid
        )
        // On InvalidTokenException the account's master token is invalidated through
        // AccountsUpdater before the same exception propagates.
        return try {
            clientChooser.getBackendClient(uid.environment)
                .getSocialAuthorization(returnUrl, masterAccount.masterToken, yandexuidCookieValue)
        } catch (e: InvalidTokenException) {
            accountsUpdater.invalidateMasterToken(masterAccount)
            throw e
        }
    }

    /**
     * Passes no yandexuid cookie and needs a host in the result, throwing MessageNetworkException
     * when it is null; unlike resolveAuthUri it builds the URL with that host and reports nothing
     * to analytics.
     */
    fun createAuthUrl(uid: PassportUid, returnUrl: String): Uri {
        val authUrlResult = fetchAuthUrlResult(uid, returnUrl, null)
        val host = authUrlResult.host
            ?: throw MessageNetworkException("authUrlResult.host == null")
        val path = authUrlResult.path
        return clientChooser.getUrls(uid.environment).getAuthUrlWithHost(path, host)
    }

    fun resolveAuthUri(properties: AuthProperties): Uri {
        var result: Uri? = null

        // Any exception, including AccountNotFoundException and InvalidTokenException, is held
        // instead of thrown at once, so reportExternalResult runs on both success and failure and
        // receives null on success.
        var unexpectedException: Exception? = null
        try {
            // The yandexuid cookie is read from the analytics params under the key yandexuid, and
            // a missing key gives null.
            val authUrlResult = fetchAuthUrlResult(
                properties.uid,
                properties.returnUrl,
                properties.analyticsParams["yandexuid"],
            )
            result = clientChooser
                .getUrls(properties.uid.environment)
                .getAuthUrl(authUrlResult.path, properties.language)
        } catch (e: Exception) {
            unexpectedException = e
        }

        eventReporter.reportExternalResult(
            properties.uid,
            properties.analyticsParams,
            unexpectedException,
        )

        if (unexpectedException != null) {
            throw unexpectedException
        }

        // Reaching this line means nothing was caught, so result was assigned.
        return result!!
    }

    @Throws(AccountNotFoundException::class, AccountSyncLimitException::class)
    fun syncAccountWithLimit(uid: PassportUid) {
        // The window length in hours and the maximum count come from integer resources. For
        // example, with a 24-hour window and a limit of 3, timestamps 1 h, 5 h and 30 h old leave
        // two recent entries, so the call goes ahead and stores three.
        val durations = context.resources.getInteger(R.integer.passport_sync_limit_durations_hours)
        val durationsInMillis = TimeUnit.HOURS.toMillis(durations.toLong())
        val maxSyncCount = context.resources.getInteger(R.integer.passport_sync_limit_count)

        val currentTimeInMillis = clock.currentTimeMillis
        val syncHistory = preferencesStorage.forUid(uid).syncTimestamps
        // Entries exactly one window old are dropped because the comparison is strict. Only the
        // filtered list plus now is written back, so expired timestamps are pruned from storage.
        val recentSyncHistory = syncHistory.filter { currentTimeInMillis - it < durationsInMillis }

        if (recentSyncHistory.size >= maxSyncCount) {
            throw AccountSyncLimitException()
        }
        // The attempt is recorded before the account lookup and sync, so a call that then throws
        // AccountNotFoundException, or whose synchronization throws, still uses up a slot.
        val newSyncHistory = recentSyncHistory + currentTimeInMillis
        preferencesStorage.forUid(uid).syncTimestamps = newSyncHistory

        val masterAccount = accountsRetriever.getAccounts().findByUid(uid) ?: throw AccountNotFoundException(uid)
        accountSynchronizer.synchronizeAccount(masterAccount.account, skipCheck = true)
    }

    @Throws(AccountNotFoundException::class)
    fun updatePersonProfile(uid: PassportUid, personProfile: PersonProfile) {
        val masterAccount = accountsRetriever.getAccounts().findByUid(uid) ?: throw AccountNotFoundException(uid)

        val backend = clientChooser.getBackendClient(masterAccount.uid.environment)

        // A track is obtained with the master token first and passed with that token to
        // updateProfile, and the account is synchronized only after the update returns.
        backend.updateProfile(
            backend.getTrackWithUid(masterAccount.masterToken),
            masterAccount.masterToken,
            personProfile,
        )

        accountSynchronizer.synchronizeAccount(masterAccount.account, skipCheck = true)
    }

    @Throws(AccountNotFoundException::class, IOException::class)
    fun uploadAvatar(uid: PassportUid, uri: Uri) {
        val masterAccount = accountsRetriever.getAccounts().findByUid(uid) ?: throw AccountNotFoundException(uid)

        val backend = clientChooser.getBackendClient(masterAccount.uid.environment)

        // A null stream from openInputStream becomes IOException("Illegal uri"), and a
        // SecurityException is wrapped in IOException, so callers only see the declared exception
        // types. The whole stream is read into memory before compression.
        try {
            context.contentResolver.openInputStream(uri)?.use {
                backend.uploadAvatar(masterAccount.masterToken, compressAvatar(it.readBytes()))
            } ?: throw IOException("Illegal uri")
        } catch (exception: SecurityException) {
            throw IOException(exception)
        }

        accountSynchronizer.synchronizeAccount(masterAccount.account, skipCheck = true)
    }

    companion object {
        /**
         * Images above 7 MB are scaled down to 1000 px on the longer side; the result is encoded as JPEG.
         */
        @SuppressLint("WrongThread")
        private fun compressAvatar(avatar: ByteArray): ByteArray {
            // A null result from BitmapFactory means the bytes could not be decoded, and it is
            // reported as the IOException that uploadAvatar declares.
            val rawDecodedBitmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.size)
                ?: throw IOException("Unable to decode image")

            val MAX_SIZE = 7 * 1024 * 1024 // 7 MB

            // The threshold checks the input's byte size, not its pixel dimensions, so a 6 MB file
            // of any resolution is re-encoded at full size.
            val compressedBitmap = if (avatar.size > MAX_SIZE) {
                val MAX_LEN = 1000f
                val width: Int
                val height: Int
                // The longer side becomes 1000 px and the other side keeps the aspect ratio,
                // truncated: 4000x3000 gives 1000x750 and 3000x4000 gives 750x1000. Square images
                // take the else branch and become 1000x1000.
                if (rawDecodedBitmap.width > rawDecodedBitmap.height) {
                    width = MAX_LEN.toInt()
                    height =
                        (MAX_LEN / rawDecodedBitmap.width * rawDecodedBitmap.height).toInt()
                } else {
                    height = MAX_LEN.toInt()
                    width =
                        (MAX_LEN / rawDecodedBitmap.height * rawDecodedBitmap.width).toInt()
                }

                // Passing filter=false scales without bilinear filtering.
                Bitmap.createScaledBitmap(rawDecodedBitmap, width, height, false)
            } else rawDecodedBitmap

            return ByteArrayOutputStream().use {
                // The output is always JPEG at quality 85, whatever the input format was.
                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, it)
                // Both bitmaps are recycled after encoding; when no scaling happened they are the
                // same object.
                rawDecodedBitmap.recycle()
                compressedBitmap.recycle()
                it.toByteArray()
            }
        }
    }
}
