/*
 * Defines the parcelable result of a domik flow and the helpers that build it and carry it through
 * a Bundle under one fixed key. create builds the value as a DomikProps, toBundle stores it, and
 * fromBundle or requireFromBundle read it back, so writer and reader rely on the same key held in
 * the companion.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import java.util.EnumSet
import unnamed.DomikProps
import unnamed.RegistrationType

/**
 * Result of a domik flow.
 */
interface DomikResult : Parcelable {
    val masterAccount: MasterAccount
    val clientToken: ClientToken?
    val paymentAuthRequiredArguments: PaymentAuthArguments?

    val login: String?

    val loginAction: AuthMethod
    /**
     * Empty unless create is given a set, since its default is EnumSet.noneOf.
     */
    val skipFinishRegistrationActivities: EnumSet<RegistrationType>

    val bundle: Bundle

    object DomikResultBundles {
        @JvmStatic
        fun toBundle(domikResult: DomikResult): Bundle {
            // bundleOf stores a Parcelable value with putParcelable, which is what fromBundle's
            // getParcelable reads back.
            return bundleOf(DOMIK_RESULT to domikResult)
        }
    }

    companion object {
        private const val DOMIK_RESULT = "domik-result"

        @JvmStatic
        fun toBundle(domikResult: DomikResult): Bundle = DomikResultBundles.toBundle(domikResult)

        /**
         * For Java callers this generates overloads that omit the trailing arguments, giving null
         * payment arguments and an empty skip set.
         */
        @JvmOverloads
        fun create(
            masterAccount: MasterAccount,
            clientToken: ClientToken?,
            loginAction: AuthMethod,
            paymentAuthRequiredArguments: PaymentAuthArguments? = null,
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
            // Throws when the bundle lacks the key.
            return fromBundle(bundle) ?: throw IllegalStateException("no domik-result in the bundle")
        }

        fun fromBundle(bundle: Bundle): DomikResult? {
            // Returns null when the key is absent.
            return bundle.getParcelable(DOMIK_RESULT)
        }
    }
}
