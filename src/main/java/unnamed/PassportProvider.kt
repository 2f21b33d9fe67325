/*
 * Wraps the Passport API in coroutine-friendly calls. Each account, token and logout operation
 * runs on Dispatchers.IO and catches any exception, which is logged and turned into null, or
 * simply swallowed for logOut and setCurrentAccount. Every call reaches the API through the api
 * getter, which calls PassportApiFactory.create on each read. getAuthUrl resolves the current
 * account before building login properties for it. refreshToken drops the stored token before
 * asking for one again.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import com.yandex.passport.api.LoginProperties2
import com.yandex.passport.api.LoginResultFactory
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.entities.PassportUid
import config.PassportConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Failures are logged to logcat and to CrashReporter and reach callers only as a null result.
 */
class PassportProvider(private val appContext: Context) {
    private val TAG = "passport_partner_provider"
    private fun logError(errorDescription: String, throwable: Throwable?) {
        if (throwable != null) {
            Log.e(TAG, errorDescription, throwable)
            // The throwable is appended through its string form, so CrashReporter receives a
            // single message string.
            CrashReporter.getInstance().log(errorDescription + throwable)
        } else {
            Log.e(TAG, errorDescription)
            CrashReporter.getInstance().log(errorDescription)
        }
    }

    /**
     * Unlike the other methods this is not wrapped in try, so exceptions reach the caller, and it
     * runs on the calling thread.
     */
    fun createLoginIntent(context: Context): Intent {
        return api.createLoginIntent(context, PassportConfig.loginProperties)
    }

    fun getUidFromLoginResult(data: Intent): PassportUid? {
        return try {
           // The inner return leaves the function directly; any parsing failure yields null after
           // logging.
           return (LoginResultFactory.createPassportLoginResult(data)).uid
        } catch (e: Exception) {
            logError("createPassportLoginResult", e)
            null
        }
    }

    suspend fun getCurrentAccount(): AccountInfo? = withContext(Dispatchers.IO) {
        try {
            api.getCurrentAccount()
        } catch (e: Exception) {
            logError("currentAccount", e)
            null
        }
    }

    suspend fun getAccountByUid(uid: Long): AccountInfo? = withContext(Dispatchers.IO) {
        try {
            api.getAccount(PassportUid.fromValue(uid))
        } catch (e: Exception) {
            logError("getAccoutByUid", e)
            null
        }
    }

    /**
     * A getter, not a stored field, so each read calls the factory again; refreshToken reads it up
     * to three times.
     */
    val api: PassportApi
        get() = PassportApiFactory.create(appContext)

     suspend fun getAuthUrl(url: String?): String? {
        // With no current account, or a failure getting one, the result is null before any auth
        // URL is requested.
        val account = getCurrentAccount() ?: return null
        return withContext(Dispatchers.IO) {
            try {
                // A null url makes requireNotNull throw IllegalArgumentException, which the catch
                // below logs and turns into null.
                api.getAuthorizationUrl(
                    LoginProperties2.Builder.FACTORY.createBuilder()
                        .withUid(account.uid)
                        .withTld("ru")
                        .withReturnUrl(requireNotNull(url) { "returnUrl is required" })
                        .build()
                )
            } catch (e: Exception) {
                logError("getAuthUrl", e)
                null
            }
        }
    }

    suspend fun getToken(uid: Long): String? = withContext(Dispatchers.IO) {
        try {
            api.getToken(PassportUid.fromValue(uid))?.value
        } catch (e: Exception) {
            logError("getToken", e)
            null
        }
    }

    suspend fun refreshToken(uid: Long): String? = withContext(Dispatchers.IO) {
        try {
            val uid = PassportUid.fromValue(uid)
            // The old token is fetched and dropped before the second getToken. When there is no
            // token, nothing is dropped and the call is just a fetch.
            val oldToken = api.getToken(uid)?.value
            oldToken?.let {
                api.dropToken(it)
            }
            api.getToken(uid)?.value
        } catch (e: Exception) {
            logError("refreshToken", e)
            null
        }
    }


    /**
     * Failures are only logged, so callers cannot tell whether logout happened.
     */
    suspend fun logOut(uid: Long) = withContext(Dispatchers.IO) {
        try {
            api.logout(PassportUid.fromValue(uid))
        } catch (e: Exception) {
            logError("logOut", e)
        }
    }

    suspend fun setCurrentAccount(uid: PassportUid) = withContext(Dispatchers.IO) {
        try {
            api.setCurrentAccount(uid)
        } catch (e: Exception) {
            logError("setCurrentAccount", e)
        }
    }
}
