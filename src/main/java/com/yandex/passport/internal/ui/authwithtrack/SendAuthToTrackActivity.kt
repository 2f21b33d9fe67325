/*
 * Sends an account's authorization to a track whose id comes from the track_id query parameter of
 * the "uri" extra. The uid comes from the intent extras; when it is absent, RouterActivity is
 * launched for a login instead. With a uid known, the view model loads the account and a plain or
 * secure accept dialog is shown, and accepting calls authorize, which finishes with RESULT_OK. An
 * InvalidTokenException restarts the router for the same uid, and any other error shows a toast
 * and finishes with RESULT_CANCELED.
 */
package com.yandex.passport.internal.ui.authwithtrack

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.api.Uid
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ViewModelFactory
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.acceptdialog.AcceptAuthDialogFragment
import com.yandex.passport.internal.ui.acceptdialog.AcceptDialogViewModel
import com.yandex.passport.internal.ui.acceptdialog.SecureAcceptDialogFragment
import com.yandex.passport.internal.ui.router.RouterActivity
import com.yandex.passport.legacy.ViewHelper

/**
 * Login properties whose account filter is limited to the production environment, used for the
 * router login when the intent carries no uid.
 */
private val productionProperties = LoginProperties.Builder()
    .setAccountFilter(
        AccountFilter.ClientSettingsBuilder()
            .setPrimaryEnvironment(Environment.PRODUCTION)
            .build()
    )
    .build()

internal class SendAuthToTrackActivity : BaseActivity() {

    private lateinit var viewModel: SendAuthToTrackViewModel

    // Parsed first in onCreate; the later non-null assertions on it rely on onCreate returning
    // early when it is missing.
    private var trackId: String? = null
    private var uid: PassportUid? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1: plain router login, 2: re-login after an invalid token
        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == RESULT_OK) {
                val loginResult = LoginResult.fromBundle(data?.extras)
                // Writing the uid into the intent extras lets a recreated activity rebuild it in
                // onCreate, so authorize and re-login still have it.
                setUid(loginResult.uid)
                viewModel.authorize(loginResult.uid, trackId!!)
            } else {
                // Any result other than RESULT_OK becomes an error event, and showError finishes
                // this activity.
                val errorEvent = viewModel.errors.exceptionToErrorCode(Exception("user cancelled authorization"))
                showError(errorEvent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val globalComponent = PassportDi.getPassportProcessGlobalComponent()

        // The secure dialog needs both the intent extra and the feature flag; if either is false,
        // the plain accept dialog is used.
        val needShowConfirmDialog = intent.getBooleanExtra("show_secure_qr_auth_dialog", false) &&
                globalComponent.flagRepository.resolve(FeatureFlags.qrBottomsheetNewDesignOn)

        if (needShowConfirmDialog) {
            // setTheme only takes effect before setContentView, so this must stay above it.
            setTheme(R.style.PassportBackgroundDimTheme)
        }

        setContentView(R.layout.passport_activity_progress)
        ViewHelper.tintProgressBar(this, findViewById<ProgressBar>(R.id.progress), R.color.passport_progress_bar)

        viewModel = ViewModelFactory.obtainActivityViewModel(this, SendAuthToTrackViewModel::class.java) {
            SendAuthToTrackViewModel(
                globalComponent.deviceAuthorizationHelper,
                globalComponent.accountsRetriever
            )
        }

        var wrongUrl = false

        intent.getStringExtra("uri")?.let {
            val uri = Uri.parse(it)
            trackId = uri.getQueryParameter("track_id")
            if (trackId == null) {
                val errorEvent = viewModel.errors.exceptionToErrorCode(Exception("track_id null"))
                showError(errorEvent)
                wrongUrl = true
            }
        } ?: run {
            val errorEvent = viewModel.errors.exceptionToErrorCode(Exception("uri null"))
            showError(errorEvent)
            wrongUrl = true
        }

        // showError has already called finish, but onCreate keeps running, so this return stops
        // the uid handling and observers from running with a null trackId.
        if (wrongUrl) {
            return
        }

        // A uid extra of 0 is treated as missing, and the uid is then looked up in the whole
        // extras bundle, which may give null. Otherwise it is built from the uid and environment
        // extras, the same pair that setUid writes.
        uid = if (intent.getLongExtra("uid", 0) == 0L) {
            val extras = intent.extras!!
            PassportUid.extractFromBundle(extras)
        } else {
            PassportUid.create(Environment.from(intent.getIntExtra("environment", 0)), intent.getLongExtra("uid", 0))
        }

        // This runs only on first creation, because the view model survives recreation with its
        // pending work, so neither the router nor the account load starts twice.
        if (savedInstanceState == null) {
            if (uid == null) {
                startRouter()
            } else {
                viewModel.loadAccount(uid!!)
            }
        }

        viewModel.trackAccepted.observe(this) {
            eventReporter.reportSuccess()
            setResult(RESULT_OK)
            finish()
        }

        viewModel.events.observe(this, Observer { event ->
            if (event == null) return@Observer
            if (event.exception is InvalidTokenException) {
                // A rejected token sends the user back through the router for the same uid with
                // request code 2. That result reaches onActivityResult, which calls authorize
                // again.
                startRouterWithError(uid!!)
            } else {
                showError(event)
            }
        })

        viewModel.accountResult.observe(this, Observer { account ->
            if (needShowConfirmDialog) {
                showConfirmDialog(account)
            } else {
                showAcceptDialog(account)
            }
        })

        // The accept and cancel events of the dialogs are observed through this view model, which
        // has the activity as its owner.
        val dialogViewModel = ViewModelProvider(this).get(AcceptDialogViewModel::class.java)
        dialogViewModel.acceptEvent.observe(this) {
            viewModel.authorize(uid!!, trackId!!)
        }
        dialogViewModel.cancelEvent.observe(this) {
            finish()
        }
    }

    private fun showError(errorEvent: EventError) {
        // Every failure path ends here: the error is reported, shown as a long toast, and the
        // activity finishes as cancelled.
        eventReporter.reportError(errorEvent.exception)
        Toast.makeText(this, viewModel.errors.getErrorMessageRes(errorEvent.errorCode), Toast.LENGTH_LONG).show()
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun setUid(uid: PassportUid) {
        this.uid = uid
        intent.putExtra("uid", uid.value)
        intent.putExtra("environment", uid.environment.integer)
    }

    private fun showAcceptDialog(masterAccount: MasterAccount) {
        val fragment = AcceptAuthDialogFragment.newInstance(masterAccount.normalizedDisplayLogin!!)
        fragment.show(supportFragmentManager, AcceptAuthDialogFragment.className)
    }

    private fun showConfirmDialog(masterAccount: MasterAccount) {
        val fragment = SecureAcceptDialogFragment.newInstance(masterAccount, "")
        fragment.show(supportFragmentManager, SecureAcceptDialogFragment.className)
    }

    private fun startRouter() {
        val intent = Intent(this, RouterActivity::class.java).putExtras(productionProperties.toBundle())
        startActivityForResult(intent, 1)
    }

    private fun startRouterWithError(uid: Uid) {
        // Preselects the uid and filters accounts by that uid's own environment, unlike
        // startRouter, which is fixed to production.
        val intent = Intent(this, RouterActivity::class.java).putExtras(
            LoginProperties.Builder()
                .selectUid(uid)
                .setAccountFilter(
                    AccountFilter.ClientSettingsBuilder()
                        .setPrimaryEnvironment(uid.environment)
                        .build()
                )
                .build()
                .toBundle()
        )
        startActivityForResult(intent, 2)
    }
}
