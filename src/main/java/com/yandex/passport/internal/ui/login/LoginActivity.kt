package com.yandex.passport.internal.ui.login

import android.content.Context
import android.content.Intent
import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.login.model.LoginWish
import activityresult.ActivityResult
import activityresult.ResultCode
import kotlinx.coroutines.launch

/**
 * The account-carousel sign-in screen (route AuthRoute.Login). Its screen parts (slab, renderer,
 * wish source) come from the activity component built on [LoginContext]; the login model lives in
 * [LoginActivityTwm], which survives recreation, and is bound to them while the activity lives.
 */
class LoginActivity : AppCompatActivity() {

    private val twm: LoginActivityTwm by viewModels()

    private lateinit var component: LoginDependencies

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component = PassportDi.getPassportProcessGlobalComponent()
            .createLoginActivityComponent(LoginContext(this, intent.extras))
        setContentView(component.ui.root)
        lifecycleScope.launch {
            twm.bind(component.wishSource, component.renderer)
        }
        // Opens (or, after a recreation with the same properties, keeps) the login run.
        component.wishSource.wish(LoginWish.ActivityOpen(LoginProperties.fromBundle(intent.extras!!)))
    }

    /**
     * Starts the login screen for the properties (a relogin, say) and hands back its result code
     * and intent as LoginRenderer finishes it.
     */
    class Contract : ActivityResultContract<LoginProperties, ActivityResult>() {
        override fun createIntent(context: Context, input: LoginProperties): Intent =
            LoginActivity.createIntent(context, input)

        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(
            when (resultCode) {
                Activity.RESULT_OK -> ResultCode.Ok
                Activity.RESULT_CANCELED -> ResultCode.Canceled
                else -> ResultCode.Other(resultCode)
            },
            intent
        )
    }

    companion object {
        fun createIntent(context: Context, loginProperties: LoginProperties): Intent =
            Intent(context, LoginActivity::class.java).putExtras(loginProperties.toBundle())
    }
}
