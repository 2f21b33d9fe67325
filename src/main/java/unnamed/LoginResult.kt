/*
 * Holds a login outcome and converts it to and from a Bundle using fixed "passport-login-*" keys.
 * fromBundle returns null when required keys are absent, and parseResult turns that into one of
 * two exceptions. toBundle and fromBundle must keep the same keys and encodings to round-trip.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

data class LoginResult(
    override val uid: Uid,
    val loginAction: AuthMethod,
    val additionalActionResponse: AdditionalActionResponse? = null
) : IntentResultParser {
    
    companion object {
        fun create(uid: Uid, loginAction: AuthMethod): LoginResult {
            return LoginResult(uid, loginAction)
        }
        
        /**
         * Only the environment and uid keys are required; the other fields are read leniently.
         */
        fun fromBundle(bundle: Bundle?): LoginResult? {
            if (bundle == null || 
                !bundle.containsKey("passport-login-result-environment") || 
                !bundle.containsKey("passport-login-result-uid")) {
                return null
            }
            
            val environmentInteger = bundle.getInt("passport-login-result-environment")
            val uidValue = bundle.getLong("passport-login-result-uid")
            // A missing action key reads as 0 and so maps to the first AuthMethod. An ordinal
            // beyond the enum's size throws ArrayIndexOutOfBoundsException.
            val loginActionValue = bundle.getInt("passport-login-action")
            // A null string here, including one written by toBundle for a null response, gives a
            // null additionalActionResponse.
            val additionalActionStr = bundle.getString("passport-login-additional-action")
            
            val environment = Environment.from(environmentInteger)
            val uid = Uid.create(environment, uidValue)
            val loginAction = AuthMethod.values()[loginActionValue]
            val additionalActionResponse = additionalActionStr?.let { 
                AdditionalActionResponse(it) 
            }
            
            return LoginResult(uid, loginAction, additionalActionResponse)
        }
        
        fun parseResult(bundle: Bundle?): LoginResult {
            // Never returns null: a bundle that does not parse always leads to an exception.
            return fromBundle(bundle) ?: throwParseError(bundle)
        }
        
        /**
         * A bundle carrying both the result URL and purpose keys raises DeprecatedActionException.
         * Any other bundle, including null, raises BackendException.
         */
        fun throwParseError(bundle: Bundle?): Nothing {
            if (bundle == null || 
                !bundle.containsKey("passport-result-url") || 
                !bundle.containsKey("passport-result-purpose")) {
                throw BackendException("Error parsing LoginResult")
            }
            
            throw DeprecatedActionException("PassportAuthorizationResult.OpenUrl")
        }
    }
    
    /**
     * Copies this result's uid, action and additional response into the logged-in result, together
     * with the two given arguments.
     */
    fun createPassportAuthResult(
        passportAccount: PassportAccountSource,
        paymentAuthArguments: PaymentAuthArguments?
    ): LoginResult3.LoggedIn {
        return LoginResult3.LoggedIn(uid, passportAccount, loginAction, additionalActionResponse, paymentAuthArguments)
    }
    
    fun toBundle(): Bundle {
        return bundleOf(
            "passport-login-result-environment" to uid.environment.value,
            "passport-login-result-uid" to uid.value,
            "passport-login-action" to loginAction.ordinal,
            "passport-login-additional-action" to additionalActionResponse?.value
        )
    }
}
