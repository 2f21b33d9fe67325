/*
 * Runs the logout challenge for one account. The uid is read from the launch bundle, and the
 * behaviour from the same extras is passed to the view model before the base class's processing
 * runs. The Boolean outcome becomes the activity's result code, with no result bundle.
 */
package com.yandex.passport.internal.ui.challenge.logout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import unnamed.BaseChallengeActivity
import unnamed.LogoutBehaviour
import unnamed.LogoutActivityHelper
import unnamed.LogoutProperties
import unnamed.LogoutViewModel
import com.yandex.passport.internal.entities.PassportUid
import unnamed.newIntent

internal class LogoutActivity : BaseChallengeActivity<Boolean>() {

    /**
     * The Boolean is passed through unchanged and the uid is ignored.
     */
    override suspend fun Boolean.transformResult(input: PassportUid) = this

    override fun Bundle.readInput() = LogoutProperties.fromBundle(this).uid

    override fun PassportProcessGlobalComponent.createComponent(
        extras: Bundle,
    ) = createLogoutActivityComponent(
        LogoutActivityHelper(this@LogoutActivity, extras)
    )

    override suspend fun process(input: PassportUid) = run {
        // Behaviour falls back to dropping the client token when none is passed in the extras.
        val behaviour = intent.extras?.let { LogoutBehaviour.fromBundle(it) }
            ?: LogoutBehaviour.DROP_CLIENT_TOKEN
        // This is set before super.process(input) so the view model already holds the behaviour
        // when the base processing starts.
        requireViewModel().setBehaviour(behaviour)

        super.process(input)
    }

    /**
     * True maps to RESULT_OK, and false maps to the fixed code 6.
     */
    override fun resultCodeFor(result: Boolean) = if (result) {
        RESULT_OK
    } else {
        6
    }

    override fun Boolean.toResultBundle(): Bundle? = null

    override fun requireViewModel(): LogoutViewModel = viewModel

    private val viewModel: LogoutViewModel by viewModels()

    companion object {
        // Properties and behaviour go into one bundle, so readInput and process both read from the
        // same intent extras.
        fun createIntent(context: Context, properties: LogoutProperties, behaviour: LogoutBehaviour): Intent =
            context.newIntent(
                LogoutActivity::class.java,
                Bundle().apply {
                    putAll(properties.toBundle())
                    putAll(behaviour.toBundle())
                }
            )
    }
}
