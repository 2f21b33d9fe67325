/*
 * Shows a bottom sheet for confirming a QR sign-in to a given account and, optionally, a named
 * device; confirming requires holding the accept button instead of tapping it. The account and the
 * device name come from the newInstance arguments, and onViewCreated restores the account first
 * because the avatar and name views read it. Accepting, cancelling and dismissing are posted to
 * the activity-scoped AcceptDialogViewModel, and each outcome, as well as the sheet being shown,
 * is sent to the analytics reporter. onDestroyView stops any pending long-press tick and avatar
 * load so that neither runs against a destroyed view.
 */
package com.yandex.passport.internal.ui.acceptdialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.ui.base.BaseBottomSheetFragment
import com.yandex.passport.internal.ui.domik.selector.AccountAvatarBinder
import com.yandex.passport.legacy.tasks.CancelToken
import de.hdodenhof.circleimageview.CircleImageView

class SecureAcceptDialogFragment : BaseBottomSheetFragment() {

    companion object Factory {
        val className: String = SecureAcceptDialogFragment::class.java.canonicalName!!

        fun newInstance(masterAccount: MasterAccount, deviceName: String): SecureAcceptDialogFragment {
            val args = Bundle().apply {
                putParcelable("master_account", masterAccount)
                putString("device_name", deviceName)
            }
            return SecureAcceptDialogFragment().apply { arguments = args }
        }
    }

    private lateinit var masterAccount: MasterAccount
    private lateinit var acceptButtonLongTapController: LongPressController
    /**
     * Handle of the avatar load started in initAvatar. It is null before the load starts and after
     * onDestroyView.
     */
    private var avatarLoadingCancelable: CancelToken? = null
    private lateinit var eventReporter: AuthAnalyticsReporter2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigned here because onCancel and the click handlers use it later. The shown event is
        // reported each time the view is created.
        eventReporter = PassportDi.getInstance().eventReporter
        eventReporter.reportSecureAcceptShown()
        return inflater.inflate(R.layout.passport_dialog_secure_accept_auth, container, false)
    }

    override fun onDestroyView() {
        // Removes a pending tick so the accept action cannot fire after the view is gone. This
        // relies on initAcceptButton having run in onViewCreated.
        acceptButtonLongTapController.cancelLongTap()
        avatarLoadingCancelable?.cancel()
        avatarLoadingCancelable = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before initAvatar and showMasterAccountName, which both read it.
        masterAccount = requireArguments().getParcelable<Parcelable>("master_account")!! as MasterAccount

        initAvatar(view)
        showMasterAccountName(view)
        showDeviceName(view)
        initAcceptButton(view)
    }

    /**
     * Handles the back press or a tap outside the sheet: it posts cancel as the cancel button does
     * and reports the same cancelled event.
     */
    override fun onCancel(dialog: DialogInterface) {
        val model = ViewModelProvider(requireActivity()).get(AcceptDialogViewModel::class.java)
        model.cancel()
        super.onCancel(dialog)
        eventReporter.reportSecureAcceptCancelled()
    }

    private fun onCancelClicked(view: View) {
        val model = ViewModelProvider(requireActivity()).get(AcceptDialogViewModel::class.java)
        model.cancel()
        dismiss()
        eventReporter.reportSecureAcceptCancelled()
    }

    private fun onAcceptLongTapped() {
        val model = ViewModelProvider(requireActivity()).get(AcceptDialogViewModel::class.java)
        model.accept()
        dismiss()
        // This is the only path that accepts, and it is reached after the hold that
        // LongPressController requires. It is reported as a local schema event.
        eventReporter.reportLocalSchemaEvent()
    }

    private fun showDeviceName(view: View) {
        val deviceName = requireArguments().getString("device_name")

        val deviceNameView = view.findViewById<TextView>(R.id.qr_result_device_text)!!
        val titleView = view.findViewById<TextView>(R.id.qr_result_title)!!
        // A null or empty name hides the device line and switches to the title that does not
        // mention a device.
        if (deviceName.isNullOrEmpty()) {
            deviceNameView.visibility = View.GONE
            titleView.setText(R.string.passport_passport_secure_enter_by_qr)
        } else {
            deviceNameView.text = deviceName
            deviceNameView.visibility = View.VISIBLE
            titleView.setText(R.string.passport_secure_enter_by_qr_on_device)
        }
    }

    private fun showMasterAccountName(view: View) {
        val displayName = masterAccount.normalizedDisplayLogin
        // Первая буква имени выделяется красным
        val accountName = SpannableString(displayName).apply {
            // The span covers index 0 to 1, so the login is expected to have at least one
            // character.
            setSpan(ForegroundColorSpan(Color.RED), 0, 1, 0)
        }
        view.findViewById<TextView>(R.id.qr_result_account_name)!!.text = accountName
    }

    private fun initAvatar(view: View) {
        val avatarView = view.findViewById<View>(R.id.image_avatar) as CircleImageView
        val plusBadgeView = view.findViewById<View>(R.id.image_avatar_background)!!
        val client = PassportDi.getInstance().imageLoadingClient
        val avatarBinder = AccountAvatarBinder(avatarView, plusBadgeView, client)
        // Kept so that onDestroyView can cancel a load that is still in progress.
        avatarLoadingCancelable = avatarBinder.loadAvatar(masterAccount)
        avatarBinder.setPlusBadgeVisible(masterAccount.accountInfo.hasPlus)
    }

    private fun initAcceptButton(view: View) {
        val acceptButton = view.findViewById<Button>(R.id.button_accept)!!
        val cancelButton = view.findViewById<Button>(R.id.button_cancel)!!

        // The accept button gets no click listener. Accepting happens only through this
        // controller, after about three seconds of holding.
        acceptButtonLongTapController = LongPressController(acceptButton, this::onAcceptLongTapped)

        cancelButton.setOnClickListener(this::onCancelClicked)
    }
}
