/*
 * Parcelable Domik result carrying the account, an optional client token, the login method,
 * optional payment-auth arguments, an optional login and a set of skipped registration steps.
 * writeToParcel and ParcelCreator.createFromParcel must stay in lockstep: fields are written and
 * read in the same order, and each nullable parcelable is preceded by a 0 or 1 presence flag. The
 * bundle property hands the instance to DomikResultBundles for conversion.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.os.Bundle
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.ui.domik.DomikResult
import java.util.EnumSet
import kotlinx.parcelize.parcelableCreator

class DomikProps(
    override val masterAccount: MasterAccount,
    override val clientToken: ClientToken?,
    override val loginAction: AuthMethod,
    override val paymentAuthRequiredArguments: PaymentAuthArguments?,
    override val login: String? = null,
    override val skipFinishRegistrationActivities: EnumSet<RegistrationType> = EnumSet.noneOf(
        RegistrationType::class.java
    )
) : Parcelable, DomikResult {
    override val bundle: Bundle
        get() = DomikResult.DomikResultBundles.toBundle(this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        BundleStateParceler.writeToParcel(masterAccount, out, flags)
        // Writes 0 when the token is absent, or 1 followed by its data. The reader checks this
        // flag before reading any token fields.
        if (clientToken == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            clientToken.writeToParcel(out, flags)
        }
        // The enum is stored by name, and createFromParcel resolves it with valueOf, which throws
        // if the name does not match a constant.
        out.writeString(loginAction.name)
        if (paymentAuthRequiredArguments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            paymentAuthRequiredArguments.writeToParcel(out, flags)
        }
        StringParcelSerializer.writeString(login, out, flags)
        out.writeSerializable(skipFinishRegistrationActivities)
    }

    class ParcelCreator : Parcelable.Creator<DomikProps> {
        override fun createFromParcel(parcel: Parcel): DomikProps {
            val masterAccount = BundleStateParceler.createFromParcel(parcel)
            val clientToken = if (parcel.readInt() == 0) null else parcelableCreator<ClientToken>().createFromParcel(parcel)
            val loginAction = AuthMethod.valueOf(parcel.readString()!!)
            val paymentAuthArguments = if (parcel.readInt() == 0) null else PaymentAuthArguments.CREATOR.createFromParcel(parcel)
            val login = StringParcelSerializer.readDecodedString(parcel)
            // The set was written as a Serializable and is read back with an unchecked cast to
            // EnumSet<RegistrationType>.
            val skipFinishRegistrationActivities = parcel.readSerializable() as EnumSet<RegistrationType>
            return DomikProps(
                masterAccount, clientToken,
                loginAction, paymentAuthArguments, login,
                skipFinishRegistrationActivities
            )
        }

        override fun newArray(size: Int): Array<DomikProps?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomikProps> = ParcelCreator()
    }
}
