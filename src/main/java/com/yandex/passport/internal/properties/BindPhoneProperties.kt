/*
 * Holds the theme, account uid, optional phone number, phone editability flag and optional web
 * properties for the phone-binding flow, and passes them between components as a Parcelable. Any
 * AccountInfo2 becomes this class through the Builder or the companion's from, and both convert
 * the uid with PassportUid.fromPassportUid and the AmFlags with toAuthFlowProperties.
 * writeToParcel and CREATOR must read and write the fields in the same order. equals and hashCode
 * both cover all five fields.
 */
package com.yandex.passport.internal.properties

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AccountInfo2
import com.yandex.passport.api.AmFlags
import com.yandex.passport.api.Theme
import com.yandex.passport.api.Uid
import com.yandex.passport.internal.entities.PassportUid
import kotlinx.parcelize.parcelableCreator

/**
 * Вспомогательный класс для инкапсуляции параметров, связанных с вводом номера телефона
 * при связывании аккаунта с номером телефона.
 */
class BindPhoneProperties(
    override val theme: Theme,
    override val uid: PassportUid,
    override var phoneNumber: String?,
    override var isPhoneEditable: Boolean,
    override val webAmProperties: AuthFlowProperties?
) : AccountInfo2, Parcelable {

    /**
     * Создаёт [BindPhoneProperties] через Builder pattern.
     */
    class Builder() : AccountInfo2 {
        /**
         * Defaults used when nothing is copied in: light theme, no phone number, phone editable,
         * no web properties.
         */
        override var theme: Theme = Theme.LIGHT
        /**
         * Must be set through withUid, from or the copy constructor before build, which fails
         * otherwise.
         */
        override lateinit var uid: Uid
        override var phoneNumber: String? = null
        override var isPhoneEditable: Boolean = true
        override var webAmProperties: AmFlags? = null

        /**
         * Seeds a new builder from an existing instance so single values can be changed and
         * rebuilt.
         */
        constructor(bindPhoneProperties: BindPhoneProperties): this() {
            from(bindPhoneProperties)
        }

        fun build(): BindPhoneProperties {
            // Logger.e не возвращает управление
            val uidBuilt = if (!::uid.isInitialized) {
                // error throws IllegalStateException, so an unset uid never reaches the
                // constructor.
                error("PassportUid required")
            } else uid

            // A null webAmProperties stays null, and non-null flags are converted to
            // AuthFlowProperties.
            return BindPhoneProperties(
                theme,
                PassportUid.fromPassportUid(uidBuilt),
                phoneNumber,
                isPhoneEditable,
                webAmProperties?.let { it.toAuthFlowProperties() }
            )
        }

        /**
         * A null source leaves the builder unchanged. Returns this so calls can be chained.
         */
        fun from(source: AccountInfo2?): Builder {
            source?.let {
                theme = it.theme
                uid = it.uid
                phoneNumber = it.phoneNumber
                isPhoneEditable = it.isPhoneEditable
            }

            return this
        }

        fun withUid(uid: Uid): Builder {
            this.uid = uid
            return this
        }
    }

    companion object {
        /**
         * Makes the same conversions as Builder.build but has no uid check, because the uid comes
         * from the source.
         */
        fun from(properties: AccountInfo2): BindPhoneProperties {
            return BindPhoneProperties(
                properties.theme,
                PassportUid.fromPassportUid(properties.uid),
                properties.phoneNumber,
                properties.isPhoneEditable,
                properties.webAmProperties?.let { it.toAuthFlowProperties() }
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BindPhoneProperties> {
            // Reads in the exact order writeToParcel writes. The theme string is never null
            // because writeToParcel always writes theme.name.
            override fun createFromParcel(parcel: Parcel): BindPhoneProperties = BindPhoneProperties(
                theme = Theme.valueOf(parcel.readString()!!),
                uid = parcelableCreator<PassportUid>().createFromParcel(parcel),
                phoneNumber = parcel.readString(),
                isPhoneEditable = parcel.readInt() != 0,
                webAmProperties = if (parcel.readInt() == 0) null
                else parcelableCreator<AuthFlowProperties>().createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<BindPhoneProperties?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BindPhoneProperties) return false

        if (theme != other.theme) return false
        if (uid != other.uid) return false
        if (phoneNumber != other.phoneNumber) return false
        if (isPhoneEditable != other.isPhoneEditable) return false
        if (webAmProperties != other.webAmProperties) return false

        return true
    }

    /**
     * Mixes the same fields as equals with multiplier 31. A null phone number or null web
     * properties adds 0, and the flag adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (if (isPhoneEditable) 1 else 0)
        result = 31 * result + (webAmProperties?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BindPhoneProperties(theme=$theme, uid=$uid, phoneNumber=$phoneNumber, isPhoneEditable=$isPhoneEditable, " +
                "webAmProperties=$webAmProperties)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(theme.name)
        uid.writeToParcel(out, flags)
        out.writeString(phoneNumber)
        out.writeInt(if (isPhoneEditable) 1 else 0)
        // An int presence marker comes first. A null value writes only 0, and a non-null one
        // writes 1 followed by its own data.
        if (webAmProperties == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            webAmProperties.writeToParcel(out, flags)
        }
    }
}
