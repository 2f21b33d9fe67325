package passport

import android.content.Context
import android.content.Intent
import android.util.Log
import b9.g_2
import com.yandex.passport.api.h_2
import com.yandex.passport.api.i_2
import com.yandex.passport.api.q0_2
import com.yandex.passport.api.q_2
import config.PassportConfig
import helper.PassportHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PassportProvider(private val appContext: Context) {
    private val logTag = "passport_partner_provider"

    /**
     * The getter runs again on every access, so the api is never held in a field.
     */
    private val api
        get() = PassportHelper.getApi(appContext)

    /**
     * Besides logging, the exception is appended to the message as text before g_2 receives it.
     */
    private fun reportError(message: String, e: Throwable?) {
        if (e != null) {
            Log.e(logTag, message, e)
            g_2.d().f(message + e)
        } else {
            Log.e(logTag, message)
            g_2.d().f(message)
        }
    }

    fun createLoginIntent(context: Context): Intent {
        return api.g(context, PassportConfig.loginProperties)
    }

    fun parseLoginResult(data: Intent): q0_2? {
        return try {
            h_2.f(data).u()
        } catch (e: Exception) {
            reportError("createPassportLoginResult", e)
            null
        }
    }

    /**
     * Runs on the IO dispatcher and turns any exception into null, so null means either no account
     * or a failure.
     */
    suspend fun getCurrentAccount(): i_2? = withContext(Dispatchers.IO) {
        try {
            api.o()
        } catch (e: Exception) {
            reportError("currentAccount", e)
            null
        }
    }

    /**
     * Unlike the other calls here, exceptions from api.l reach the caller.
     */
    suspend fun getAuthUrl(url: String): String? {
        val account = getCurrentAccount() ?: return null

        return api.l(
                q_2.a_2.C.a()
                        .a(account.u())
                        .b("ru")
                        .c(url)
                        .build()
        )
    }

    suspend fun getToken(): String? {
        return try {
            // A missing account yields null without reporting an error.
            val uid = getCurrentAccount()?.u() ?: return null
            api.n(uid)?.value
        } catch (e: Exception) {
            reportError("getToken", e)
            null
        }
    }

    suspend fun logOut() {
        withContext(Dispatchers.IO) {
            // With no current account, nothing is done and nothing is reported.
            val uid = getCurrentAccount()?.u() ?: return@withContext
            try {
                api.c(uid)
            } catch (e: Exception) {
                reportError("logOut", e)
            }
        }
    }

    suspend fun refreshToken(): String? {
        return try {
            val uid = getCurrentAccount()?.u() ?: return null
            // Drop the current token so that a fresh one is fetched below
            val value = api.n(uid)?.value
            // Skipped when the first read is null, yet the second read still runs.
            value?.let { api.j(it) }
            api.n(uid)?.value
        } catch (e: Exception) {
            reportError("refreshToken", e)
            null
        }
    }

    /**
     * Exceptions are not caught here.
     */
    fun removeAccount(uid: q0_2) {
        api.e(uid)
    }

    suspend fun tryAutoLogin(context: Context): i_2? = withContext(Dispatchers.IO) {
        try {
            val loginResult = api.d(context, PassportConfig.autoLoginProperties)
            loginResult.v()
        } catch (e: Exception) {
            reportError("tryAutoLogin", e)
            null
        }
    }
}
