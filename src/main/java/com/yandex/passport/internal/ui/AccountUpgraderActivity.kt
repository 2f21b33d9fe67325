/*
 * Runs an account upgrade through a web screen. On creation it reads the uid and theme from the
 * intent extras and asks the launch use case for a url and an account. It then starts the
 * standalone web screen with an AccountUpgrade request for that account. The web screen's result
 * comes back through the registered launcher, is parsed into a LoginResult3 and is passed to
 * onResult off the main thread. onResult runs the success use case for a signed-in result or the
 * refuse use case otherwise, then finishes with the mapped result, and a launch failure takes the
 * same path as a failed result.
 */
package com.yandex.passport.internal.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.yandex.passport.internal.ui.sloth.StandaloneSlothActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccountUpgradeLaunchUseCase
import unnamed.AccountUpgraderBinding
import unnamed.AuthRequest
import unnamed.AuthTestOptions
import unnamed.CommandParams
import unnamed.LifecycleScopes
import unnamed.LogLevel
import unnamed.LoginResult3
import unnamed.LoginResultMapper
import unnamed.PassportLogger
import com.yandex.passport.internal.di.PassportDi
import unnamed.StringUtils
import unnamed.Uid
import unnamed.UpgradeProperties
import unnamed.UpgraderExtras
import unnamed.addExtras
import unnamed.newIntent
import unnamed.setResultAndFinish
import unnamed.toIntegerCode
import unnamed.toThemeMode

class AccountUpgraderActivity : AppCompatActivity() {

    private lateinit var binding: AccountUpgraderBinding

    private lateinit var upgraderExtras: UpgraderExtras

    /**
     * The launcher is registered as a field, before the activity starts, as AndroidX requires for
     * result registration; processResult receives every result the web screen returns.
     */
    private val resultLauncher: ActivityResultLauncher<CommandParams> =
        registerForActivityResult(
            StandaloneSlothActivity.Contract()
        ) { result ->
            processResult(result)
        }

    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountUpgraderBinding(this).also {
            setContentView(it.root)
        }
        // Missing extras throw here and end creation; upgraderExtras must be set before the
        // coroutine and onResult read it.
        upgraderExtras = checkNotNull(intent.extras) { "no extras in $intent" }
            .let { UpgraderExtras.fromBundle(it) }
        LifecycleScopes.of(this).launch {
            val accountUpgradeLaunchUseCase =
                PassportDi.getPassportProcessGlobalComponent().accountUpgradeLaunchUseCase

            val params = AccountUpgradeLaunchUseCase.Params(this@AccountUpgraderActivity, upgraderExtras)
            // Only one of the two branches below runs, depending on whether run produced a value
            // or an exception.
            accountUpgradeLaunchUseCase.run(params).apply {
                onSuccess {
                    if (PassportLogger.isEnabled) {
                        PassportLogger.log(LogLevel.DEBUG, null, "result url ${StringUtils.nullSafe(it.url)}")
                    }
                    val account = it.account
                    // A result without an account or uid throws here, and the later account!!
                    // depends on this check having passed.
                    val uid = checkNotNull(account?.uid) { "no uid in the result" }
                    val authRequest = AuthRequest
                        .AccountUpgrade(it.url, uid, upgraderExtras.theme.toThemeMode())
                    // The web screen gets the account's environment as an integer code, and its
                    // test options ask for cookie cleanup.
                    resultLauncher.launch(
                        CommandParams(
                            authRequest, account!!.uid.environment.toIntegerCode(),
                            testOptions = AuthTestOptions(cleanupCookies = true)
                        )
                    )
                }
                onFailure { exception ->
                    Toast.makeText(
                        this@AccountUpgraderActivity,
                        "Error $exception",
                        Toast.LENGTH_SHORT
                    ).show()
                    if (PassportLogger.isEnabled) {
                        PassportLogger.log(LogLevel.ERROR, null, "Failed to create webcard intent", exception)
                    }
                    // A launch failure is wrapped as FailedWithException, so onResult runs the
                    // refuse use case for upgraderExtras.uid and finishes with the mapped failure.
                    onResult(LoginResult3.FailedWithException(exception))
                }
            }
        }
    }

    private fun processResult(result: ActivityResult) {
        // PARSER turns the raw activity result into a LoginResult3, and the suspend onResult then
        // runs in a new Default-dispatcher coroutine that is not bound to the activity's
        // lifecycle.
        LoginResult3.PARSER.parse(result).also { authResult ->
            CoroutineScope(Dispatchers.Default).launch {
                onResult(authResult)
            }
        }
    }

    // Reports the outcome of the upgrade, then finishes with the mapped result.
    private suspend fun onResult(authResult: LoginResult3) {
        // Only LoggedIn counts as success; every other result, including failures, goes to the
        // refuse use case with the uid taken from the launching extras.
        if (authResult is LoginResult3.LoggedIn) {
            val accountUpgradeSuccessUseCase = PassportDi.getPassportProcessGlobalComponent().accountUpgradeSuccessUseCase
            accountUpgradeSuccessUseCase.run(authResult)
        } else {
            val accountUpgradeRefuseUseCase = PassportDi.getPassportProcessGlobalComponent().accountUpgradeRefuseUseCase
            accountUpgradeRefuseUseCase.run(upgraderExtras.uid)
        }
        // The result is set and the activity finishes only after the chosen use case has returned.
        setResultAndFinish(LoginResultMapper.convert(authResult))
    }

    companion object {
        fun createIntent(
            context: Context,
            upgradeProperties: UpgradeProperties
        ): Intent {
            // The extras hold UpgraderExtras built from the properties' uid and theme, the same
            // bundle onCreate decodes.
            return context.newIntent(AccountUpgraderActivity::class.java, bundleOf()).addExtras(
                UpgraderExtras(
                    Uid.fromPassportUid(upgradeProperties.passportUid),
                    upgradeProperties.theme
                ).toBundle()
            )
        }
    }
}
