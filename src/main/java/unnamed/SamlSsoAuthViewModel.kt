/*
 * Runs a browser-based login in three steps. startAuthorization adds a redirect URL and emits a
 * browser launch on authUrlEvent. onAuthActivityResult reads track_id from the returned intent,
 * and authorizeWithTrackId emits the auth URI to open. handleCookies then turns the cookies into a
 * Cookie and signs in through authByCookieUseCase. authorizeWithTrackId stores lastAuthUri and
 * domikRouter, which the later steps read, so it must run first. Failures arrive as SamlSsoResult
 * values on authResult.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.launch
import java.util.Locale

internal class SamlSsoAuthViewModel(
    private val loginProperties: LoginProperties,
    contextUtils: ContextUtils2,
    private val clientChooser: BackendClientChooser,
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val samlSsoAuthListener: SamlSsoAuthListener
): BaseViewModel() {
    /**
     * Recomputed from loginProperties on each access.
     */
    val environment get() = loginProperties.getFilter().getEnvironment()
    internal val authUrlEvent: LiveEvent<ActivityStarter> = LiveEvent()
    /**
     * Set in authorizeWithTrackId and null until then; a null value reaches authorizeByCookie
     * unchanged.
     */
    private var domikRouter: com.yandex.passport.internal.ui.domik.a? = null
    private var lastAuthUri: Uri? = null
    internal val authResult: LiveEvent<SamlSsoResult> = LiveEvent()
    val locale: Locale = contextUtils.getLocale()

    internal fun onAuthActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // 1505 is the request code of the browser activity started by createAuthResult
        if (requestCode == 1505) {
            // Results with other request codes are ignored. A result other than RESULT_OK, or a
            // missing intent, counts as cancellation; an OK result whose data lacks track_id gives
            // TrackIdMissing.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val trackId = intent.data?.getQueryParameter("track_id")
                if (trackId != null) {
                    authorizeWithTrackId(trackId)
                } else {
                    authResult.setValue(SamlSsoResult.TrackIdMissing)
                }
            } else {
                authResult.setValue(SamlSsoResult.Cancelled)
            }
        }
    }

    internal fun handleCookies(url: String, returnUrl: String) {
        // Depends on authorizeWithTrackId having stored lastAuthUri. On a parse failure it logs
        // and emits CookieAuthError.
        val cookieHeader = lastAuthUri.toString().parseCookies()
        // The cookies come from the stored auth URI's text, so url appears only in the error log
        // and returnUrl only in the Cookie.
        if (cookieHeader == null) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "Cookies parse error, url: $url")
            }
            authResult.setValue(SamlSsoResult.CookieAuthError)
            return
        }
        val cookie = Cookie.create(environment, returnUrl, cookieHeader)
        return authorizeByCookie(domikRouter, cookie)
    }

    private fun authorizeWithTrackId(trackId: String) {
        val client = clientChooser.getFrontendClient(environment)
        val authUri = client.getAuthUri(trackId).buildUpon()
            .appendQueryParameter("keep_track", "1").build()
        // Stored before OpenAuthUri is emitted, so an observer that reacts at once already finds
        // it set for handleCookies.
        lastAuthUri = authUri
        domikRouter = com.yandex.passport.internal.ui.domik.a
            .b(loginProperties)
            .C0(trackId)
        authResult.setValue(SamlSsoResult.OpenAuthUri(authUri))
    }

    internal fun startAuthorization(context: Context, authUrl: String) {
        val serviceUri = try {
            Uri.parse(authUrl).buildUpon()
                .appendQueryParameter("redirect_url", BrowserLauncher.getSocialRedirectUrl(context))
                .build()
        } catch (ex: UnsupportedOperationException) {
            if (PassportLogger.isEnabled) {
                PassportLogger.logWithThrowable(LogLevel.ERROR, null, "can't create auth url", ex)
            }
            // When building the URI fails, the failure is logged and reported as InvalidAuthUrl,
            // and no browser launch is emitted.
            authResult.setValue(SamlSsoResult.InvalidAuthUrl(authUrl))
            return
        }
        authUrlEvent.setValue(createAuthResult(context, serviceUri))
    }

    private fun authorizeByCookie(dependencies: com.yandex.passport.internal.ui.domik.a?, cookie: Cookie) {
        // Progress turns on before the coroutine starts and turns off after either outcome is
        // handled.
        getShowProgressData().setValue(true)
        ViewModelScope.get(this).launch {
            val params = AuthByCookieUseCase.AuthByCookieParams(
                cookie,
                AnalyticFrom.cookieAuth(),
                dependencies?.g()
            )
            val result = authByCookieUseCase.execute(params)
            // On success, the listener gets the same dependencies together with the authorized
            // result; on failure, CookieAuthError is emitted.
            result.onSuccess {
                samlSsoAuthListener.onAccountAuthorized(dependencies, it)
            }.onFailure {
                authResult.setValue(SamlSsoResult.CookieAuthError)
            }
            getShowProgressData().setValue(false)
        }
    }

    /**
     * The intent is built inside a lambda passed to ActivityStarter with request code 1505, the
     * code that onAuthActivityResult checks.
     */
    fun createAuthResult(context: Context, authUri: Uri): ActivityStarter {
        return ActivityStarter({
            BrowserLauncher.createSocialBrowserIntent(context, authUri)
        }, 1505)
    }
}
