/*
 * Wraps the Passport API for one app context: it builds the login intent, parses its result, reads
 * the current account, manages tokens and auth URLs, and handles logout and auto-login. Blocking
 * API calls run on Dispatchers.IO inside suspend functions. Many failures are logged, sent to the
 * crash reporter and then turned into null. Token, auth-URL and logout calls first look up the
 * current account, and with no account they return null or do nothing.
 */
package passport

import android.content.Context
import android.content.Intent
import android.util.Log
import com.yandex.passport.api.LoginProperties2
import com.yandex.passport.api.LoginResultFactory
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.entities.PassportUid
import config.PassportConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CrashReporter

class PassportProvider(private val appContext: Context) {
    private val logTag = "passport_partner_provider"

    /**
     * Because this is a getter, PassportApiFactory.create runs again on every use instead of
     * caching one instance.
     */
    private val api
        get() = PassportApiFactory.create(appContext)

    /**
     * Besides logging, the exception is appended to the message as text before the crash log receives it.
     */
    private fun reportError(message: String, e: Throwable?) {
        if (e != null) {
            Log.e(logTag, message, e)
            CrashReporter.getInstance().log(message + e)
        } else {
            Log.e(logTag, message)
            CrashReporter.getInstance().log(message)
        }
    }

    fun createLoginIntent(context: Context): Intent {
        return api.createLoginIntent(context, PassportConfig.loginProperties)
    }

    /**
     * Returns the uid from a login result intent, or null after reporting when the intent cannot
     * be parsed.
     */
    fun parseLoginResult(data: Intent): PassportUid? {
        return try {
            LoginResultFactory.createPassportLoginResult(data).uid
        } catch (e: Exception) {
            reportError("createPassportLoginResult", e)
            null
        }
    }

    /**
     * A null result means either that there is no account or that a failure was reported, and
     * callers cannot tell which.
     */
    suspend fun getCurrentAccount(): AccountInfo? = withContext(Dispatchers.IO) {
        try {
            api.getCurrentAccount()
        } catch (e: Exception) {
            reportError("currentAccount", e)
            null
        }
    }

    /** The current account (null: none), read on the IO dispatcher; unlike [getCurrentAccount], a failure reaches the caller. */
    suspend fun readCurrentAccount(): AccountInfo? = withContext(Dispatchers.IO) { api.getCurrentAccount() }

    /**
     * Unlike most calls here, exceptions from api.getAuthorizationUrl reach the caller.
     */
    suspend fun getAuthUrl(url: String): String? {
        // A failed account lookup has already been reported and becomes null here, so the call
        // ends before any URL is requested.
        val account = getCurrentAccount() ?: return null

        return withContext(Dispatchers.IO) {
            // The request uses the current account's uid, the fixed "ru" domain and the given
            // return URL.
            api.getAuthorizationUrl(
                    LoginProperties2.Builder.FACTORY.createBuilder()
                            .withUid(account.uid)
                            .withTld("ru")
                            .withReturnUrl(url)
                            .build()
            )
        }
    }

    suspend fun getToken(): String? {
        return try {
            // This return leaves getToken with null when there is no account, and the catch covers
            // both the lookup and the IO token read.
            val uid = getCurrentAccount()?.uid ?: return null
            withContext(Dispatchers.IO) { api.getToken(uid)?.value }
        } catch (e: Exception) {
            reportError("getToken", e)
            null
        }
    }

    suspend fun logOut() {
        withContext(Dispatchers.IO) {
            // The lookup runs inside the IO context, and with no current account the block returns
            // before any logout call.
            val uid = getCurrentAccount()?.uid ?: return@withContext
            try {
                api.logout(uid)
            } catch (e: Exception) {
                reportError("logOut", e)
            }
        }
    }

    suspend fun refreshToken(): String? {
        return try {
            val uid = getCurrentAccount()?.uid ?: return null
            withContext(Dispatchers.IO) {
                // Drop the current token so that a fresh one is fetched below
                val value = api.getToken(uid)?.value
                // When no token comes back, nothing is dropped and the second getToken is the only
                // fetch.
                value?.let { api.dropToken(it) }
                api.getToken(uid)?.value
            }
        } catch (e: Exception) {
            reportError("refreshToken", e)
            null
        }
    }

    /**
     * Unlike the suspend calls, this runs on the caller's thread and lets exceptions through.
     */
    fun setCurrentAccount(uid: PassportUid) {
        api.setCurrentAccount(uid)
    }

    /**
     * Uses the configured auto-login properties and returns the logged-in account, or null after
     * reporting a failure.
     */
    suspend fun tryAutoLogin(context: Context): AccountInfo? = withContext(Dispatchers.IO) {
        try {
            val loginResult = api.tryAutoLogin(context, PassportConfig.autoLoginProperties)
            loginResult.account
        } catch (e: Exception) {
            reportError("tryAutoLogin", e)
            null
        }
    }
}
