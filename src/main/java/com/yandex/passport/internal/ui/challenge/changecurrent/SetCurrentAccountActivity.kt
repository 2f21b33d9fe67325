/*
 * Runs a challenge for the account whose uid is read from the extras and reports that uid back if
 * the challenge succeeds. The overridden hooks turn a true outcome into the same uid and a false
 * outcome into null. A non-null uid then becomes RESULT_OK with the uid's bundle, and null becomes
 * result code 6 with no bundle.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import unnamed.BaseChallengeActivity
import unnamed.SetCurrentAccountActivityComponent
import unnamed.SetCurrentAccountActivityModule
import unnamed.SetCurrentAccountViewModel
import com.yandex.passport.internal.entities.PassportUid

internal class SetCurrentAccountActivity : BaseChallengeActivity<PassportUid?>() {
    private val viewModel by viewModels<SetCurrentAccountViewModel>()

    override fun requireViewModel(): SetCurrentAccountViewModel = viewModel

    override fun Bundle.readInput(): PassportUid {
        return PassportUid.fromBundle(this)
    }

    override fun resultCodeFor(result: PassportUid?): Int =
        if (result != null) {
            Activity.RESULT_OK
        } else {
            6
        }

    /**
     * A null result yields a null bundle, so a failed challenge returns no extras at all.
     */
    override fun PassportUid?.toResultBundle(): Bundle? {
        return this?.toBundle()
    }

    override fun PassportProcessGlobalComponent.createComponent(extras: Bundle): SetCurrentAccountActivityComponent {
        return createSetCurrentAccountActivityComponent(
            SetCurrentAccountActivityModule(this@SetCurrentAccountActivity, extras)
        )
    }

    override suspend fun Boolean.transformResult(input: PassportUid): PassportUid? {
        return if (this) input else null
    }
}
