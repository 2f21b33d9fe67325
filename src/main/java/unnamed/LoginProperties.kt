/*
 * Holds login screen options and passes them between Android components as a Parcelable. equals
 * and hashCode cover all seven properties. writeToParcel and the creator must use the same field
 * order: source, three booleans as ints, the optional action string, the theme by enum name, then
 * the account type set as a Serializable.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.EnumSet

data class LoginProperties(
    val source: String,
    val isSocialAuthorizationEnabled: Boolean,
    val isNoReturnToHost: Boolean,
    val isEnable2fa: Boolean,
    val additionalActionRequest: String?,
    val theme: Theme,
    val supportedAccountTypes: EnumSet<AccountType>
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other){
            return true
        }
        if (other !is LoginProperties) {
            return false
        }
        val that: LoginProperties = other
        if (source != that.source) {
            return false
        }
        if (isSocialAuthorizationEnabled != that.isSocialAuthorizationEnabled) {
            return false
        }
        if (isNoReturnToHost != that.isNoReturnToHost) {
            return false
        }
        if (isEnable2fa != that.isEnable2fa) {
            return false
        }
        if (additionalActionRequest != that.additionalActionRequest) {
            return false
        }
        return if (theme != that.theme) {
            false
        } else supportedAccountTypes == that.supportedAccountTypes
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // Each boolean adds 1 or 0 in the same 31-multiplier chain as the other fields.
        result = 31 * result + if (isSocialAuthorizationEnabled) 1 else 0
        result = 31 * result + if (isNoReturnToHost) 1 else 0
        result = 31 * result + if (isEnable2fa) 1 else 0
        // A null additionalActionRequest adds 0, which agrees with equals treating two nulls as
        // equal.
        result = 31 * result + if (additionalActionRequest != null) additionalActionRequest.hashCode() else 0
        result = 31 * result + theme.hashCode()
        result = 31 * result + supportedAccountTypes.hashCode()
        return result
    }

    override fun toString(): String {
        return "SlothLoginProperties(source=" + source + ", isSocialAuthorizationEnabled=" + isSocialAuthorizationEnabled +
            ", isNoReturnToHost=" + isNoReturnToHost + ", isEnable2fa=" + isEnable2fa +
            ", additionalActionRequest=" + additionalActionRequest + ", theme=" + theme + ", supportedAccountTypes=" + supportedAccountTypes + ')'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(source)
        // Booleans are written as ints. Reading treats any non-zero int as true.
        out.writeInt(if (isSocialAuthorizationEnabled) 1 else 0)
        out.writeInt(if (isNoReturnToHost) 1 else 0)
        out.writeInt(if (isEnable2fa) 1 else 0)
        out.writeString(additionalActionRequest)
        // The theme is stored by constant name. A name that matches no Theme constant makes
        // Theme.valueOf throw IllegalArgumentException when the parcel is read.
        out.writeString(theme.name)
        // EnumSet is Serializable, so the whole set travels as one value and is cast back,
        // unchecked, on read.
        out.writeSerializable(supportedAccountTypes)
    }

    class LoginPropertiesCreator : Parcelable.Creator<LoginProperties> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): LoginProperties {
            // Arguments are read in exactly the order writeToParcel wrote them. source cannot be
            // null here, so the !! only fails on a malformed parcel.
            return LoginProperties(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                Theme.valueOf(parcel.readString()!!),
                parcel.readSerializable() as EnumSet<AccountType>
            )
        }

        override fun newArray(size: Int): Array<LoginProperties?>? {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginProperties> = LoginPropertiesCreator() }
}
