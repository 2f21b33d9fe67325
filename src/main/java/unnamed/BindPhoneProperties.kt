/*
 * Holds the settings for a phone-binding screen (theme, account uid, optional phone number,
 * whether that number may be edited, and optional web state) as an immutable Parcelable value.
 * Builder collects the same fields mutably, and build() turns them into a BindPhoneProperties,
 * converting uid with Uid.from and web properties with toWebAmState; create() does the same
 * conversion from any BindPhoneParams. writeToParcel and CREATOR must keep one field order: theme
 * name, uid, phone number, editable flag, then a presence int followed by the web state only when
 * that int is 1.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class BindPhoneProperties(
    override val theme: ThemeMode,
    override val uid: Uid,
    override var phoneNumber: String?,
    override val isPhoneEditable: Boolean,
    override val webAmProperties: WebAmState?
) : BindPhoneParams, Parcelable {

    class Builder() : BindPhoneParamsMutable {
        override var theme: ThemeMode = ThemeMode.FOLLOW_SYSTEM
        override lateinit var uid: Uid2
        override var phoneNumber: String? = null
        override var isPhoneEditable = true
        override val webAmProperties: SessionFlags? = null

        constructor(bindPhoneProperties: BindPhoneProperties) : this() {
            copyFrom(bindPhoneProperties)
        }

        fun build(): BindPhoneProperties {
            // uid is lateinit with no default, so this check sends a builder that never got
            // withUid or copyFrom to fail instead of reaching an uninitialized-property read.
            if (!this::uid.isInitialized) {
                fail("PassportUid required")
            }
            return BindPhoneProperties(
                theme, Uid.from(uid), phoneNumber, isPhoneEditable, webAmProperties?.toWebAmState()
            )
        }

        fun withUid(uid: Uid2) = apply {
            this.uid = uid
        }

        /**
         * A null source leaves every field unchanged; a non-null one overwrites theme, uid, phone
         * number and editable flag.
         */
        fun copyFrom(other: BindPhoneParams?) = apply {
            if (other != null) {
                theme = other.theme
                uid = other.uid
                phoneNumber = other.phoneNumber
                isPhoneEditable = other.isPhoneEditable
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The theme is written as its enum name and read back through valueOf, so writer and
        // reader must share the same ThemeMode constant names.
        out.writeString(theme.name)
        uid.writeToParcel(out, flags)
        out.writeString(phoneNumber)
        // The flag travels as 1 or 0, and CREATOR treats any non-zero int as true.
        out.writeInt(if (isPhoneEditable) 1 else 0)
        // A leading 0 or 1 marks whether web state follows; CREATOR reads this int before deciding
        // to parse WebAmState, which keeps both sides aligned.
        if (webAmProperties == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            webAmProperties.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        fun create(properties: BindPhoneParams): BindPhoneProperties {
            return BindPhoneProperties(
                theme = properties.theme,
                uid = Uid.from(properties.uid),
                phoneNumber = properties.phoneNumber,
                isPhoneEditable = properties.isPhoneEditable,
                webAmProperties = properties.webAmProperties?.toWebAmState(),
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BindPhoneProperties> {
            override fun createFromParcel(parcel: Parcel) = BindPhoneProperties(
                theme = ThemeMode.valueOf(parcel.readString()!!),
                uid = Uid.CREATOR.createFromParcel(parcel),
                phoneNumber = parcel.readString(),
                isPhoneEditable = parcel.readInt() != 0,
                webAmProperties = if (parcel.readInt() == 0) null else WebAmState.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<BindPhoneProperties?>(size)
        }
    }
}
