/*
 * Android fragment for the step where authentication moves from the native screens to a browser.
 * It either asks the user for approval in a dialog or, if approval was already given, continues at
 * once. The view model then publishes a browserUri, which starts a browser activity for a result.
 * The browser's result code goes back to the view model as a success, a cancellation or a browser
 * error. The view model's progress and error outputs drive the progress bar and error handling.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.DomikResult

internal class NativeToBrowserFragment : BaseAuthFragment<NativeToBrowserViewModel, com.yandex.passport.internal.ui.domik.a>(), DialogInterface.OnClickListener {

    companion object {

        @JvmField
        val CLASS_NAME: String = NativeToBrowserFragment::class.java.canonicalName!!

        private const val KEY_DOMIK_RESULT = "KEY_DOMIK_RESULT"
        private const val KEY_USER_APPROVAL = "KEY_USER_APPROVAL"

        private const val BROWSER_REQUEST = 1001

        /**
         * The arguments bundle from baseNewInstance is required here; the DomikResult is later
         * read in createViewModel and the approval flag in onCreate.
         */
        fun createWithResult(authTrack: AuthTrack, domikResult: DomikResult, confirmedAlready: Boolean): NativeToBrowserFragment {
            return (baseNewInstance(authTrack) { NativeToBrowserFragment() } as NativeToBrowserFragment).apply {
                arguments!!.putParcelable(KEY_DOMIK_RESULT, domikResult)
                arguments!!.putBoolean(KEY_USER_APPROVAL, confirmedAlready)
            }
        }

        /**
         * Needs progress to be assigned in onCreateView first, otherwise the lateinit access
         * throws.
         */
        private fun NativeToBrowserFragment.setProgressVisible(visible: Boolean) {
            progress.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private lateinit var progress: ProgressBar

    /**
     * Set from the arguments in onCreate and to true by the positive button. Because it lives in
     * the fragment and not in the arguments, a view recreated within the same fragment instance
     * skips the prompt once the user has approved.
     */
    private var userApproval = false

    /**
     * Kept so onDestroyView can dismiss the dialog; it is null while no prompt is showing.
     */
    private var promptDialog: Dialog? = null

    override fun createViewModel(component: PassportProcessGlobalComponent): NativeToBrowserViewModel {
        return authComponent().newNativeToBrowserViewModel().also {
            // A missing KEY_DOMIK_RESULT argument makes the !! throw here.
            it.setDomikResult(requireArguments().getParcelable<Parcelable>(KEY_DOMIK_RESULT)!! as DomikResult)
        }
    }

    override fun handleErrorCode(errorCode: String): Boolean {
        return false
    }

    private fun showError(error: EventError) {
        viewModel.handleError(error)
    }

    private fun openBrowser(nativeToBrowserUri: Uri) {
        val intent = BrowserLauncher.createSocialBrowserIntent(requireContext(), nativeToBrowserUri, null, true)
        // The request code lets onActivityResult tell the browser's result apart from other
        // results.
        startActivityForResult(intent, BROWSER_REQUEST)
    }

    private fun showNativeToBrowserPrompt() {
        val alertDialog: Dialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.passport_native_to_browser_prompt_title)
            .setMessage(R.string.passport_native_to_browser_prompt_message)
            .setPositiveButton(R.string.passport_native_to_browser_prompt_confirmation_title, this)
            .setNegativeButton(R.string.passport_native_to_browser_prompt_refusal_title, this)
            .setOnCancelListener { viewModel.onRefused() }
            .create()
        alertDialog.show()
        promptDialog = alertDialog
        // The view model is told only after the dialog is actually shown.
        viewModel.onPromptShown()
    }

    override val reporterEvent: DomikStatefulReporter.c
        get() = DomikStatefulReporter.c.NATIVE_TO_BROWSER_AUTH

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == BROWSER_REQUEST) {
            when {
                // RESULT_OK with null data falls to the else branch and counts as a browser error.
                // Results with any other request code are passed straight to super.
                resultCode == Activity.RESULT_OK && data != null -> {
                    viewModel.handleResult(requireContext(), data)
                }
                resultCode == Activity.RESULT_CANCELED -> viewModel.onCanceled()
                else -> viewModel.onBrowserError()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Any button other than positive or negative is ignored.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) =
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                userApproval = true
                viewModel.onApproved(requireContext())
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                viewModel.onRefused()
            }
            else -> {
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false when the argument is absent, so the prompt is shown.
        userApproval = arguments!!.getBoolean(KEY_USER_APPROVAL, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(
            authComponent().domikDesignProvider.nativeToBrowserFragmentLayout,
            container,
            false
        )
        progress = view.findViewById(R.id.progress)
        ViewUtils.tintProgressBar(requireContext(), progress, R.color.passport_progress_bar)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.progressVisible.observe(viewLifecycleOwner, Observer { visible ->
            setProgressVisible(visible)
        })

        viewModel.error.observe(viewLifecycleOwner, Observer { showError(it) })
        viewModel.browserUri.observe(viewLifecycleOwner, Observer { openBrowser(it) })

        // Either way the flow continues with onApproved; the only difference is whether the user
        // is asked first.
        if (userApproval) {
            viewModel.onApproved(requireContext())
        } else {
            showNativeToBrowserPrompt()
        }
    }

    override fun onDestroyView() {
        // Dismissing here keeps the prompt from staying on screen after the view is gone.
        promptDialog?.dismiss()
        promptDialog = null
        super.onDestroyView()
    }

}
