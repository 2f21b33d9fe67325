/*
 * Holds a positive numeric user id together with the environment it belongs to. Every factory goes
 * through create and the constructor, so the positive check in init applies on all paths.
 * fromValue infers the environment from numeric ranges, and fromSerialized parses the
 * "envId:value" form written by toSerializedString, returning null on bad input instead of
 * throwing. toBundle and extractFromBundle store and read the uid under the same "passport-uid"
 * key.
 */
package com.yandex.passport.internal.entities

import android.os.Bundle
import android.os.ParcelFormatException
import android.os.Parcelable
import com.yandex.passport.api.PlainUid
import com.yandex.passport.api.Uid
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.util.ClassLoaderProvider
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable(with = UidSerializer::class)
data class PassportUid(
    override val environment: Environment,
    /**
     * Numeric userId value
     */
    override val value: Long
) : Uid, Parcelable {

    init {
        // Zero or negative values throw IllegalArgumentException, including from fromValue, create
        // and UidSerializer.
        require(value > 0) { "uid value must be a positive number" }
    }

    fun toPlainValue(): Long = PlainUid.of(value)

    /**
     * An environment id X and value 42 give "X:42", the form fromSerialized splits at the first
     * colon.
     */
    fun toSerializedString(): String = "${environment.id}:$value"

    // values above the team uid ranges
    fun isModernUid(): Boolean = value >= 1130000000000000L

    fun toBundle(): Bundle = Bundle().apply { putParcelable("passport-uid", this@PassportUid) }

    override fun toString(): String = "Uid(environment=$environment, value=$value)"

    companion object {

        /**
         * Each range's upper bound is exclusive. For example, 1_125_000_000_000_000 maps to
         * TEAM_PRODUCTION, while 1_115_000_000_000_000 falls between the ranges and maps to
         * PRODUCTION.
         */
        fun fromValue(value: Long): PassportUid {
            val environment = when (value) {
                in 1_100_000_000_000_000..1_110_000_000_000_000 - 1L -> Environment.TEAM_TESTING
                in 1_120_000_000_000_000..1_130_000_000_000_000 - 1L -> Environment.TEAM_PRODUCTION
                else -> Environment.PRODUCTION
            }
            return create(environment, value)
        }

        fun create(environment: Environment, value: Long): PassportUid {
            return PassportUid(environment, value)
        }

        fun fromPassportUid(passportUid: Uid): PassportUid =
            create(Environment.from(passportUid.environment), passportUid.value)

        fun fromSerialized(serialized: String): PassportUid? {
            val colonPosition = serialized.indexOf(':')
            // This returns null when there is no colon (-1), the colon is first (empty
            // environment) or the colon is last (empty value), for example "abc", ":5" or "5:".
            if (colonPosition < 1 || colonPosition == serialized.length - 1) {
                return null
            }
            val envIdString = serialized.substring(0, colonPosition)
            val valueString = serialized.substring(colonPosition + 1)
            // A non-numeric value such as "1:abc" yields null rather than an exception.
            val value = try {
                valueString.toLong()
            } catch (e: NumberFormatException) {
                return null
            }
            // This check comes before create, so "1:0" returns null instead of failing the
            // constructor's require.
            if (value <= 0) {
                return null
            }
            return create(Environment.from(envIdString), value)
        }

        fun extractFromBundle(bundle: Bundle): PassportUid? {
            // The class loader is set before reading so the stored PassportUid class can be found
            // when the bundle is unparcelled.
            bundle.classLoader = ClassLoaderProvider.getClassLoader()
            return bundle.getParcelable("passport-uid")
        }

        /**
         * This throws ParcelFormatException when the bundle has no readable PassportUid under
         * "passport-uid".
         */
        fun fromBundle(bundle: Bundle): PassportUid {
            return extractFromBundle(bundle)
                ?: throw ParcelFormatException("Invalid parcelable ${PassportUid::class.java.simpleName} in the bundle")
        }
    }
}
