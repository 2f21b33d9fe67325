/*
 * Holds a token string and its expiry value, with value-based equality and Parcelable support.
 * writeToParcel writes the string and then the long, and CREATOR reads them back in that same
 * order.
 */
package com.yandex.passport.internal.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * JWT Токен.
 *
 * @param value Значение токена.
 * @param expiresIn Время окончания срока действия токена
 */
public class JwtToken(
    public val value: String,
    public val expiresIn: Long,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is JwtToken) return false
        if (this.value != other.value) return false
        if (this.expiresIn != other.expiresIn) return false
        return true
    }

    /**
     * Combines both fields, so tokens that are equal under equals share a hash code.
     */
    override fun hashCode(): Int = 31 * this.value.hashCode() + this.expiresIn.hashCode()

    override fun toString(): String = "JwtToken(value=${this.value}, expiresIn=${this.expiresIn})"

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Field order must match createFromParcel, because a Parcel is read sequentially by
        // position.
        out.writeString(this.value)
        out.writeLong(this.expiresIn)
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<JwtToken> = object : Parcelable.Creator<JwtToken> {

            // If the parcel yields a null string, the !! assertion throws a NullPointerException.
            override fun createFromParcel(parcel: Parcel): JwtToken = JwtToken(
                value = parcel.readString()!!, // ktlint-disable-line review:null assertion
                expiresIn = parcel.readLong()
            )

            override fun newArray(size: Int): Array<JwtToken?> {
                return arrayOfNulls(size)
            }
        }
    }
}
