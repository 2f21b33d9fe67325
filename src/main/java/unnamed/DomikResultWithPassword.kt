package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.ui.domik.DomikResult
import java.util.EnumSet

/**
 * @see DomikResult
 */
internal class DomikResultWithPassword(
    val domikResult: DomikResult,
    val password: String?
) : DomikResult {

    /**
     * Every DomikResult getter delegates to the wrapped result, and this class only adds the
     * password.
     */
    override fun getPaymentAuthRequiredArguments(): PaymentAuthArguments {
        return domikResult.getPaymentAuthRequiredArguments()
    }

    override fun getLoginAction(): AuthMethod {
        return domikResult.getLoginAction()
    }

    override fun getClientToken() = domikResult.getClientToken()

    override fun getSkipFinishRegistrationActivities(): EnumSet<RegistrationType> {
        return domikResult.getSkipFinishRegistrationActivities()
    }

    override fun getMasterAccount(): MasterAccount {
        return domikResult.getMasterAccount()
    }

    override fun getLogin(): String {
        return domikResult.getLogin()
    }

    /**
     * Passes this wrapper, not domikResult, to toBundle.
     */
    override fun getBundle(): Bundle {
        return DomikResult.DomikResultBundles.toBundle(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match createFromParcel: the wrapped result first, then the password, which
     * may be null.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeParcelable(domikResult, i)
        out.writeString(password)
    }

    internal class ParcelCreator : Parcelable.Creator<DomikResultWithPassword> {
        override fun createFromParcel(parcel: Parcel): DomikResultWithPassword {
            // Reads in the order writeToParcel wrote, and uses this class's loader to resolve the
            // wrapped result.
            return DomikResultWithPassword(
                domikResult = parcel.readParcelable(DomikResultWithPassword::class.java.classLoader),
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
