/*
 * Runs a call-start flow in a brick whose only view is an empty FrameLayout. On attach it closes
 * the screen, shows a yes/no confirm dialog, or confirms straight away, depending on a feature
 * flag and an experiment check. Confirming checks authorization, starts a 600 ms timer and
 * subscribes to chat info in brickScope. A result either starts the call and closes, or only
 * closes. If the timer fires first, a transparent spinner dialog appears. setConfirmListener is
 * expected to be called before attach.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.yandex.messaging.internal.entities.message.calls.CallParams
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CallConfirmBrick(
    clock: Clock,
    private val activity: Activity,
    private val chatRequest: ChatRequest,
    private val outgoingCallParams: CallParams,
    private val navigationDelegate: NavigationDelegate,
    private val authObservable: AuthorizeObservable,
    private val getChatInfoUseCase: GetChatInfoUseCase,
    private val features: Features,
    private val callHelper: CallHelper,
    private val experimentConfig: ExperimentConfig
) : BaseBrick() {


    /**
     * Told when the user must sign in before the call can go ahead; onBrickAttach asserts it is
     * non-null, so it has to be set before attach.
     */
    private var confirmListener: ConfirmCallback? = null
    // shows a progress dialog when the chat info takes too long to arrive
    private val timeoutTimer = CountdownTimer(clock, 600L) {
        onWaitTimeout()
    }

    /**
     * Set by confirmCall so that the confirm dialog's dismiss listener, which also runs after the
     * positive button is clicked, does not close the screen. cancelConfirm and resumeConfirm clear
     * it.
     */
    private var confirmed = false

    init {
        // Asserts that construction happens on the UI thread; the root view and the dialogs are
        // created from the activity.
        ThreadUtils.assertUiThread()
    }

    private val rootView = FrameLayout(activity)

    private fun onConfirmDialogDismissed(dialog: DialogInterface) {
        // Runs on every dismissal of the confirm dialog, button clicks included; the screen is
        // closed here only when the call was not confirmed.
        if (!confirmed) {
            navigationDelegate.close()
        }
    }

    private fun onProgressDialogDismissed(dialog: DialogInterface) {
        navigationDelegate.close()
    }

    private fun onChatInfoReceived(chatInfo: ChatInfo) {
        processChatInfo(chatInfo)
    }

    private fun onChatInfoUnavailable() {
        exitWithoutCall()
    }

    private fun onWaitTimeout() {
        showWaitDialog()
    }

    private fun onConfirmClicked(dialog: DialogInterface, which: Int) {
        confirmCall()
    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        navigationDelegate.close()
    }

    private fun showWaitDialog() {
        val dialog = Dialog(activity)
        // The window background is made transparent so that only the spinner is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val progressBar = ProgressBar(activity).apply {
            indeterminateTintList = ColorStateList.valueOf(
                ColorResolver.getColor(
                    activity,
                    R.color.progressIndicator
                )
            )
        }
        dialog.setContentView(progressBar)
        // Dismissing the spinner, for example with back, gives up the wait and closes the screen.
        dialog.setOnDismissListener(::onProgressDialogDismissed)
        dialog.show()
    }

    fun confirmCall() {
        confirmed = true
        if (authObservable.isAuthorized()) {
            // The timer starts before the subscription, so a chat lookup slower than 600 ms brings
            // up the wait dialog; onBrickDetach cancels the timer.
            timeoutTimer.start()
            subscribeForChat()
        } else {
            // If not authorized, the listener is expected to be set and is told to sign in first.
            Assertions.assertNotNull(confirmListener)
            confirmListener?.onAuthorizationRequired()
        }
    }

    private fun subscribeForChat() {
        // Each emission is a pair: a non-null first is processed as chat info, and a non-null
        // second means the info is unavailable. Both are checked, so a pair with both set runs
        // both paths. Collection is tied to brickScope.
        getChatInfoUseCase.execute(chatRequest).onEach {
            it.first?.also(::onChatInfoReceived)
            it.second?.also { onChatInfoUnavailable() }
        }.launchIn(brickScope)
    }

    override fun getView(): View {
        return rootView
    }

    override fun onBrickAttach() {
        super.onBrickAttach()
        Assertions.assertNotNull(confirmListener)
        // Feature off: close at once. Experiment requires confirmation: show the dialog. Otherwise
        // the call is confirmed without asking.
        if (features.isConfirmEnabled()) {
            if (ChatChecks.isCallConfirmRequired(experimentConfig)) {
                showConfirmDialog()
            } else {
                confirmCall()
            }
        } else {
            navigationDelegate.close()
        }
    }

    override fun onBrickDetach() {
        super.onBrickDetach()
        timeoutTimer.cancel()
    }

    fun cancelConfirm() {
        confirmed = false
        navigationDelegate.close()
    }

    fun resumeConfirm() {
        confirmed = false
        // Unlike confirmCall, an unauthorized user here closes the screen without calling
        // onAuthorizationRequired.
        if (authObservable.isAuthorized()) {
            timeoutTimer.start()
            subscribeForChat()
        } else {
            navigationDelegate.close()
        }
    }

    private fun processChatInfo(chatInfo: ChatInfo) {
        // The screen closes either way; startCall is issued first, and only when callHelper
        // accepts this chat info and these call params.
        if (callHelper.canCall(chatInfo, outgoingCallParams)) {
            navigationDelegate.startCall(chatRequest, outgoingCallParams)
            navigationDelegate.close()
        } else {
            navigationDelegate.close()
        }
    }

    private fun exitWithoutCall() {
        navigationDelegate.close()
    }

    fun setConfirmListener(listener: ConfirmCallback?) {
        this.confirmListener = listener
    }

    private fun showConfirmDialog() {
        AlertDialog.Builder(activity, PopupMenuTheme.alertDialog)
            .setMessage(StringRes.callConfirmMessage)
            .setPositiveButton(StringRes.callConfirmPositive, ::onConfirmClicked)
            .setNegativeButton(StringRes.callConfirmNegative, ::onCancelClicked)
            .setOnDismissListener(::onConfirmDialogDismissed)
            .show()
    }

    interface ConfirmCallback {
        fun onAuthorizationRequired()
    }

    interface NavigationDelegate {
        fun startCall(chatRequest: ChatRequest, outgoingCallParams: CallParams)
        fun close()
    }

}
