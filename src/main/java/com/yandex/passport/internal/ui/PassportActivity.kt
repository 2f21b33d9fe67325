package com.yandex.passport.internal.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.ui.authsdk.AuthSdkFragment
import com.yandex.passport.internal.ui.authsdk.AuthSdkProperties
import com.yandex.passport.internal.ui.authsdk.AuthSdkViewModel2

/**
 * The screen another application starts for its user's consent (the auth-sdk extras: client id, scopes,
 * response type, ...; [AuthSdkProperties.parseFromBundle]). It holds [AuthSdkFragment] and gives the caller
 * what the fragment puts on the activity's [AuthSdkViewModel2]: the token result (RESULT_OK with its extras)
 * or the user's decline (RESULT_CANCELED).
 */
open class PassportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val commonViewModel = ViewModelProvider(this).get(AuthSdkViewModel2::class.java)
        commonViewModel.navigationEvents.observe(this) { result ->
            setResult(Activity.RESULT_OK, Intent().putExtras(result.toBundle()))
            finish()
        }
        commonViewModel.loadingEvents.observe(this) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        if (savedInstanceState == null) {
            val properties = AuthSdkProperties.parseFromBundle(intent.extras ?: Bundle(), this)
            val component = PassportDi.getPassportProcessGlobalComponent()
            val newDesignOn = FrozenExperiments.createFrozenExperiments(
                component.flagRepository,
                component.experimentsHolder,
                component.contextUtils,
                this,
                properties.loginProperties.theme
            ).isNewDesignOnExp
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, AuthSdkFragment.newInstance(properties, newDesignOn))
                .commit()
        }
    }

    /** The toolbar's up arrow (the fragment puts its toolbar in as the action bar). */
    fun displayHomeAsUp() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
