/*
 * Shows a bottom sheet that asks the user to confirm signing in to the account whose display name
 * is passed through newInstance. Both buttons and cancelling the dialog report the user's choice
 * through the activity-scoped AcceptDialogViewModel and then close the sheet. The host activity
 * learns the outcome by observing that model, not from the fragment.
 */
package com.yandex.passport.internal.ui.acceptdialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.internal.ui.base.BaseBottomSheetFragment

class AcceptAuthDialogFragment : BaseBottomSheetFragment() {

    companion object Factory {
        val className: String = AcceptAuthDialogFragment::class.java.canonicalName!!

        /**
         * Use this instead of the constructor, because onViewCreated reads the "display_name"
         * argument with a non-null assertion on arguments.
         */
        fun newInstance(displayName: String): AcceptAuthDialogFragment {
            val args = Bundle().apply {
                putString("display_name", displayName)
            }
            return AcceptAuthDialogFragment().apply { arguments = args }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.passport_dialog_accept_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val accountName = arguments!!.getString("display_name")

        val acceptButton = view.findViewById<Button>(R.id.button_accept)!!
        val cancelButton = view.findViewById<Button>(R.id.button_cancel)!!
        val text = view.findViewById<TextView>(R.id.qr_primary_text)!!

        acceptButton.setOnClickListener(this::onAcceptClicked)
        cancelButton.setOnClickListener(this::onCancelClicked)
        text.text = getString(R.string.passport_enter_into_account, accountName)
    }

    private fun onAcceptClicked(view: View) {
        // Getting the model from requireActivity() returns the same instance the host activity
        // holds, so the posted event reaches its observers.
        val model = ViewModelProvider(requireActivity()).get(AcceptDialogViewModel::class.java)
        model.accept()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        val model = ViewModelProvider(requireActivity()).get(AcceptDialogViewModel::class.java)
        model.cancel()
        dismiss()
    }

    /**
     * Covers the back press and taps outside the sheet, which bypass the cancel button, so the
     * host still receives a cancel event.
     */
    override fun onCancel(dialog: DialogInterface) {
        val model = ViewModelProvider(requireActivity()).get(AcceptDialogViewModel::class.java)
        model.cancel()
        super.onCancel(dialog)
    }
}
