package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable

/**
 * The backend environment an account lives in, by its integer code (the value sent to and stored from the
 * backend and in account rows).
 */
class Environment private constructor(
    @JvmField val integer: Int,
    private val name: String,
) : com.yandex.passport.api.Environment, Parcelable {

    override val id: Int get() = integer

    val isTeam: Boolean get() = this == TEAM_PRODUCTION || this == TEAM_TESTING

    val isTesting: Boolean get() = this == TESTING || this == TEAM_TESTING

    fun toIntegerCode(): Int = integer

    override fun equals(other: Any?): Boolean = other is Environment && other.integer == integer

    override fun hashCode(): Int = integer

    override fun toString(): String = name

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(integer)
    }

    companion object {
        @JvmField val PRODUCTION = Environment(1, "PRODUCTION")
        @JvmField val TEAM_PRODUCTION = Environment(2, "TEAM_PRODUCTION")
        @JvmField val TESTING = Environment(3, "TESTING")
        @JvmField val TEAM_TESTING = Environment(4, "TEAM_TESTING")
        @JvmField val RC = Environment(5, "RC")

        private val all = listOf(PRODUCTION, TEAM_PRODUCTION, TESTING, TEAM_TESTING, RC)

        @JvmStatic
        fun values(): List<Environment> = all

        /** An unknown code gives PRODUCTION. */
        @JvmStatic
        fun from(integer: Int): Environment = all.firstOrNull { it.integer == integer } ?: PRODUCTION

        @JvmStatic
        fun fromId(id: Int): Environment = from(id)

        /** The serialized form is the integer code; anything else gives PRODUCTION. */
        @JvmStatic
        fun from(serialized: String): Environment = serialized.toIntOrNull()?.let { from(it) } ?: PRODUCTION

        /**
         * The environment of an account of the old account store (LegacyAccount) or of a login alone
         * (the web sign-in's x-token command): the one its affinity names (LegacyAccount stores the
         * environment's serialized code there, as [from] reads it); without one a team account's is
         * TEAM_PRODUCTION and any other's (a login alone) PRODUCTION. The login carries no
         * environment in this program's store.
         */
        @JvmStatic
        fun from(type: com.yandex.auth.LegacyAccountType, affinity: String?, login: String?): Environment = when {
            affinity != null -> from(affinity)
            type == com.yandex.auth.LegacyAccountType.TEAM -> TEAM_PRODUCTION
            else -> PRODUCTION
        }

        @JvmStatic
        fun from(environment: com.yandex.passport.api.Environment): Environment =
            environment as? Environment ?: from(environment.id)

        @JvmField
        val CREATOR: Parcelable.Creator<Environment> = object : Parcelable.Creator<Environment> {
            override fun createFromParcel(parcel: Parcel): Environment = from(parcel.readInt())
            override fun newArray(size: Int): Array<Environment?> = arrayOfNulls(size)
        }
    }
}
