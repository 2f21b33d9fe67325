/*
 * Runs a social sign-in in an external browser and trades the returned code for an account.
 * startAuth makes a fresh code challenge and launches the browser through an ActivityStarter that
 * calls createBrowserIntent. onActivityResult then takes the code from the returned URI.
 * onBrowserSuccess passes the code and the raw challenge to authByCodeUseCase, which ends in
 * onAuthSuccess or onAuthError. The challenge is kept in the saved-state Bundle because the
 * browser round trip can outlast this instance.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BrowserAuthSocialViewModel(
    loginProperties: LoginProperties,
    configuration: SocialConfiguration,
    private val authByCodeUseCase: AuthByCodeUseCase,
    private val clientChooser: BackendClientChooser,
    socialReporter: SocialAuthReporter,
    savedInstanceState: Bundle?,
    isRelogin: Boolean,
    private val nativeApplication: String?,
) : BaseLoginMethod(loginProperties, configuration, socialReporter, savedInstanceState, isRelogin) {

    /**
     * Null until startAuth or a restore. Only its SHA-256 hash goes into the browser URL; the raw
     * value is sent later with the code.
     */
    private var codeChallenge: String? = null

    override val authMethod: String
        get() = "browser_social"

    override fun onRestoreState(state: Bundle?) {
        super.onRestoreState(state)
        state?.let {
            // Without this restore, a recreated instance would fail at onBrowserSuccess with "Code
            // challenge null".
            codeChallenge = it.getString(CODE_CHALLENGE_KEY)
        }
    }

    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        outState.putString(CODE_CHALLENGE_KEY, codeChallenge)
    }

    override fun startAuth() {
        super.startAuth()
        // This must be set before launchActivity, since createBrowserIntent dereferences it with
        // !!.
        codeChallenge = CodeChallengeGenerator.generate()
        launchActivity(ActivityStarter(this::createBrowserIntent, CODE_BROWSER_SUCCESS))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are left to the base class.
        if (requestCode == CODE_BROWSER_SUCCESS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing query parameter gives null, which onBrowserSuccess reports as an error
                // instead of starting the exchange.
                onBrowserSuccess(data.data!!.getQueryParameter("yandex_authorization_code"))
            } else {
                onCancelled()
            }
        }
    }

    /**
     * Works as the intent factory handed to ActivityStarter. The backend client is picked for the
     * login environment, so the URL targets that environment.
     */
    private fun createBrowserIntent(context: Context?): Intent {
        val backendClient = clientChooser.chooseClient(loginProperties.filter.environment)
        val providerCode = configuration.providerCode
        val broadcastRedirectUrl = BrowserLauncher.getSocialRedirectUrl(context!!)
        val url = backendClient.buildAuthUrl(
            providerCode,
            broadcastRedirectUrl,
            Sha256Encoder.hash(codeChallenge!!),
            nativeApplication
        )
        return BrowserLauncher.createSocialBrowserIntent(
            context, Uri.parse(url)
        )
    }

    private fun onBrowserSuccess(code1: String?) {
        if (codeChallenge == null) {
            onAuthError(RuntimeException("Code challenge null"))
            return
        }
        if (code1 == null) {
            onAuthError(RuntimeException("Code null"))
            return
        }
        // The exchange runs in viewModelScope, so it is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch {
            val result = authByCodeUseCase.execute(
                AuthByCodeUseCase.Params(
                    Code(loginProperties.filter.environment, code1, 600),
                    codeChallenge,
                    AppConfig.Companion.getRuntime()
                        .getCurrentUid(loginProperties.clientParams),
                    null
                )
            )
            result.onSuccess(this@BrowserAuthSocialViewModel::onAuthSuccess)
                .onFailure(this@BrowserAuthSocialViewModel::onAuthError)
        }
    }

    companion object {
        private const val CODE_CHALLENGE_KEY = "code-challenge"
        private const val CODE_BROWSER_SUCCESS = 101
    }
}
