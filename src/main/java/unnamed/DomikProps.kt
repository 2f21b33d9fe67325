package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.ui.domik.DomikResult
import java.util.EnumSet

class DomikProps(
    private val masterAccount: MasterAccount,
    private val clientToken: ClientToken?,
    private val loginAction: AuthMethod,
    private val paymentAuthArguments: PaymentAuthArguments?,
    private val login: String? = null,
    private val skipFinishRegistrationActivities: EnumSet<RegistrationType> = EnumSet.noneOf(
        RegistrationType::class.java
    )
) : Parcelable, DomikResult {
    override fun getMasterAccount(): MasterAccount = masterAccount
    override fun getClientToken(): ClientToken? = clientToken
    override fun getLoginAction(): AuthMethod = loginAction
    override fun getPaymentAuthRequiredArguments(): PaymentAuthArguments? = paymentAuthArguments
    override fun getLogin(): String? = login
    override fun getSkipFinishRegistrationActivities(): EnumSet<RegistrationType> = skipFinishRegistrationActivities

    /**
     * No file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel field for field, or every later read is misaligned.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        BundleStateParceler.writeToParcel(masterAccount, out, flags)
        // A 0/1 flag precedes each nullable field; the reader checks it before reading the object.
        if (clientToken == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            clientToken.writeToParcel(out, flags)
        }
        // Stored by constant name, so renaming an AuthMethod constant makes valueOf throw on read.
        out.writeString(loginAction.name)
        if (paymentAuthArguments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            paymentAuthArguments.writeToParcel(out, flags)
        }
        // Must be read back with StringParcelSerializer.readDecodedString.
        StringParcelSerializer.writeString(login, out, flags)
        out.writeSerializable(skipFinishRegistrationActivities)
    }

    class ParcelCreator : Parcelable.Creator<DomikProps> {
        override fun createFromParcel(parcel: Parcel): DomikProps {
            val masterAccount = BundleStateParceler.createFromParcel(parcel)
            val clientToken = if (parcel.readInt() == 0) null else ClientToken.CREATOR.createFromParcel(parcel)
            // Throws if the name is missing or is not an AuthMethod constant.
            val loginAction = AuthMethod.valueOf(parcel.readString()!!)
            val paymentAuthArguments = if (parcel.readInt() == 0) null else PaymentAuthArguments.CREATOR.createFromParcel(parcel)
            val login = StringParcelSerializer.readDecodedString(parcel)
            // Unchecked cast; the element type is not verified.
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
        /**
         * Exposed as a static field, because Android looks up CREATOR by that field name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DomikProps> = ParcelCreator()
    }
}
