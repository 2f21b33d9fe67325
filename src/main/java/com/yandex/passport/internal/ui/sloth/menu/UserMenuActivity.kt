/*
 * Shows the Sloth user menu. It reads UserMenuProperties from the launching intent, builds a
 * ControllerHost from the process-global component, and installs that host's UI view. bind then
 * loads the menu into the UI and collects the view model's button state, results and crashes,
 * turning each outcome into a response passed to setResultAndFinish. component must be assigned in
 * onCreate before bind starts, because every coroutine in bind reads it.
 */
package com.yandex.passport.internal.ui.sloth.menu

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.ControllerHost
import unnamed.CrashState
import unnamed.LogLevel
import unnamed.PassportLogger
import com.yandex.passport.internal.di.PassportDi
import unnamed.SlothEvent
import unnamed.SlothResponse
import unnamed.SlothUiData
import unnamed.UserMenuDependencies
import unnamed.UserMenuProperties
import unnamed.UserMenuViewModel
import unnamed.setResultAndFinish
import unnamed.toAuthResult
import unnamed.toResponse

class UserMenuActivity : AppCompatActivity() {
    private val viewModel: UserMenuViewModel by viewModels()
    private lateinit var component: ControllerHost
    lateinit var globalComponent: PassportProcessGlobalComponent

    /**
     * coroutineScope returns only after all four children finish. The
     * CoroutineScope(coroutineContext) launches share this scope's Job, so they are children too
     * and are cancelled together with the lifecycleScope coroutine that calls bind.
     */
    private suspend fun bind(): Job = coroutineScope {
        launch {
            val menu = viewModel.loadMenu(component.params)
            component.uiController.ui().update(SlothUiData(menu))
        }
        CoroutineScope(coroutineContext).launch {
            // Any emitted button state counts as unsupported here. The callback handed to the
            // button ends the activity with an error naming that state.
            viewModel.buttonState.collect {
                component.uiController.button(false) {
                    finishWithError("${it} is not supported at user menu sloth")
                }
            }
        }
        CoroutineScope(coroutineContext).launch {
            viewModel.results.collect {
                when (it) {
                    SlothEvent.Cancelled -> setResultAndFinish(
                        activity = this@UserMenuActivity,
                        slothResponse = SlothResponse.Cancelled.toResponse()
                    )

                    is SlothEvent.Failure -> setResultAndFinish(
                        activity = this@UserMenuActivity,
                        slothResponse = SlothResponse.Failure(it.code, it.message).toResponse()
                    )

                    is SlothEvent.Result -> component.uiController.button(
                        isProgress = it.errors.firstOrNull()?.isConnectionLost() == true
                    ) {
                        // isProgress is true only when the first error reports a lost connection.
                        // With no errors, firstOrNull is null and the comparison gives false. The
                        // callback converts the result with toAuthResult before finishing.
                        finishWithResult(it)
                    }

                    SlothEvent.Crashed -> component.uiController.button(false) {
                        finishWithError(message = "Sloth returned crash")
                    }

                    else -> {
                        component.uiController.button(false) {
                            finishWithError("${it} is not supported at user menu sloth")
                        }
                    }
                }
            }
        }
        CoroutineScope(coroutineContext).launch {
            // Only the Crashed state ends the activity, carrying its exception and message. Other
            // crash states are ignored.
            viewModel.crashes.collect { state ->
                if (state is CrashState.Crashed) {
                    setResultAndFinish(
                        activity = this@UserMenuActivity,
                        slothResponse = SlothResponse.Crash(
                            exception = state.exception,
                            crashMessage = state.message
                        ).toResponse()
                    )
                }
            }
        }
    }

    /**
     * Throws IllegalStateException when the intent has no extras or fromBundle yields null, so
     * onCreate fails before any view is set.
     */
    private fun readMenuArgs() = intent.extras?.let { UserMenuProperties.fromBundle(it) }?.let {
        UserMenuDependencies(this, it)
    } ?: error("no userMenuProperties provided")

    private fun finishWithResult(result: SlothEvent.Result) {
        setResultAndFinish(this, result.toAuthResult().toResponse())
    }

    private fun finishWithError(message: String) {
        setResultAndFinish(this, SlothResponse.Error(Throwable(message)).toResponse())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PassportLogger.isEnabled()) {
            PassportLogger.log(LogLevel.DEBUG, null, "onCreate(savedInstanceState=$savedInstanceState)")
        }
        // globalComponent is assigned before super.onCreate, and the activity component built
        // below is created from it.
        globalComponent = PassportDi.getPassportProcessGlobalComponent()
        super.onCreate(savedInstanceState)

        component = globalComponent.createUserMenuActivityComponent(readMenuArgs())
        setContentView(component.uiController.ui().view)
        // Back press sends the same Cancelled response as the Cancelled event in bind.
        component.uiController.setOnBackPressed {
            setResultAndFinish(
                activity = this,
                slothResponse = SlothResponse.Cancelled.toResponse()
            )
        }
        // bind is launched last, so component is initialised before any collector reads it.
        lifecycleScope.launch {
            bind()
        }

    }
}
