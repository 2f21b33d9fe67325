package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.os.Parcelable
import java.util.EnumSet
import unnamed.AuthMethod
import unnamed.ClientToken
import unnamed.DomikProps
import unnamed.MasterAccount
import unnamed.PaymentAuthRequiredArguments
import unnamed.RegistrationType
import unnamed.bundleOf

/**
 * Result of a domik flow.
 */
interface DomikResult : Parcelable {
    val masterAccount: MasterAccount
    val clientToken: ClientToken?
    val paymentAuthRequiredArguments: PaymentAuthRequiredArguments?

    val login: String

    val loginAction: AuthMethod
    val skipFinishRegistrationActivities: EnumSet<RegistrationType>

    val bundle: Bundle

    object DomikResultBundles {
        /**
         * Lets Java callers use toBundle as a static method.
         */
        @JvmStatic
        fun toBundle(domikResult: DomikResult): Bundle {
            return bundleOf(DOMIK_RESULT to domikResult)
        }
    }

    companion object {
        /**
         * Both toBundle and fromBundle use this key, so changing it stops fromBundle from reading
         * bundles written earlier by toBundle.
         */
        private const val DOMIK_RESULT = "domik-result"

        /**
         * By default there are no payment arguments and no registration activities to skip.
         */
        fun create(
            masterAccount: MasterAccount,
            clientToken: ClientToken?,
            loginAction: AuthMethod,
            paymentAuthRequiredArguments: PaymentAuthRequiredArguments? = null,
            skipFinishRegistrationActivities: EnumSet<RegistrationType> = EnumSet.noneOf(RegistrationType::class.java),
        ): DomikResult {
            return DomikProps(
                masterAccount = masterAccount,
                clientToken = clientToken,
                loginAction = loginAction,
                paymentAuthRequiredArguments = paymentAuthRequiredArguments,
                skipFinishRegistrationActivities = skipFinishRegistrationActivities,
            )
        }

        fun requireFromBundle(bundle: Bundle): DomikResult {
            // Throws IllegalStateException instead of returning null when the result is absent.
            return fromBundle(bundle) ?: throw IllegalStateException("no domik-result in the bundle")
        }

        fun fromBundle(bundle: Bundle): DomikResult? {
            // Returns null when the bundle holds nothing under the key.
            return bundle.getParcelable(DOMIK_RESULT)
        }
    }
}
