/*
 * Handles StartSloth actions. When the step is a Login variant and the feature is disabled, it
 * emits a Fallback screen. Otherwise it builds a sloth session and starts the requested variant.
 * It forwards the session's events and results to the login event handler from background
 * coroutines and emits ShowSloth with the session callbacks. The session is closed when the
 * calling coroutine's job completes.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.yandex.passport.internal.features.MviWebAmFeature
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.sloth.AuthStep
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.SlothSessionComponent
import com.yandex.passport.internal.ui.login.model.LoginAction
import com.yandex.passport.internal.ui.login.model.LoginEventHandler
import com.yandex.passport.internal.ui.login.model.LoginScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import javax.inject.Provider
import app.log.LogLevel
import app.log.Logger2
import app.mvi.Middleware

internal class StartSlothMiddleware(
    private val feature: MviWebAmFeature,
    private val slothSessionProvider: Provider<SlothSessionComponent.CreateSlothSessionComponent>,
    private val loginEvents: LoginEventHandler,
) : Middleware<LoginAction> {

    override fun apply(actions: Flow<LoginAction>): Flow<LoginAction> {
        return actions.filterIsInstance<LoginAction.StartSloth>().map { action ->
            handleStartAction(action)
        }
    }

    private suspend fun handleStartAction(action: LoginAction.StartSloth): LoginAction {
        return if (action.slothParams.variant is AuthStep.Login && !feature.isEnabled) {
            toLoginAction(action.slothParams.variant as AuthStep.Login)
        } else {
            actuallyStartSloth(action.slothParams)
        }
    }

    /**
     * The screen is filled from the Login step's own fields. Unlike FinishRegistrationActor, the
     * third argument here is false and account change follows the step.
     */
    private fun toLoginAction(login: AuthStep.Login): LoginAction {
        return LoginAction.Fallback(
            LoginScreen.Fallback(
                login.loginProperties,
                FrozenExperiments(emptyMap(), false, false),
                false,
                login.selectedAccount,
                login.isAccountChangeAllowed,
                login.isRelogin
            )
        )
    }

    private suspend fun actuallyStartSloth(slothParams: SlothParams): LoginAction {
        // The provider is asked for a builder on every StartSloth, and each builder is configured
        // with that action's params.
        val session = slothSessionProvider.get().params(slothParams).build().slothSession
        session.startVariant(slothParams.variant)
        // The scope reuses the caller's context, so this collector becomes a child of the caller's
        // job. It keeps running after this method returns and is cancelled along with that job.
        CoroutineScope(currentCoroutineContext()).launch {
            session.events.collect { commandRequest ->
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, null, "New sloth commandRequest: $commandRequest")
                }
                loginEvents.handleCommand(commandRequest)
            }
        }
        // Results are collected in a separate coroutine so that a long event stream cannot hold
        // back result delivery, and vice versa.
        CoroutineScope(currentCoroutineContext()).launch {
            session.results.collect { result ->
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, null, "New sloth result: $result")
                }
                loginEvents.handleResult(result)
            }
        }

        // The session lives as long as the calling coroutine's job.
        val job = currentCoroutineContext()[Job]
        // If the context has no Job, nothing here closes the session. A job completes only after
        // its children do, so close runs after both collectors have finished.
        job?.invokeOnCompletion {
            session.close()
        }

        // This is returned at once, while the two collectors keep delivering session output in the
        // background.
        return LoginAction.ShowSloth(LoginScreen.Sloth(
            params = slothParams,
            interactor = session.callbacks
        ))
    }
}
