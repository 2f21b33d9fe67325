/*
 * Exercises provider methods that have no member on the public API object by sending each
 * ApiMethod2 request through a MethodDispatcher over a content-provider caller. The requests run
 * against accounts that signIn first registers on the backend rule's server and then signs in
 * through the public API. Each test unwraps the Result from dispatchBlocking with getOrThrow or
 * exceptionOrNull. It then checks either the API's view of the account or what the backend server
 * recorded, such as links, track pages and JWT claims. JUnit applies the backend rule around each
 * test method.
 */
package com.yandex.passport

import android.net.Uri
import com.yandex.metrica.YandexMetrica
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.PassportMessageException
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.requester.MethodDispatcher
import com.yandex.passport.internal.properties.TurboAppAuthProperties
import com.yandex.passport.internal.provider.InternalProvider
import com.yandex.passport.internal.upgrader.UpgradeCacheMode
import example.passport.PassportBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ContentProviderCaller

/** P1: the provider's methods without a facade member, sent as the API sends them, on accounts signed in at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PassportApiMethodsTest {
    @get:Rule
    val backend = PassportBackendRule()

    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own
     * application handle, API object and dispatcher.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val api = PassportApiFactory.create(app)
    /**
     * The dispatcher addresses the content provider by the authority that InternalProvider derives
     * for this application, so requests go through the provider's method routing rather than
     * through a facade method.
     */
    private val dispatcher = MethodDispatcher(
        ContentProviderCaller(app.contentResolver, Uri.parse("content://" + InternalProvider.authority(app)))
    )

    /**
     * The account has to exist on the server before the credential sign-in, so the two calls must
     * stay in this order. The login doubles as the display name, and phoneOnly picks the
     * phone-only account kind. The uid comes from the server's return value, since the result of
     * authorizeByUserCredentials is not used.
     */
    private fun signIn(login: String, password: String, phoneOnly: Boolean = false): PassportUid {
        val uid = if (phoneOnly) backend.server.addPhonishAccount(login, password, login) else backend.server.addAccount(login, password, login)
        api.authorizeByUserCredentials(UserCredentials(Environment.PRODUCTION, login, password, null))
        return PassportUid.create(Environment.PRODUCTION, uid)
    }

    @Test
    fun upgradeStatusAsksTheBackendUntilTheUpgradeIsDeclined() {
        // Both accounts are signed in on the device, and their expected statuses differ only
        // because one of them is phone-only.
        val phone = signIn("phne-vera", "pass-1", phoneOnly = true)
        val full = signIn("vera", "pass-2")

        assertEquals(UpgradeStatus.NEEDED, dispatcher.dispatchBlocking(ApiMethod2.GetAccountUpgradeStatusMethod(phone, UpgradeCacheMode.ACTUAL)).getOrThrow())
        assertEquals(UpgradeStatus.NOT_NEEDED, dispatcher.dispatchBlocking(ApiMethod2.GetAccountUpgradeStatusMethod(full, UpgradeCacheMode.ACTUAL)).getOrThrow())
        // Declining stores SKIPPED for the phone account (PassportApiTest sees it in the account's
        // stash), so the next ACTUAL query answers SKIPPED even though the account is still
        // phone-only.
        api.onAccountUpgradeDeclined(phone)
        assertEquals(UpgradeStatus.SKIPPED, dispatcher.dispatchBlocking(ApiMethod2.GetAccountUpgradeStatusMethod(phone, UpgradeCacheMode.ACTUAL)).getOrThrow())
        // P15: the performer's report reaches the analytics stand-in through the reporter the program's start gives
        assertTrue(YandexMetrica.getReports().any {
            // The report is matched by reporter kind, event name and the uid in serialized form,
            // so a report about the full account would not satisfy the check.
            it.kind == "reporter:passport:event" && it.name == "account_upgrade.status.request" && it.parameters["uid"] == phone.toSerializedString()
        })
    }

    @Test
    fun personProfileUpdateReachesTheBackendAndTheAccount() {
        val uid = signIn("gleb", "pass-3")

        // Only display name, first name and last name are given; the rest are null.
        // PassportSignInTest shows that getAccount answers from stored data, so the changed
        // display name here means the update also rewrote the stored account.
        dispatcher.dispatchBlocking(ApiMethod2.UpdatePersonProfileMethod(uid, PersonProfile("Gleb Orlov", "Gleb", "Orlov", null, null, null))).getOrThrow()

        assertEquals("Gleb Orlov", api.getAccount(uid).primaryDisplayName)
        assertEquals("Orlov", api.getPersonProfile(uid, false).lastName)
    }

    @Test
    fun phoneOnlyAccountIsLinkedToAFullAccount() {
        val full = signIn("nina", "pass-4")
        val phone = signIn("phne-nina", "pass-5", phoneOnly = true)
        val other = signIn("oleg", "pass-6")

        // The linkage state comes back as a string, with the full account passed first and the
        // phone account second: ALLOWED before linking and LINKED after.
        assertEquals("ALLOWED", dispatcher.dispatchBlocking(ApiMethod2.GetLinkageStateMethod(full, phone)).getOrThrow())
        // The pair is phone to full, the reverse of GetLinkageStateMethod's argument order.
        // Afterwards the server reports the full account's login as the link of the phone account.
        dispatcher.dispatchBlocking(ApiMethod2.PerformLinkageForceMethod(phone to full)).getOrThrow()
        assertEquals("nina", backend.server.linkedAccountOf(phone.value))
        assertEquals("LINKED", dispatcher.dispatchBlocking(ApiMethod2.GetLinkageStateMethod(full, phone)).getOrThrow())
        // Linking two full accounts must fail, and the failure must come back across the provider
        // as a PassportMessageException. The exception's text is the assertion message, so an
        // unexpected type shows in the failure.
        val notLinkable = dispatcher.dispatchBlocking(ApiMethod2.PerformLinkageForceMethod(full to other)).exceptionOrNull()
        assertTrue(notLinkable.toString(), notLinkable is PassportMessageException)
    }

    @Test
    fun accountAuthorizesATrackOfItsUrl() {
        val uid = signIn("rita", "pass-7")
        val trackId = backend.server.createTrack()

        // The track id is read from the URL's track_id parameter. With it the call returns true
        // and the track page records the login as its first entry; without the parameter the call
        // returns false instead of throwing.
        assertTrue(dispatcher.dispatchBlocking(ApiMethod2.AcceptAuthInTrackMethod(uid, Uri.parse("https://passport.example/am?track_id=$trackId"))).getOrThrow())
        assertEquals("rita", backend.server.trackPage(trackId)[0])
        assertFalse(dispatcher.dispatchBlocking(ApiMethod2.AcceptAuthInTrackMethod(uid, Uri.parse("https://passport.example/am"))).getOrThrow())
    }

    @Test
    fun turboAppGetsTheUserInfoOfItsTokenAsAJwt() {
        val uid = signIn("yana", "pass-8")
        // With null credentials the token belongs to the application's own client
        // (PassportSignInTest compares it with appClientId), and that token is what the method
        // turns into a JWT.
        val token = api.getToken(uid, null).value

        val jwt = dispatcher.dispatchBlocking(ApiMethod2.GetTurboAppUserInfoMethod(Environment.PRODUCTION, token)).getOrThrow()
        // The check runs on the raw claims text, so it relies on uid coming directly before login
        // with no space between them.
        assertTrue(backend.server.claimsOf(jwt.value)!!.contains("\"uid\":${uid.value},\"login\":\"yana\""))
        // Only isFailure is checked for the unknown token, so any exception type passes.
        assertTrue(dispatcher.dispatchBlocking(ApiMethod2.GetTurboAppUserInfoMethod(Environment.PRODUCTION, "no-such-token")).isFailure)
    }

    @Test
    fun accountManagementUrlOpensTheFrontendSignedIn() {
        val uid = signIn("zoya", "pass-9")

        // The URL points at the session path and carries a track_id. Its track page holds the
        // login and then, as the return target, the production frontend URL taken from the
        // process-wide client chooser.
        val url = dispatcher.dispatchBlocking(ApiMethod2.GetAccountManagementUrlMethod(uid)).getOrThrow()
        assertEquals("/auth/session/", url.path)
        val frontend = PassportDi.getPassportProcessGlobalComponent().clientChooser.getUrls(Environment.PRODUCTION).getFrontendUrl()
        assertEquals(listOf("zoya", frontend), backend.server.trackPage(url.getQueryParameter("track_id")!!)!!.toList())
    }

    @Test
    fun turboAppGetsAnAnonymizedUserInfoOfItsOwn() {
        val uid = signIn("ilya", "pass-10")
        // info builds properties for the same signed-in account, scope and redirect, with only the
        // client id varying, so differences between calls come from the client id alone.
        fun info(clientId: String) = dispatcher.dispatchBlocking(ApiMethod2.GetAnonymizedUserInfoMethod(
            TurboAppAuthProperties(uid, clientId, listOf("login:info"), "yandexta://turbo.example/app")
        )).getOrThrow().value

        // The claims name the client as audience and carry no uid or login. The subject stays the
        // same for one client across calls and differs between turbo-1 and turbo-2, so it is
        // anonymized per client.
        val claims = JSONObject(backend.server.claimsOf(info("turbo-1"))!!)
        assertEquals("turbo-1", claims.getString("aud"))
        assertFalse(claims.has("uid") || claims.toString().contains("ilya"))
        assertEquals(claims.getString("sub"), JSONObject(backend.server.claimsOf(info("turbo-1"))!!).getString("sub"))
        assertNotEquals(claims.getString("sub"), JSONObject(backend.server.claimsOf(info("turbo-2"))!!).getString("sub"))
        // Uid 1 is not signed in on the device, so the request must fail with
        // AccountNotFoundException.
        val stranger = TurboAppAuthProperties(PassportUid.create(Environment.PRODUCTION, 1), "turbo-1", emptyList(), "yandexta://turbo.example/app")
        val unknown = dispatcher.dispatchBlocking(ApiMethod2.GetAnonymizedUserInfoMethod(stranger)).exceptionOrNull()
        assertTrue(unknown.toString(), unknown is AccountNotFoundException)
    }

    @Test
    fun debugJsonNamesTheAccounts() {
        val uid = signIn("kira", "pass-11")

        // The debug data comes back as a JSON string and is parsed here. With one signed-in
        // account, the first array entry holds its serialized uid and its login as name.
        val json = JSONObject(dispatcher.dispatchBlocking(ApiMethod2.GetDebugJsonMethod).getOrThrow())
        assertEquals(app.packageName, json.getString("package"))
        val account = json.getJSONArray("accounts").getJSONObject(0)
        assertEquals(uid.toSerializedString(), account.getString("uid"))
        assertEquals("kira", account.getString("name"))
    }
}
