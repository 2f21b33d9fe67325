/*
 * Exercises the account authenticator service the way the platform's AccountManager would: it
 * binds AuthenticatorService under Robolectric and calls it through the IAccountAuthenticator
 * binder interface. The ask helper builds and binds the service, hands a response stub to the
 * given call, turns the result or error into a Bundle, and destroys the service afterwards. The
 * tests sign accounts in through the public API against the backend rule. They then check the
 * token answer, the add-account intent, and what allowing removal does to the sign-in and the
 * system store.
 */
package com.yandex.passport.internal.core.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.AccountTypes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserCredentials
import example.passport.PassportBackendRule
import com.yandex.passport.api.exception.AccountNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * P14: the platform binds the app's account authenticator (AuthenticatorService, built on the process
 * component App creates) and asks it, as AccountManager does, for a signed-in account's token.
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticatorTest {
    @get:Rule
    val backend = PassportBackendRule()

    /**
     * The answer is read as soon as call returns. A reply that has not arrived by then leaves
     * answer null, and the !! throws.
     */
    private fun ask(call: (IAccountAuthenticator, IAccountAuthenticatorResponse) -> Unit): Bundle {
        val app = RuntimeEnvironment.getApplication()
        // Granted before binding, so the calls run with the account-manager permission.
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER")
        val intent = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)
        val service = Robolectric.buildService(AuthenticatorService::class.java, intent).create()
        try {
            val binder = service.get().onBind(intent)
            var answer: Bundle? = null
            val response = object : IAccountAuthenticatorResponse.Stub() {
                override fun onResult(value: Bundle?) { answer = value }
                override fun onRequestContinued() {}
                // Errors become a Bundle holding only the error code, so callers read results and
                // errors from one type; the error message is dropped.
                override fun onError(errorCode: Int, errorMessage: String?) { answer = Bundle().apply { putInt(AccountManager.KEY_ERROR_CODE, errorCode) } }
            }
            // Stub.asInterface wraps the binder from onBind, so the calls go through the same AIDL
            // interface that AccountManager uses.
            call(IAccountAuthenticator.Stub.asInterface(binder), response)
            return answer!!
        } finally {
            // the service ends with its call, before the backend stand-in stops
            service.destroy()
        }
    }

    @Test
    fun theTokenOfAStoredAccountComesFromTheStoredTokens() {
        // This registers the account on the backend only; the API sign-in below is what stores it
        // on the device.
        val uid = backend.server.addAccount("olga", "pass-7", "Olga")
        val app = RuntimeEnvironment.getApplication()
        val api = PassportApiFactory.create(app)
        api.authorizeByUserCredentials(UserCredentials(Environment.PRODUCTION, "olga", "pass-7", null))
        val passportUid = PassportUid.create(Environment.PRODUCTION, uid)
        // This token is fetched for the external client before the authenticator is asked, and
        // getAuthToken is expected to return the same value.
        val stored = api.getToken(passportUid, Credentials("ext-client", "ext-secret"))
        val account = api.getAccount(passportUid).androidAccount
        assertEquals(AccountTypes.getAccountType(), account.type)

        // the device is online (the authenticator answers a token request only then)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the internet capability, so the online condition holds for the
        // token request.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The client secret goes in the options under "clientSecret", while the client id is
        // passed as the authTokenType argument.
        val options = Bundle().apply { putString("clientSecret", "ext-secret") }
        val answer = ask { authenticator, response -> authenticator.getAuthToken(response, account, "ext-client", options) }

        assertEquals(stored.value, answer.getString(AccountManager.KEY_AUTHTOKEN))
        assertEquals(account.name, answer.getString(AccountManager.KEY_ACCOUNT_NAME))
        // Same account type, but a name the store does not hold. The authenticator answers through
        // onError, which ask turns into a Bundle whose error code must be 104.
        val unknown = ask { authenticator, response ->
            authenticator.getAuthToken(response, Account("nobody", account.type), "ext-client", options)
        }
        assertEquals(104, unknown.getInt(AccountManager.KEY_ERROR_CODE))
    }

    @Test
    fun addAccountHandsBackTheSignInScreen() {
        // Adding an account is answered with an intent for the sign-in screen rather than with an
        // account.
        val answer = ask { authenticator, response ->
            authenticator.addAccount(response, AccountTypes.getAccountType(), null, null, Bundle())
        }
        val intent = answer.getParcelable<Intent>(AccountManager.KEY_INTENT)!!
        assertEquals("com.yandex.passport.internal.ui.router.RouterActivity", intent.component?.className)
        assertEquals("com.yandex.passport.ACTION_SYSTEM_ADD_ACCOUNT", intent.action)
    }

    @Test
    fun removingTheAccountInTheSystemSettingsRemovesItFromTheSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val uid = backend.signIn("sasha", "pw-2", "Sasha")
        val account = PassportApiFactory.create(app).getAccount(uid).androidAccount
        // Counts the broadcasts sign-in has already sent, so the check below looks only at the
        // ones caused by the removal.
        val sent = shadowOf(app).broadcastIntents.size

        // Allowing removal also removes the account: afterwards the API no longer finds it, the
        // system store holds no account of that type, and an ACCOUNT_REMOVED broadcast follows.
        val answer = ask { authenticator, response -> authenticator.getAccountRemovalAllowed(response, account) }

        assertTrue(answer.getBoolean(AccountManager.KEY_BOOLEAN_RESULT))
        assertThrows(AccountNotFoundException::class.java) { PassportApiFactory.create(app).getAccount(uid) }
        assertTrue(AccountManager.get(app).getAccountsByType(account.type).isEmpty())
        assertEquals("com.yandex.passport.client.ACCOUNT_REMOVED", shadowOf(app).broadcastIntents.drop(sent).first().action)
    }
}
