/*
 * Hosts a standalone sloth screen. onCreate builds a DI component from the launching intent's
 * extras, shows its root view, then starts bind, which runs three coroutines at once. One binds
 * the view model with the component's params and hands the resulting stage to the slab, one reacts
 * to command requests, and one turns view model results into an activity result before finishing.
 * StandaloneSlothContract is the caller's side: it packs SlothParams into extras and maps the
 * returned code back.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import activityresult.ActivityResult
import activityresult.ResultCode
import com.yandex.passport.R
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.sloth.Finished
import com.yandex.passport.internal.sloth.Idle
import com.yandex.passport.internal.sloth.SlothLoginResult
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.sloth.SlothRequest
import com.yandex.passport.internal.sloth.ui.SlothUiData
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.AlertDialogBuilder

internal class StandaloneSlothActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before bind is launched; bind reads params and slab from it, so bind
     * must not run earlier.
     */
    private lateinit var component: SlothDependencies

    private val viewModel: StandaloneSlothViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras throw at once, so the activity has to be started with an intent that
        // carries the params bundle, as StandaloneSlothContract builds.
        val innerComponent = PassportDi.getPassportProcessGlobalComponent()
            .createStandaloneSlothComponent(
                activityParams = SlothActivityParams(
                    activity = this,
                    extras = intent?.extras ?: error("no extras data"),
                )
            ).also { component = it }
        setContentView(innerComponent.ui.root)
        // Tied to lifecycleScope, so the collectors stop when the activity is destroyed.
        lifecycleScope.launch { bind() }
    }

    /**
     * The three launches run concurrently as children of one scope, so a failure in any of them
     * cancels the others.
     */
    private suspend fun bind(): Job = coroutineScope {
        launch {
            val params = component.params
            val bindViewStage = viewModel.bind(params)
            component.slab.bind(SlothUiData.Standalone(params, bindViewStage))
        }
        launch {
            viewModel.commandRequests.collect { command ->
                when (command) {
                    is SlothRequest.SocialAuth -> TODO("Not supported yet")
                    is SlothRequest.SamlSsoAuth -> TODO("Not supported yet")
                    SlothRequest.Start -> {
                        // The Start command closes the screen with a fixed non-standard result
                        // code, which the contract reports as ResultCode.Other.
                        setResult(666)
                        finish()
                    }
                }
            }
        }
        launch {
            viewModel.results.collect { result ->
                when (result) {
                    Idle -> {
                        // Non-cancelable fatal error dialog that closes the screen
                        val builder = AlertDialogBuilder(this@StandaloneSlothActivity, -1)
                        builder.setMessage(R.string.passport_fatal_error_dialog_text)
                        builder.setTitle(R.string.passport_error_unknown)
                        builder.setCancelable(false)
                        builder.setPositiveButton(
                            R.string.passport_fatal_error_dialog_button,
                        ) { dialog, _ ->
                            dialog as AlertDialog
                            finish()
                        }
                        builder.show()
                    }
                    is SlothLoginResult -> {
                        // Only the account uid and the login action go back to the caller, packed
                        // as the extras of the result intent.
                        val loginResult = LoginResult(
                            uid = result.account.uid,
                            loginAction = result.loginResult.loginAction
                        )
                        val intent = Intent().apply { putExtras(loginResult.toBundle()) }
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    // Finished closes without setting a result here, so the caller gets any result
                    // set earlier, or RESULT_CANCELED by default.
                    Finished -> finish()
                    else -> Unit
                }
            }
        }
    }

    class StandaloneSlothContract : ActivityResultContract<SlothParams, ActivityResult>() {
        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
            // Example: 666 from the Start command becomes ResultCode.Other(666), while RESULT_OK
            // and RESULT_CANCELED map to their named codes.
            val code = when (resultCode) {
                Activity.RESULT_OK -> ResultCode.Ok
                Activity.RESULT_CANCELED -> ResultCode.Canceled
                else -> ResultCode.Other(resultCode)
            }
            return ActivityResult(code, intent)
        }

        /**
         * The params' bundle is copied into a fresh Bundle before being attached as extras, which
         * onCreate then requires.
         */
        override fun createIntent(context: Context, input: SlothParams): Intent =
            Intent(context, StandaloneSlothActivity::class.java).putExtras(Bundle().apply { putAll(input.toBundle()) })
    }
}
