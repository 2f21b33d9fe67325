/*
 * Immutable state carried through the lite account flow. It holds the base track fields plus
 * names, account type, the server's poll result saying which data is required, a registration
 * flag, polling timings, an email and a mailing choice. Every with method returns a changed copy,
 * so screens pass new instances forward instead of mutating shared state. The class converts to
 * and from DomikTrack, dropping the lite-only fields on the way out and resetting them on the way
 * in. It writes itself to a Parcel in a fixed field order that DomikTrackCreator reads back in the
 * same order.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.api.AccountType
import com.yandex.passport.internal.network.response.PollResponseStatus
import com.yandex.passport.internal.network.response.NecessityState
import com.yandex.passport.internal.properties.LoginProperties

/**
 * The constructor takes fourteen parameters, which this suppression allows.
 */
@Suppress("LongParameterList")
internal data class LiteTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val login: String?,
    override val password: String?,
    override val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val accountType: AccountType?,
    val liteDataNecessity: PollResponseStatus?,
    val isRegistration: Boolean,
    val pollInterval: Int,
    val expiresIn: Int,
    val magicLinkEmail: String?,
    val unsubscribeMailing: UnsubscribeMailing
) : BaseTrack(properties, trackId, login, password, phoneNumber) {
    override fun getFilter(): Environment {
        // The environment comes from the login properties' filter, not from any field of the
        // track.
        return properties.filter.environment
    }

    fun isNameSkippable(): Boolean {
        // This requires liteDataNecessity to be set, and the !! throws NullPointerException
        // otherwise. Any state other than REQUIRED, including a null name state, counts as
        // skippable.
        return liteDataNecessity!!.name != NecessityState.REQUIRED
    }

    fun isLastNameNeeded(): Boolean {
        return liteDataNecessity!!.name != NecessityState.REQUIRED
    }

    /**
     * The same precondition applies: a null liteDataNecessity throws when this property is read.
     */
    val isPhoneSkippable: Boolean
        get() = liteDataNecessity!!.phoneNumber != NecessityState.REQUIRED

    val isPasswordSkippable: Boolean
        get() = liteDataNecessity!!.password != NecessityState.REQUIRED

    /**
     * Passing null clears the poll result, after which the skippable checks throw.
     */
    fun withLiteDataNecessity(liteDataNecessity: PollResponseStatus?): LiteTrack {
        return copy(liteDataNecessity = liteDataNecessity)
    }

    fun withNames(firstName: String, lastName: String): LiteTrack {
        return copy(firstName = firstName, lastName = lastName)
    }

    fun withPassword(password: String): LiteTrack {
        return copy(password = password)
    }

    fun withPhoneNumber(phoneNumber: String): LiteTrack {
        return copy(phoneNumber = phoneNumber)
    }

    fun withPollingTimes(pollInterval: Int, expiresIn: Int): LiteTrack {
        return copy(pollInterval = pollInterval, expiresIn = expiresIn)
    }

    fun withRegistration(registration: Boolean): LiteTrack {
        return copy(isRegistration = registration)
    }

    fun withUnsubscribeMailing(value: UnsubscribeMailing): LiteTrack {
        // The new value is merged with the current one rather than replacing it.
        return copy(unsubscribeMailing = unsubscribeMailing.merge(value))
    }

    override fun toAuthTrack(): DomikTrack {
        // This is a positional mapping with a fixed LITE_TRACK analytics source. The names,
        // liteDataNecessity, isRegistration and the polling values are not carried over, so a
        // round trip through fromAuthTrack loses them.
        return DomikTrack(
            properties,
            trackId,
            login,
            false,
            password,
            null,
            null,
            accountType,
            null,
            magicLinkEmail,
            AnalyticsFromValue.LITE_TRACK,
            phoneNumber,
            true,
            null,
            null,
            null,
            null,
            unsubscribeMailing,
            false
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the argument order in createFromParcel exactly, field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        properties.writeToParcel(dest, flags)
        dest.writeString(trackId)
        dest.writeString(login)
        dest.writeString(password)
        dest.writeString(phoneNumber)
        dest.writeString(firstName)
        dest.writeString(lastName)
        // A 0/1 presence int comes before the nullable enum so the reader knows whether a name
        // string follows. The enum is stored by its name.
        if (accountType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(accountType.name)
        }
        // The poll result uses the same presence flag, then writes three necessity names in a
        // fixed order.
        if (liteDataNecessity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Each necessity goes by its name; an absent one as null.
            dest.writeString(liteDataNecessity.phoneNumber?.name)
            dest.writeString(liteDataNecessity.name?.name)
            dest.writeString(liteDataNecessity.password?.name)
        }
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isRegistration) 1 else 0)
        dest.writeInt(pollInterval)
        dest.writeInt(expiresIn)
        dest.writeString(magicLinkEmail)
        // unsubscribeMailing is non-null and written by name. The reader restores it with valueOf,
        // which throws on a missing or unknown name.
        dest.writeString(unsubscribeMailing.name)
    }

    private class DomikTrackCreator : Parcelable.Creator<LiteTrack?> {
        /**
         * The creator reads the fields in the same order they were written. An account type name
         * that no longer matches an AccountType constant makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): LiteTrack {
            return LiteTrack(
                LoginProperties.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) AccountType.valueOf(
                    parcel.readString()!!
                ) else null,
                if (parcel.readInt() != 0) PollResponseStatus(
                    NecessityState.fromString(parcel.readString()),
                    NecessityState.fromString(parcel.readString()),
                    NecessityState.fromString(parcel.readString())
                ) else null,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                UnsubscribeMailing.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<LiteTrack?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiteTrack?> = DomikTrackCreator()
        /**
         * Lite-only fields start empty: both names and the poll result are null, isRegistration is
         * false, and pollInterval and expiresIn are 0 until withPollingTimes sets them.
         */
        fun fromAuthTrack(authTrack: DomikTrack): LiteTrack {
            return LiteTrack(
                authTrack.properties,
                authTrack.trackId,
                authTrack.login,
                authTrack.password,
                authTrack.phoneNumber,
                null,
                null,
                authTrack.accountType,
                null,
                false,
                0,
                0,
                authTrack.magicLinkEmail,
                authTrack.unsubscribeMailing
            )
        }
    }
}
