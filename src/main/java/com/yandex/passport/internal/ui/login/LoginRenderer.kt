/*
 * Turns each LoginState into either a finished activity or a visible screen. A non-Idle result
 * ends the host activity with a result code and optional extras. Otherwise the slab matching the
 * screen variant is bound to the screen data and inserted into the LoginSlab slot.
 */
package com.yandex.passport.internal.ui.login

import android.app.Activity
import android.content.Intent
import app.log.LogLevel
import app.log.Logger2
import app.mvi.Renderer
import com.yandex.passport.internal.sloth.ui.SlothUiData
import com.yandex.passport.internal.ui.common.web.WebViewSlab
import com.yandex.passport.internal.ui.login.loading.LoadingPresenter
import com.yandex.passport.internal.ui.login.loading.LoadingViewModel
import com.yandex.passport.internal.ui.login.error.ErrorPresenter
import com.yandex.passport.internal.ui.login.fallback.FallbackPresenter
import com.yandex.passport.internal.ui.login.model.LoginResult
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.ui.login.model.LoginState
import com.yandex.passport.internal.ui.login.model.loginStateToString
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutSlab
import com.yandex.passport.internal.ui.login.sloth.SlothLoginController
import slab.Slab

internal class LoginRenderer(
    private val activity: Activity,
    private val ui: LoginSlab,
    private val wishSource: LoginWishSource,
    private val roundaboutSlab: RoundaboutSlab,
    private val slothSlab: SlothLoginController,
    private val loadingSlab: LoadingViewModel,
    private val loadingWithBackgroundSlab: LoadingPresenter,
    private val errorSlab: ErrorPresenter,
    private val fallbackSlab: FallbackPresenter,
    private val webViewSlab: WebViewSlab
) : Renderer<LoginState> {

    /**
     * The log text is built only when Logger2 reports that logging is enabled, so states are not
     * formatted otherwise.
     */
    override fun render(state: LoginState) {
        if (Logger2.isEnabled()) {
            Logger2.log(LogLevel.DEBUG, null, "render state ${loginStateToString(state)}")
        }

        // A pending result takes precedence over uiState: the activity finishes and no slab is
        // inserted.
        if (state.result != LoginResult.Idle) {
            handleAction(state.result)
            return
        }

        // Idle shows the error presenter, and Loading chooses between two slabs by showBackground.
        val target: Slab<*> = when (val uiState = state.uiState) {
            is LoginScreen.Idle -> {
                errorSlab.bind(uiState)
                errorSlab
            }

            is LoginScreen.Loading -> {
                if (uiState.showBackground) {
                    loadingWithBackgroundSlab.bind(uiState)
                    loadingWithBackgroundSlab
                } else {
                    loadingSlab.bind(uiState)
                    loadingSlab
                }
            }

            is LoginScreen.Roundabout -> {
                roundaboutSlab.bind(uiState)
                roundaboutSlab
            }

            is LoginScreen.Sloth -> {
                // The sloth controller takes SlothUiData, so the screen's params and interactor
                // are repacked as a Standalone value.
                slothSlab.bind(uiState.toSlothState())
                slothSlab
            }

            is LoginScreen.Fallback -> {
                fallbackSlab.bind(uiState)
                fallbackSlab
            }

            is LoginScreen.Challenge -> {
                val webCase = uiState.webCase
                wishSource.wireChallengeResult(uiState.uid, webCase)
                webViewSlab.bind(webCase)
                webViewSlab
            }
        }

        // Every branch above yields exactly one slab, and only that slab is placed into the UI
        // slot on each render.
        ui.slot.insert(target)
    }

    private fun LoginScreen.Sloth.toSlothState(): SlothUiData {
        return SlothUiData.Standalone(params = params, interactor = interactor)
    }

    /**
     * Each non-Idle result sets the activity result and then calls finish, while Idle does
     * nothing.
     */
    private fun handleAction(action: LoginResult) {
        val hostActivity = activity
        when (action) {
            LoginResult.Loading -> {
                // Loading maps to the raw result code 6 with no data Intent.
                hostActivity.setResult(6)
                hostActivity.finish()
            }

            LoginResult.Cancelled, LoginResult.Dismissed -> {
                hostActivity.setResult(Activity.RESULT_CANCELED)
                hostActivity.finish()
            }

            is LoginResult.Exception -> {
                val intent = Intent()
                // The throwable is sent under the extra key "exception" together with result code
                // 13.
                intent.putExtra("exception", action.throwable)
                hostActivity.setResult(13, intent)
                hostActivity.finish()
            }

            LoginResult.Idle -> Unit

            is LoginResult.Success -> {
                // This is converted to the entities LoginResult so that its Bundle, built from the
                // uid, login action and additional response, becomes the extras of the OK Intent.
                val loginResult = com.yandex.passport.internal.entities.LoginResult(
                    action.masterAccount.uid,
                    action.loginAction,
                    action.additionalActionResponse
                )
                val intent = Intent()
                intent.putExtras(loginResult.toBundle())
                hostActivity.setResult(Activity.RESULT_OK, intent)
                hostActivity.finish()
            }
        }
    }
}
