package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import com.yandex.passport.R
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.api.Theme
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.AuthStep
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.ui.UnexpectedErrorView
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.router.RouterActivity
import example.passport.PassportBackendRule
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.idleFor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowWebView
import unnamed.ExampleHosts
import unnamed.BuiltActivities

/**
 * P10: the standalone web-page screen (StandaloneSlothActivity) as the login router opens it: a child account signs in
 * through the wizard where the caller's filter takes no child accounts, so the router opens the web sign-in page in
 * its child-restrict mode. The test plays the page: its commands go through the page's JS bridge
 * (nativeAMAndroid.send) and are answered on window.nativeAMResponse; its sign-in form goes to the stand-in, and when
 * the page reaches its finish url the session cookie signs the account in.
 */
@RunWith(RobolectricTestRunner::class)
class StandaloneSlothActivityTest {
    @get:Rule(order = 0)
    val backend = PassportBackendRule()
    /** The screens the test opens: ended before the backend stand-in stops. */
    @get:Rule(order = 1)
    val activities = BuiltActivities()

    @Test
    fun aChildSignInOpensThePageWhichSignsInAnotherAccount() {
        val olga = backend.server.addAccount("olga", "pass-12", "Olga")
        backend.server.addChild("olga", "tim", "pass-13", "Tim")
        val app = RuntimeEnvironment.getApplication()
        val properties = LoginProperties.Builder().setFilter(AccountFilter.ClientSettingsBuilder().build()).build()
        val router = activities.build(RouterActivity::class.java,
            PassportApiFactory.create(app).createLoginIntent(app, properties)).setup().get()
        val wizardIntent = nextStarted(shadowOf(router))
        val wizard = activities.build(DomikActivity::class.java, wizardIntent).setup().get()
        idleFor { wizard.findViewById<EditText>(R.id.edit_login) }.setText("tim")
        wizard.findViewById<android.view.View>(R.id.button_next)!!.performClick()
        idleFor { wizard.findViewById<EditText>(R.id.edit_password) }.setText("pass-13")
        wizard.findViewById<android.view.View>(R.id.button_next)!!.performClick()
        idleFor { wizard.isFinishing.takeIf { it } }
        shadowOf(router).receiveResult(wizardIntent, Activity.RESULT_OK, shadowOf(wizard).resultIntent)

        val pageIntent = nextStarted(shadowOf(router))
        val screen = activities.build(StandaloneSlothActivity::class.java, pageIntent).setup().get()
        val webView = screen.findViewById<WebView>(R.id.webview)
        val page = Uri.parse(idleFor { shadowOf(webView).lastLoadedUrl })
        assertEquals("childishRestrict", page.getQueryParameter("mode"))
        assertEquals("pedobear", page.getQueryParameter("source"))
        assertEquals("window.nativeAMResponse.receive(\"1\", \"{\\\"status\\\":\\\"ok\\\"}\")",
            send(shadowOf(webView), """{"version":1,"message":"ready","requestId":"1","data":{"status":"ok"}}"""))

        // The page's form: the parent signs in; the stand-in answers with the session and the page's finish url.
        System.setProperty(page.host!!, backend.server.baseUrl)
        val form = URL(ExampleHosts.resolve(page.toString())).openConnection() as HttpURLConnection
        form.instanceFollowRedirects = false
        form.doOutput = true
        form.outputStream.write("login=olga&password=pass-12".toByteArray())
        assertEquals(302, form.responseCode)
        System.clearProperty(page.host!!)
        val finish = Uri.parse("${page.scheme}://${page.encodedAuthority}${form.getHeaderField("Location")}")
        CookieManager.getInstance().setCookie(finish.toString(), form.getHeaderField("Set-Cookie"))
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, mainFrame(finish)))
        idleFor { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        shadowOf(router).receiveResult(pageIntent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        idleFor { router.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(router).resultCode)
        val result = LoginResult.fromBundleOrNull(shadowOf(router).resultIntent.extras!!)
        assertEquals(PassportUid.create(Environment.PRODUCTION, olga), result?.uid)
        assertEquals("Olga", PassportApiFactory.create(app).getAccount(result!!.uid).primaryDisplayName)
    }

    @Test
    fun theCloseCommandCancelsThePage() {
        val (screen, web) = openPage()
        assertEquals("window.nativeAMResponse.receive(\"2\", \"{\\\"status\\\":\\\"ok\\\"}\")",
            send(web, """{"version":1,"message":"close","requestId":"2","data":null}"""))
        idleFor { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    /** The page's finish url with status=cancel (the person cancelled on the page) ends the screen cancelled. */
    @Test
    fun theFinishUrlOfACancelledPageCancelsTheScreen() {
        val (screen, web) = openPage()
        val finish = Uri.parse(web.lastLoadedUrl).buildUpon().clearQuery().appendPath("finish")
            .appendQueryParameter("status", "cancel").build()
        val webView = screen.findViewById<WebView>(R.id.webview)
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, mainFrame(finish)))
        idleFor { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    /** "Choose account" ends the page with the code (666) on which the router routes the sign-in again. */
    @Test
    fun theChooseAccountCommandEndsThePageForTheRouterToRouteAgain() {
        val (screen, web) = openPage()
        send(web, """{"version":1,"message":"chooseAccount","requestId":"3","data":null}""")
        idleFor { screen.isFinishing.takeIf { it } }
        assertEquals(666, shadowOf(screen).resultCode)
    }

    /** The error view's back button takes the theme's selectable background, which answers a press. */
    @Test
    fun theErrorViewsBackButtonAnswersAPress() {
        val (screen, _) = openPage()
        assertTrue(UnexpectedErrorView(screen).button.background.isStateful)
    }

    /** The page screen started through its contract (as the router does) on the web sign-in page. */
    private fun openPage(): Pair<StandaloneSlothActivity, ShadowWebView> {
        val app = RuntimeEnvironment.getApplication()
        val url = PassportDi.getPassportProcessGlobalComponent().urlDispatcher.getWebAmUrl(Environment.PRODUCTION)
        val params = SlothParams(AuthStep.UrlWithTheme(CommonUrl(url), Theme.LIGHT), Environment.PRODUCTION)
        val intent = StandaloneSlothActivity.StandaloneSlothContract().createIntent(app, params)
        val screen = activities.build(StandaloneSlothActivity::class.java, intent).setup().get()
        val web = shadowOf(screen.findViewById<WebView>(R.id.webview))
        idleFor { web.lastLoadedUrl }
        return screen to web
    }

    /** The page's message through its JS bridge (as window.nativeAMAndroid.send); the script the answer comes back in. */
    private fun send(web: ShadowWebView, message: String): String {
        val bridge = web.getJavascriptInterface("nativeAMAndroid")
        val before = web.lastEvaluatedJavascript
        bridge.javaClass.getMethod("send", String::class.java).apply { isAccessible = true }.invoke(bridge, message)
        return idleFor { web.lastEvaluatedJavascript?.takeIf { it != before } }
    }

    /** The web view's request of the page's main frame for [url]. */
    private fun mainFrame(url: Uri) = object : WebResourceRequest {
        override fun getUrl() = url
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun nextStarted(activity: ShadowActivity): Intent =
        idleFor { activity.peekNextStartedActivityForResult()?.let { activity.nextStartedActivityForResult.intent } }

    /** Runs the main looper until [condition] gives a value (20 s at most). */
}
