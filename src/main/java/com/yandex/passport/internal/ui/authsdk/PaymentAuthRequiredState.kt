/*
 * Starts payment authorization for an account, then hands control to WaitingPaymentAuthState.
 * bindPresenter either posts an activity launch for an intent built by PaymentAuthIntentFactory or
 * opens the account's auth URL through the view model, and reports the chosen path to analytics.
 * The state is Parcelable, so writeToParcel and CREATOR must keep the account, permissions result
 * and arguments in the same order.
 */
package com.yandex.passport.internal.ui.authsdk

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.helper.PaymentAuthIntentFactory
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.network.response.PermissionsResult
import com.yandex.passport.internal.ui.base.ActivityRequest

internal data class PaymentAuthRequiredState(
    override val masterAccount: MasterAccount,
    val permissionsResult: PermissionsResult,
    val arguments: PaymentAuthArguments
) : AuthState() {

    /**
     * Both branches return the same next state, built from this state's three values, so the flow
     * moves to waiting whichever path was taken.
     */
    override fun bindPresenter(presenter: AuthSdkViewModel): AuthState? {
        val application = presenter.application
        val paymentAuthIntent = PaymentAuthIntentFactory.createPaymentAuthIntent(
            application, arguments, masterAccount.uid
        )
        // With no intent from the factory, payment auth falls back to the payment page opened
        // through the account's auth URL.
        if (paymentAuthIntent != null) {
            // The !! needs the factory's intent to name a package, and throws before any
            // navigation is posted if it does not.
            presenter.analytics.reportPackage(paymentAuthIntent.getPackage()!!)
            // The launch is posted as an ActivityRequest with request code 401, and passIntent
            // returns the prepared intent unchanged, ignoring the context.
            presenter.navigationEvents.postValue(
                ActivityRequest(
                    { passIntent(paymentAuthIntent, it) }, 401)
            )
        } else {
            presenter.analytics.reportDiagnosticsStarted()

            val url = presenter.helper.getAuthUrl(
                masterAccount.uid, arguments.paymentAuthUrl
            ).toString()
            presenter.startPaymentAuth(url)
        }
        return WaitingPaymentAuthState(
            masterAccount, permissionsResult, arguments
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here (account, permissions result, arguments) must match the read order
        // in createFromParcel, or fields are read from the wrong offsets.
        dest.writeParcelable(masterAccount, flags)
        permissionsResult.writeToParcel(dest, flags)
        arguments.writeToParcel(dest, flags)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentAuthRequiredState> = object :
            Parcelable.Creator<PaymentAuthRequiredState> {
            override fun createFromParcel(parcel: Parcel): PaymentAuthRequiredState {
                // The account is read with this class's class loader, and !! throws if the parcel
                // held a null account.
                return PaymentAuthRequiredState(
                    parcel.readParcelable(PaymentAuthRequiredState::class.java.classLoader)!!,
                    PermissionsResult.CREATOR.createFromParcel(parcel),
                    PaymentAuthArguments.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PaymentAuthRequiredState?> {
                return arrayOfNulls(size)
            }
        }

        private fun passIntent(intent: Intent, context: Context): Intent {
            return intent
        }

    }
}
