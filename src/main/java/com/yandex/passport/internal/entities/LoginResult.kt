/*
 * Carries the outcome of a login: the account uid, the auth method used and an optional
 * additional-action response. toBundle flattens these into primitives under fixed string keys, and
 * fromBundleOrNull or fromBundle rebuilds an equal object from such a Bundle. Both sides must
 * therefore agree on the keys and their encodings.
 */
package com.yandex.passport.internal.entities

import android.os.Bundle
import androidx.core.os.bundleOf
import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.api.HasUid
import com.yandex.passport.internal.Environment

/**
 * Result of login.
 */
public class LoginResult(
    override val uid: PassportUid,
    public val loginAction: AuthMethod,
    public val additionalActionResponse: AdditionalActionResponse? = null
) : HasUid {

    public companion object {
        public fun create(uid: PassportUid, loginAction: AuthMethod): LoginResult =
            LoginResult(uid, loginAction)

        public fun fromBundle(bundle: Bundle?): LoginResult {
            // Throws an IllegalStateException instead of returning null when the bundle or its
            // required keys are absent.
            return fromBundleOrNull(bundle)
                ?: error("Fatal error: no passport-login-result-environment or passport-login-result-uid key in bundle")
        }

        /**
         * Returns null when the bundle is missing or lacks the environment or uid key.
         */
        public fun fromBundleOrNull(bundle: Bundle?): LoginResult? {
            // Only the environment and uid keys are checked. A bundle without the action key still
            // passes, and getInt then returns 0, which selects the first AuthMethod.
            return if (bundle != null && bundle.containsKey("passport-login-result-environment") && bundle.containsKey("passport-login-result-uid")) {
                val environment = Environment.from(bundle.getInt("passport-login-result-environment"))
                val uid = PassportUid.create(environment, bundle.getLong("passport-login-result-uid"))
                // The method is stored as its enum ordinal, so reordering AuthMethod entries
                // changes what an existing bundle decodes to. An out-of-range ordinal throws.
                val loginAction = AuthMethod.values()[bundle.getInt("passport-login-action")]
                // An absent or null string means no additional action was attached.
                val additionalAction = bundle.getString("passport-login-additional-action")?.let { AdditionalActionResponse(it) }
                LoginResult(uid, loginAction, additionalAction)
            } else {
                null
            }
        }
    }

    /**
     * The uid is split into its environment's integer code and its long value, which
     * fromBundleOrNull recombines with PassportUid.create.
     */
    public fun toBundle(): Bundle {
        return bundleOf(
            "passport-login-result-environment" to uid.environment.integer,
            "passport-login-result-uid" to uid.value,
            "passport-login-action" to loginAction.ordinal,
            "passport-login-additional-action" to additionalActionResponse?.rawValue,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginResult) return false

        if (uid != other.uid) return false
        if (loginAction != other.loginAction) return false
        if (additionalActionResponse != other.additionalActionResponse) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + loginAction.hashCode()
        result = 31 * result + (additionalActionResponse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LoginResult(uid=$uid, " +
                "loginAction=$loginAction, " +
                "additionalActionResponse=$additionalActionResponse)"
    }
}
