/*
 * Identifies a user by a positive numeric value together with the environment it belongs to.
 * Instances are parcelable and serializable. They can be converted to and from a Bundle entry, a
 * string of environment id and value, and any PassportUid. Every factory goes through the
 * constructor, whose check rejects zero and negative values.
 */
package unnamed

import android.os.Bundle
import android.os.ParcelFormatException
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * User id bound to an [Environment].
 */
@Parcelize
@Serializable(with = PassportUidSerializer::class)
public class Uid(
    override val environment: Environment,
    override val value: Long
) : PassportUid, CommonEnvironmentHolder, Parcelable {
    init {
        require(value > 0) { "uid value must be a positive number" }
    }

    public fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("passport-uid", this)
        return bundle
    }

    /**
     * Only the five listed environments map to a CommonEnvironment; any other environment makes
     * this getter throw IllegalStateException.
     */
    override val commonEnvironment: CommonEnvironment
        get() = when (environment) {
            Environment.PRODUCTION -> CommonEnvironment.PRODUCTION
            Environment.TESTING -> CommonEnvironment.TESTING
            Environment.RC -> CommonEnvironment.RC
            Environment.TEAM_PRODUCTION -> CommonEnvironment.TEAM_PRODUCTION
            Environment.TEAM_TESTING -> CommonEnvironment.TEAM_TESTING
            else -> throw IllegalStateException(
                "Unknown env: $environment"
            )
        }

    public companion object {
        /**
         * Creates a [Uid] whose environment is inferred from the value range.
         * @param value [Uid] number.
         * @return the created uid.
         */
        public fun createFromValue(value: Long): Uid {
            // The ranges are half-open. A value in the first range becomes TEAM_TESTING and one in
            // the second becomes TEAM_PRODUCTION. Everything else, including values between the
            // two ranges, becomes PRODUCTION.
            val isRedHot = value in 1100_0000_0000_0000 until 1110_0000_0000_0000
            val isDiskTeam = value in 1120_0000_0000_0000 until 1130_0000_0000_0000
            val environment = when {
                isRedHot -> Environment.TEAM_TESTING
                isDiskTeam -> Environment.TEAM_PRODUCTION
                else -> Environment.PRODUCTION
            }
            // A non-positive value still throws here, from the constructor check.
            return create(environment, value)
        }

        public fun create(environment: Environment, value: Long): Uid {
            return Uid(
                environment = environment,
                value = value
            )
        }

        /**
         * Creates a [Uid] from a [PassportUid].
         * @param passportUid the passport uid.
         * @return the created uid.
         */
        public fun fromPassportUid(passportUid: PassportUid): Uid {
            return create(
                environment = Environment.from(passportUid.environment),
                value = passportUid.value
            )
        }

        public fun fromBundleOrThrow(bundle: Bundle): Uid {
            return fromBundle(bundle)
                ?: throw ParcelFormatException("Invalid parcelable ${Uid::class.java.simpleName} in the bundle")
        }

        public fun fromSerialized(serialized: String): Uid? {
            val divider = serialized.indexOf(':')
            // indexOf gives -1 when there is no colon. So a missing colon, an empty environment
            // part before it and an empty value after it all return null; for example ':5' and
            // 'abc' are rejected.
            if (divider < 1 || divider == serialized.length - 1) return null
            val envValue = serialized.substring(0, divider)
            val valueStr = serialized.substring(divider + 1)
            val value = try {
                valueStr.toLong()
            } catch (e: NumberFormatException) {
                return null
            }
            // Checked here so that zero or negative input yields null instead of the constructor's
            // exception.
            if (value <= 0) return null
            val environment = Environment.from(envValue)
            return create(environment, value)
        }

        public fun fromBundle(bundle: Bundle): Uid? {
            // Set first so that getParcelable can load the Uid class when unparcelling.
            bundle.classLoader = ClassLoaders.getPassportClassLoader()
            return bundle.getParcelable("passport-uid")
        }
    }

    public fun getRawValue(): Long = value.identity()

    public fun toSerializedString(): String {
        return "${environment.id}:$value"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uid) return false
        if (environment != other.environment) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, so equal uids hash equally.
        return environment.hashCode() * 31 + value.hashCode()
    }

    override fun toString(): String {
        return "Uid(environment=$environment, value=$value)"
    }
}
