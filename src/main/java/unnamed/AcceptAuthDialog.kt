/*
 * A dialog fragment asks the user to confirm signing in under a display name and reports the
 * answer to a SignalViewModel shared at activity scope. The Accept button fires the first signal.
 * The Cancel button and any other cancellation fire the second signal. Create it through
 * newInstance, because onViewCreated needs its arguments. The buttons then close the dialog
 * themselves.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.yandex.passport.R

class AcceptAuthDialog : BaseDialogFragment() {

    /**
     * The view model comes from requireActivity, so the host activity and this dialog share one
     * instance. The signal is fired before closeDialog runs.
     */
    private fun onAcceptClick(view: View) {
        ViewModelProviders.of(requireActivity())
            .get(SignalViewModel::class.java)
            .fireFirstSignal()
        closeDialog()
    }

    private fun onCancelClick(view: View) {
        ViewModelProviders.of(requireActivity())
            .get(SignalViewModel::class.java)
            .fireSecondSignal()
        closeDialog()
    }

    /**
     * Runs when the dialog is cancelled rather than closed by a button. It sends the same second
     * signal as Cancel, so both paths give the observer one outcome.
     */
    override fun onCancel(dialog: DialogInterface) {
        ViewModelProviders.of(requireActivity())
            .get(SignalViewModel::class.java)
            .fireSecondSignal()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.passport_dialog_accept_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This throws if the fragment was built without arguments, for example with the bare
        // constructor instead of newInstance.
        val args = arguments!!
        val displayName: String? = args.getString("display_name")
        val acceptButton = view.findViewById<Button>(R.id.button_accept)
        val cancelButton = view.findViewById<Button>(R.id.button_cancel)
        val qrPrimaryText = view.findViewById<TextView>(R.id.qr_primary_text)
        acceptButton.setOnClickListener { clickedView -> onAcceptClick(clickedView) }
        cancelButton.setOnClickListener { clickedView -> onCancelClick(clickedView) }
        qrPrimaryText.text = getString(R.string.passport_enter_into_account, displayName)
    }

    companion object {

        private val TAG: String = AcceptAuthDialog::class.java.getCanonicalName()!!

        /**
         * The display name goes into the arguments bundle under the same "display_name" key that
         * onViewCreated reads back.
         */
        fun newInstance(displayName: String): AcceptAuthDialog {
            val bundle = Bundle()
            bundle.putString("display_name", displayName)
            val dialog = AcceptAuthDialog()
            dialog.arguments = bundle
            return dialog
        }

        val tag: String
            get() = TAG
    }
}
