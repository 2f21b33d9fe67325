/*
 * Runs the permanent deletion flow for the account whose uid is read from the extras, and finishes
 * only when the view model emits a ResultState. Until then, every state emitted by the view
 * model's state flow is passed to consumeViewState. An IdleState shows a confirmation dialog, a
 * WebState shows the component's web slab, and a ReloginState launches LoginActivity for the same
 * uid. Dialog choices and login outcomes go back to the view model as wishes, and these produce
 * the next state. The DeleteResult carried by the final ResultState alone sets the activity's
 * result code, and no result bundle is returned.
 */
package com.yandex.passport.internal.ui.challenge.delete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.yandex.passport.R
import activityresult.ActivityResult
import activityresult.ResultCode
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.WarningDialogBuilder
import com.yandex.passport.internal.ui.login.LoginActivity
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import unnamed.BaseChallengeActivity
import unnamed.DeleteForeverActivityComponent
import unnamed.DeleteForeverActivityHelper
import unnamed.DeleteForeverViewModelFactory as DeleteForeverViewModel
import unnamed.DeleteResult
import unnamed.newIntent
import unnamed.toActivityResult

internal class DeleteForeverActivity : BaseChallengeActivity<DeleteResult>() {

    private val viewModel by viewModels<DeleteForeverViewModel>()
    /**
     * Created as a field initializer so that registration happens during construction, since
     * AndroidX requires registerForActivityResult to be called before the activity reaches
     * STARTED.
     */
    private val resultLauncher = registerForActivityResult(LoginActivity.Contract()) { onBouncerResult(it) }

    override fun Bundle.readInput(): PassportUid {
        return PassportUid.fromBundle(this)
    }

    override fun requireViewModel(): DeleteForeverViewModel = viewModel

    override suspend fun process(input: PassportUid): DeleteResult = super.process(input)

    /**
     * Both the Boolean receiver and the input are ignored. onEach runs before the filter, so every
     * state, the final ResultState included, reaches consumeViewState before first() takes the
     * result and cancels collection.
     */
    override suspend fun Boolean.transformResult(input: PassportUid): DeleteResult =
        requireViewModel().state
            .onEach(::consumeViewState)
            .filterIsInstance<DeleteForeverViewModel.DeleteForeverState.ResultState>()
            .first()
            .result

    override fun resultCodeFor(result: DeleteResult): Int {
        return result.toActivityResult().resultCode
    }

    /**
     * No extras are returned for any DeleteResult; the caller sees only the result code.
     */
    override fun DeleteResult.toResultBundle(): Bundle? = null

    override fun PassportProcessGlobalComponent.createComponent(extras: Bundle): DeleteForeverActivityComponent {
        return createDeleteForeverActivityComponent(DeleteForeverActivityHelper(this@DeleteForeverActivity, extras))
    }

    private fun consumeViewState(viewState: DeleteForeverViewModel.DeleteForeverState) {
        // The ResultState branch deliberately does nothing, because transformResult consumes that
        // state to finish the flow.
        when (viewState) {
            is DeleteForeverViewModel.DeleteForeverState.IdleState -> showPermanentDeletionAlert()
            is DeleteForeverViewModel.DeleteForeverState.WebState -> {
                // The slab is owned by the activity component, so requireComponent must already
                // succeed whenever a WebState arrives.
                val webSlab = requireComponent().webSlab
                webSlab.bind(viewState.data)
                showSlab(webSlab)
            }
            is DeleteForeverViewModel.DeleteForeverState.ReloginState ->
                resultLauncher.launch(buildResult(viewState.uid, viewState.isPhonish))
            is DeleteForeverViewModel.DeleteForeverState.ResultState -> return
        }
    }

    /**
     * Only the positive button confirms deletion. The negative button and cancelling the dialog
     * (back press or outside tap) both send StartRelogin instead.
     */
    private fun showPermanentDeletionAlert() {
        WarningDialogBuilder(this)
            .setMessageRes(R.string.passport_phonish_permanent_deletion_alert_text)
            .setPositiveButton(R.string.passport_native_to_browser_prompt_confirmation_title) { _, _ -> onDeleteConfirmed() }
            .setNegativeButton(R.string.passport_native_to_browser_prompt_refusal_title) { _, _ -> onDeleteCancelled() }
            .setOnCancelListener { onDeleteDismissed() }
            .show()
    }

    /**
     * Ok cancels the deletion and Canceled restarts relogin, so backing out of login leads into
     * another relogin attempt. Every other code becomes ReloginFailed.
     */
    private fun onBouncerResult(data: ActivityResult) {
        when {
            data.code == ResultCode.Ok -> viewModel.accept(DeleteForeverViewModel.DeleteForeverWish.CancelDelete)
            data.code == ResultCode.Canceled -> viewModel.accept(DeleteForeverViewModel.DeleteForeverWish.StartRelogin)
            // For code 13 the failure cause is taken from the "exception" extra. If that extra is
            // absent, or is not a Throwable, an IllegalArgumentException is used instead.
            data.code.code == 13 -> viewModel.accept(DeleteForeverViewModel.DeleteForeverWish.ReloginFailed(
                data.intent?.getSerializableExtra("exception") as? Throwable ?: IllegalArgumentException("Throwable is missing in data")))
            else -> viewModel.accept(DeleteForeverViewModel.DeleteForeverWish.ReloginFailed(IllegalStateException("DeleteForeverActivity not support this bouncer answer: $data")))
        }
    }

    private fun onDeleteConfirmed() {
        viewModel.accept(DeleteForeverViewModel.DeleteForeverWish.ConfirmDelete)
    }

    private fun onDeleteCancelled() {
        viewModel.accept(DeleteForeverViewModel.DeleteForeverWish.StartRelogin)
    }

    private fun onDeleteDismissed() {
        viewModel.accept(DeleteForeverViewModel.DeleteForeverWish.StartRelogin)
    }

    /**
     * The filter is always limited to the uid's environment and the uid is preselected. For
     * example, with isPhonish false no account type is set, so the builder's default applies. With
     * true, only phonish accounts pass the filter.
     */
    private fun buildResult(uid: PassportUid, isPhonish: Boolean): LoginProperties {
        val accountRowBuilder = LoginProperties.Builder()
        val clientChosenByUserBuilder = AccountFilter.ClientSettingsBuilder()
        clientChosenByUserBuilder.setPrimaryEnvironment(uid.environment)

        if (isPhonish) {
            clientChosenByUserBuilder.setAccountType(AccountType.PHONISH)
        }

        accountRowBuilder.setFilter(clientChosenByUserBuilder.build())
        accountRowBuilder.selectUid(uid)
        return accountRowBuilder.build()
    }

    companion object {
        /**
         * The extras hold only the uid bundle, which readInput parses back with PassportUid.fromBundle.
         */
        fun createIntent(context: Context, properties: PassportUid): Intent {
            val uidBundle = properties.toBundle()
            val arguments = Bundle()
            arguments.putAll(uidBundle)
            return context.newIntent(DeleteForeverActivity::class.java, arguments)
        }
    }
}
