/*
 * Asks the user to confirm deleting a saved account before anything is removed. The dialog text is
 * either the caller's format string filled with the account's primary display name or a default
 * resource text. The delete button sends a DeleteAccount wish to the LoginWishSource, and the
 * cancel button does nothing beyond letting the dialog close. showForAccount is the shortcut that
 * uses the activity given at construction.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.login.LoginWishSource
import com.yandex.passport.internal.ui.login.model.LoginWish
import unnamed.AlertDialogBuilder

internal class DeleteAccountDialog(private val activity: Activity, private val wishSource: LoginWishSource) {

    fun showDialog(thisActivity: Context, account: MasterAccount, message: String?) {
        val dialogBuilder = AlertDialogBuilder(thisActivity, -1)
        dialogBuilder.setTitle(R.string.passport_delete_account_dialog_title)
        // A non-null message is used as a format string with the display name as its only
        // argument; when it is null, the resource text takes the name instead.
        dialogBuilder.setMessage(
            message
                ?.format(account.accountInfo.primaryDisplayName)
                ?: thisActivity.getString(
                    R.string.passport_delete_account_dialog_text,
                    account.accountInfo.primaryDisplayName
                )
        )
        // Delete sits on the negative button and cancel on the positive one. The click only sends
        // the wish and deletes nothing itself.
        dialogBuilder.builder.setNegativeButton(R.string.passport_delete_account_dialog_delete_button) { dialog, _ ->
            dialog as AlertDialog
            wishSource.wish(LoginWish.DeleteAccount(account))
        }
        dialogBuilder.builder.setPositiveButton(R.string.passport_delete_account_dialog_cancel_button, NoOpClickListener())
        dialogBuilder.show()
    }

    /**
     * Uses the constructor's activity as the dialog context.
     */
    fun showForAccount(account: MasterAccount, message: String?) =
        showDialog(activity, account, message)

    private class NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // Closing the dialog is all the cancel button does.
            dialog as AlertDialog
        }
    }
}
