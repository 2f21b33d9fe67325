/*
 * Hosts the step that hands authentication over to an external browser and routes the outcome
 * back. create stores the DomikResult and an approval flag in the fragment arguments. onCreate
 * reads the flag back, and createViewModel gives the result to the view model. Once the view
 * exists, observers are attached, and then either the browser flow starts at once or a
 * confirmation dialog is shown first. The view model publishes a URI, which is opened for result
 * under request code 1001, and onActivityResult sends the returned result to the view model's
 * success, cancel or failure path.
 */
package com.yandex.passport.internal.ui.domik.native_to_browser

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.browser.BrowserUtils
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.legacy.ViewHelper

internal class NativeToBrowserAuthFragment :
    BaseDomikFragment<NativeToBrowserViewModel, DomikTrack>(),
    DialogInterface.OnClickListener {

    private lateinit var progressBar: ProgressBar
    /**
     * Whether the user has agreed to leave for the browser. It is seeded from the arguments in
     * onCreate and set to true when the dialog's positive button is pressed.
     */
    private var userApproval: Boolean = false

    override fun getStatefulType(): DomikStatefulReporter.Screen = DomikStatefulReporter.Screen.NATIVE_TO_BROWSER_AUTH

    companion object {
        fun create(
            authTrack: BaseTrack,
            domikResult: DomikResult,
            confirmedAlready: Boolean,
        ): NativeToBrowserAuthFragment =
            baseNewInstance(authTrack) { NativeToBrowserAuthFragment() }.apply {
                // The !! throws if baseNewInstance left the arguments unset. Both keys are read
                // back under these same literal strings in onCreate and createViewModel, so
                // renaming one means renaming the reader too.
                arguments!!.putParcelable("KEY_DOMIK_RESULT", domikResult)
                arguments!!.putBoolean("KEY_USER_APPROVAL", confirmedAlready)
            }

        val TAG: String = NativeToBrowserAuthFragment::class.java.canonicalName
    }

    override fun onCreate(savedInstanceData: Bundle?) {
        super.onCreate(savedInstanceData)
        // Defaults to false, so a missing key leads to the prompt rather than straight to the
        // browser.
        userApproval = arguments!!.getBoolean("KEY_USER_APPROVAL", false)
    }

    /**
     * Reuses the design provider's progress layout. The bar is looked up by R.id.progress and
     * tinted, and its visibility later follows the view model's hasActiveInteractions.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedState: Bundle?): View? = inflater.inflate(
        domikComponent.domikDesignProvider.progressLayout, parent, false
    ).also { progressBar = it.findViewById<ProgressBar>(R.id.progress)!! }
        .also { ViewHelper.tintProgressBar(requireContext(), progressBar, R.color.passport_progress_bar) }

    override fun onViewCreated(view: View, savedInstanceData: Bundle?) {
        super.onViewCreated(view, savedInstanceData)
        // Observers are attached before either branch so that the URI and errors produced by
        // startBrowserAuth, whether started here or from the dialog button, reach this view.
        observeViewModel()
        if (userApproval) {
            viewModel.startBrowserAuth(requireContext())
        } else {
            showPrompt()
        }
    }

    override fun createViewModel(component: PassportProcessGlobalComponent): NativeToBrowserViewModel {
        // domikResult is lateinit in the view model, so it is assigned here before any method that
        // posts it can run. A missing KEY_DOMIK_RESULT argument makes the !! throw.
        return domikComponent.newNativeToBrowserViewModel().also { viewModel ->
            viewModel.domikResult = requireArguments().getParcelable("KEY_DOMIK_RESULT")!!
        }
    }

    /**
     * Shared by both dialog buttons. Any other button value is ignored.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                userApproval = true
                viewModel.startBrowserAuth(requireContext())
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                viewModel.onAuthCancelled()
            }
        }
    }

    override fun isCustomError(errorCode: String) = false

    private fun observeViewModel() {
        // Each stream is bound to viewLifecycleOwner, so the observers stop with the view rather
        // than with the fragment.
        viewModel.hasActiveInteractions.observe(viewLifecycleOwner) {
            updateProgressVisibility(it)
        }
        viewModel.events.observe(viewLifecycleOwner) {
            // Errors are not displayed here. They are passed back to the view model, which reports
            // them and ends the step with the stored result.
            onError(it)
        }
        viewModel.uriResult.observe(viewLifecycleOwner) {
            openBrowser(it)
        }
    }

    private fun updateProgressVisibility(isInProgress: Boolean) {
        progressBar.visibility = if (isInProgress) View.VISIBLE else View.GONE
    }

    private fun onError(eventError: EventError) {
        viewModel.onError(eventError)
    }

    private fun openBrowser(uri: Uri) {
        // The request code 1001 must match the check in onActivityResult; otherwise the browser's
        // result only reaches super.
        startActivityForResult(
            BrowserUtils.createBrowserIntent(
                requireContext(),
                uri,
                null,
                true
            ),
            1001,
        )
    }

    private fun showPrompt() {
        val builder = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.passport_native_to_browser_prompt_title)
            .setMessage(R.string.passport_native_to_browser_prompt_message)
            .setPositiveButton(R.string.passport_native_to_browser_prompt_confirmation_title, this)
            .setNegativeButton(R.string.passport_native_to_browser_prompt_refusal_title, this)
            .setOnCancelListener { viewModel.onAuthCancelled() }
        val dialog = showDialog(builder.create())
        dialog.show()
        // The prompt-shown analytics event is sent only on this path, not when approval was
        // already given through the arguments.
        viewModel.onPromptShown()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001) {
            // RESULT_OK without data, or any code other than OK and CANCELED, falls to the failure
            // branch. For example, RESULT_OK with a null Intent calls onBrowserReturnFailed.
            when {
                resultCode == Activity.RESULT_OK && data != null -> {
                    viewModel.handleBrowserResult(requireContext(), data)
                }
                resultCode == Activity.RESULT_CANCELED -> {
                    viewModel.onBrowserReturn()
                }
                else -> {
                    viewModel.onBrowserReturnFailed()
                }
            }
        }
        // super still runs for every request code, including 1001.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
