/*
 * Wraps a DomikResult together with an optional password so both travel as one Parcelable. Every
 * DomikResult property is forwarded to the wrapped result, but bundle is built from the wrapper
 * itself. The parcel holds the wrapped result first and the password second, and ParcelCreator
 * reads them back in that same order.
 */
package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.ui.domik.DomikResult
import java.util.EnumSet

/**
 * @see DomikResult
 */
internal class DomikResultWithPassword(
    val domikResult: DomikResult,
    val password: String?
) : DomikResult {

    override val paymentAuthRequiredArguments: PaymentAuthArguments?
        get() = domikResult.paymentAuthRequiredArguments

    override val loginAction: AuthMethod
        get() = domikResult.loginAction

    override val clientToken: ClientToken?
        get() = domikResult.clientToken

    override val skipFinishRegistrationActivities: EnumSet<RegistrationType>
        get() = domikResult.skipFinishRegistrationActivities

    override val masterAccount: MasterAccount
        get() = domikResult.masterAccount

    override val login: String?
        get() = domikResult.login

    /**
     * Passes this wrapper rather than domikResult, so the bundle is built from the wrapper object.
     */
    override val bundle: Bundle
        get() = DomikResult.DomikResultBundles.toBundle(this)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, or the fields would be
     * misread.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeParcelable(domikResult, i)
        out.writeString(password)
    }

    internal class ParcelCreator : Parcelable.Creator<DomikResultWithPassword> {
        override fun createFromParcel(parcel: Parcel): DomikResultWithPassword {
            // The !! throws NullPointerException if the parcel holds a null result, so domikResult
            // is never null after reading, while a null password is kept.
            return DomikResultWithPassword(
                domikResult = parcel.readParcelable(DomikResultWithPassword::class.java.classLoader)!!,
                password = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DomikResultWithPassword?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DomikResultWithPassword> =
            ParcelCreator()
    }
}
