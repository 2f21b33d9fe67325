/*
 * Writes each AuthServiceRequest variant to a Parcel as an integer tag from 0 to 12, followed by
 * its fields, and reads it back by switching on that tag. A Parcel has no field names, so reading
 * works only if every branch reads its fields in the same order and with the same encoding that
 * writeVariant used. Private helpers store booleans as ints and timestamps as a serializable unit
 * plus a long. They throw IllegalStateException when a required value comes back null.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

object VariantSerializer {
    /**
     * An unknown tag, for example 13, ends in IllegalStateException. Fields read with readString
     * may be null, while the readRequired helpers throw instead.
     */
    fun readVariant(parcel: Parcel): AuthServiceRequest {
        return when (val code = parcel.readInt()) {
            0 -> AuthServiceRequest.AuthType(parcel.readString(), parcel.readRequiredValue())
            1 -> AuthServiceRequest.RootView(parcel.readRequiredValue())
            // The order must match the DeviceCode write: timestamp, login, includeNfc flag, then
            // the fallback parcelable.
            2 -> AuthServiceRequest.DeviceCode(parcel.readParcelTimestamp(), parcel.readString(), parcel.readIntBoolean(), parcel.readRequiredValue())
            3 -> AuthServiceRequest.DeviceCodeAuth(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readRequiredValue())
            4 -> AuthServiceRequest.LoginList(parcel.readRequiredValue())
            5 -> AuthServiceRequest.AuthData(parcel.readString(), parcel.readParcelTimestamp(), parcel.readIntBoolean(), parcel.readRequiredValue())
            // The ID travels as a plain string and is wrapped in Identifier again here; tags 7 to
            // 9 and 11 follow the same pattern.
            6 -> AuthServiceRequest.PublicKey(Identifier(parcel.readRequiredString()), parcel.readParcelTimestamp(), theme = parcel.readRequiredSerializable())
            7 -> AuthServiceRequest.PushID(Identifier(parcel.readRequiredString()), parcel.readParcelTimestamp(), theme = parcel.readRequiredSerializable())
            8 -> AuthServiceRequest.QRDeviceCode(Identifier(parcel.readRequiredString()), parcel.readParcelTimestamp(), theme = parcel.readRequiredSerializable())
            9 -> AuthServiceRequest.Push(Identifier(parcel.readRequiredString()), parcel.readParcelTimestamp(), theme = parcel.readRequiredSerializable())
            // DeeplinkPattern reads two required strings, the service parcelable, a flag, the
            // timeout and the nullable credentials, exactly in write order.
            10 -> AuthServiceRequest.DeeplinkPattern(parcel.readRequiredString(), parcel.readRequiredString(), parcel.readRequiredValue(), parcel.readIntBoolean(), parcel.readParcelTimestamp(), parcel.readString())
            11 -> AuthServiceRequest.NFC(Identifier(parcel.readRequiredString()), parcel.readParcelTimestamp())
            12 -> AuthServiceRequest.UserID(theme = parcel.readRequiredSerializable())
            else -> throw IllegalStateException("Wrong variant code $code")
        }
    }

    /**
     * Each branch writes its tag first, then its fields in the order readVariant expects. Adding a
     * field means changing both sides at the same position.
     */
    fun AuthServiceRequest.writeVariant(parcel: Parcel, flags: Int) {
        when (val variant = this) {
            is AuthServiceRequest.AuthType -> {
                parcel.writeInt(0)
                parcel.writeString(variant.scopeName)
                parcel.writeParcelable(variant.fallback, flags)
            }
            is AuthServiceRequest.RootView -> {
                parcel.writeInt(1)
                parcel.writeParcelable(variant.fallback, flags)
            }
            is AuthServiceRequest.DeviceCode -> {
                parcel.writeInt(2)
                parcel.writeParcelTimestamp(variant.timeout)
                parcel.writeString(variant.login)
                parcel.writeIntBoolean(variant.includeNfc)
                parcel.writeParcelable(variant.fallback, flags)
            }
            is AuthServiceRequest.DeviceCodeAuth -> {
                parcel.writeInt(3)
                parcel.writeString(variant.login)
                parcel.writeString(variant.password)
                parcel.writeString(variant.firstName)
                parcel.writeString(variant.lastName)
                parcel.writeParcelable(variant.fallback, flags)
            }
            is AuthServiceRequest.LoginList -> {
                parcel.writeInt(4)
                parcel.writeParcelable(variant.fallback, flags)
            }
            is AuthServiceRequest.AuthData -> {
                parcel.writeInt(5)
                parcel.writeString(variant.login)
                parcel.writeParcelTimestamp(variant.timeout)
                parcel.writeIntBoolean(variant.includeNfc)
                parcel.writeParcelable(variant.fallback, flags)
            }
            is AuthServiceRequest.PublicKey -> {
                parcel.writeInt(6)
                parcel.writeString(variant.userID.value)
                parcel.writeParcelTimestamp(variant.timeout)
                parcel.writeSerializable(variant.theme)
            }
            is AuthServiceRequest.PushID -> {
                parcel.writeInt(7)
                parcel.writeString(variant.userID.value)
                parcel.writeParcelTimestamp(variant.timeout)
                parcel.writeSerializable(variant.theme)
            }
            is AuthServiceRequest.QRDeviceCode -> {
                parcel.writeInt(8)
                parcel.writeString(variant.url.value)
                parcel.writeParcelTimestamp(variant.timeout)
                parcel.writeSerializable(variant.theme)
            }
            is AuthServiceRequest.Push -> {
                parcel.writeInt(9)
                parcel.writeString(variant.url.value)
                parcel.writeParcelTimestamp(variant.timeout)
                parcel.writeSerializable(variant.theme)
            }
            is AuthServiceRequest.DeeplinkPattern -> {
                parcel.writeInt(10)
                parcel.writeString(variant.clientID)
                parcel.writeString(variant.authURL)
                parcel.writeParcelable(variant.service, flags)
                parcel.writeIntBoolean(variant.allowRealms)
                parcel.writeParcelTimestamp(variant.timeout)
                parcel.writeString(variant.credentials)
            }
            is AuthServiceRequest.NFC -> {
                parcel.writeInt(11)
                parcel.writeString(variant.url.value)
                parcel.writeParcelTimestamp(variant.timeout)
            }
            is AuthServiceRequest.UserID -> {
                parcel.writeInt(12)
                parcel.writeSerializable(variant.theme)
            }
        }
    }

    /**
     * Booleans are stored as ints, and any nonzero value reads back as true.
     */
    private fun Parcel.readIntBoolean(): Boolean = readInt() != 0
    private fun Parcel.writeIntBoolean(value: Boolean) = writeInt(value.toInt())

    private fun Parcel.readParcelTimestamp(): Timestamp = ParcelTimestamp(this)

    /**
     * A null timestamp still writes a unit slot and a 0L value, so the two-slot layout stays fixed
     * and later fields keep their positions.
     */
    private fun Parcel.writeParcelTimestamp(value: Timestamp?) {
        writeSerializable(value?.unit)
        writeLong(value?.value ?: 0L)
    }

    private fun Parcel.readRequiredString(): String = readString() ?: error("String is required here")

    /**
     * Properties initialize in declaration order, so unit is read before value, the same order
     * writeParcelTimestamp writes them.
     */
    private class ParcelTimestamp(reader: Parcel) : Timestamp {
        override val unit: TimeClock = reader.readRequiredSerializable()
        override val value: Long = reader.readLong()

        // toString shows only the raw number, without its unit.
        override fun toString(): String = value.toString()
    }

    private inline fun <reified T : Serializable> Parcel.readRequiredSerializable(): T {
        // The safe cast turns both a null and an object of another type into the error.
        return readSerializable() as? T ?: error("No data for ${T::class}")
    }

    private inline fun <reified T : Parcelable> Parcel.readRequiredValue(): T {
        // The class loader of T is passed so the parcelable class can be found when unmarshalling.
        val value = readParcelable<T>(T::class.java.classLoader)
        return value ?: error("No data for ${T::class}")
    }
}
