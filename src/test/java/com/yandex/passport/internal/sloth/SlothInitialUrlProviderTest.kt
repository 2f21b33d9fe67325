/*
 * Builds a SlothInitialUrlProvider with a GetAuthorizationUrlUseCase over the local accounts
 * database and an x-token request. It then asks the provider for the url of a login step that has
 * a selected production account and a login hint. The resulting uri must sit on the environment's
 * web host and carry relogin mode, the selected uid, the hint as the login, and editable set to
 * false.
 */
package com.yandex.passport.internal.sloth

import android.net.Uri
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.database.AccountDatabaseHelper
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.lang.LocaleProvider
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import example.passport.BackendRequestParts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LocaleHelperFactory

/**
 * The web sign-in page a sloth session opens: a login step for a selected account opens the relogin
 * page of the environment's web host for that account, its login shown as the one asked.
 */
@RunWith(RobolectricTestRunner::class)
class SlothInitialUrlProviderTest {

    @Test
    fun aSelectedAccountOpensTheReloginPageForIt() = runBlocking {
        BackendRequestParts().use { parts ->
            val xTokenRequest = AuthXTokenRequest(
                parts.dispatchers, parts.okHttpCall, parts.safeRunner,
                AuthXTokenRequest.RequestFactory(parts.requests, parts.commonQuery)
            )
            // The locale, flags, analytics, base urls and app info all come from the same parts.
            // That is why the expected host can be read back from parts.baseUrls.
            val provider = SlothInitialUrlProvider(
                LocaleProvider(parts.context, LocaleHelperFactory.newInstance(parts.properties)),
                parts.flags,
                parts.analyticsHelper,
                parts.baseUrls,
                GetAuthorizationUrlUseCase(
                    parts.dispatchers, AccountsRetriever(AccountDatabaseHelper.of(parts.context).accountsDatabase), parts.baseUrls,
                    xTokenRequest
                ),
                SlothChannels(),
                null,
                parts.appInfo,
            )
            // An empty client-settings filter, uid 42 in production selected, and anna as the
            // login hint. These three values are what the query parameters below must echo.
            val loginProperties = LoginProperties.Builder()
                .setFilter(AccountFilter.ClientSettingsBuilder().build())
                .selectAccount(PassportUid.create(Environment.PRODUCTION, 42L))
                .setLoginHint("anna")
                .build()

            // The step forbids switching account, and the test expects the login to be shown as
            // not editable.
            val uri = provider.getUri(AuthStep.Login(loginProperties, isAccountChangeAllowed = false))

            // Only the authority is compared, so the scheme and path of the web host url are not
            // fixed by this test.
            assertEquals(Uri.parse(parts.baseUrls.getWebAmUrl(Environment.PRODUCTION)).authority, uri.authority)
            assertEquals("relogin", uri.getQueryParameter("mode"))
            // The uid parameter is the selected uid's numeric value written as text.
            assertEquals("42", uri.getQueryParameter("uid"))
            assertEquals("anna", uri.getQueryParameter("login"))
            assertEquals("false", uri.getQueryParameter("editable"))
        }
    }
}
