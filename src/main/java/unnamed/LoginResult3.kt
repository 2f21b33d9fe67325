/*
 * Turns a login activity's result code and Intent extras into one LoginResult3 value: a logged-in
 * account, a cancellation, a dismissal, a URL to open, or a failure. parseResult picks a case from
 * the result code and delegates to a parser that reads the matching bundle keys. getMissingField
 * is shared by the logged-in parser and isSuccessResult, so both accept the same extras. Missing
 * data on the parse path becomes FailedWithException rather than a thrown error, except where
 * noted below.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle

sealed interface LoginResult3 {
    data class LoggedIn(
        val uid: AccountUid,
        val passportAccount: AccountInfo,
        val loginAction: AuthMethod,
        val additionalActionResponse: AdditionalActionResponse?,
        val paymentAuthArguments: PaymentAuthArguments? = null,
        val phoneNumber: String? = null,
    ) : LoginResult3

    object Cancelled : LoginResult3
    object Dismissed : LoginResult3

    data class OpenUrl(
        val url: String,
        val purpose: String,
    ) : LoginResult3

    data class FailedWithException(val throwable: Throwable) : LoginResult3

    companion object ResultParser {

        /**
         * Checks the required keys in a fixed order and returns the label of the first missing
         * one. A null bundle gives "Bundle is empty", and null is returned when all keys are
         * present. For example, a bundle with the environment key but no uid key gives "Uid".
         */
        fun getMissingField(bundle: Bundle?): String? {
            val requiredFields = when {
                bundle == null -> return "Bundle is empty"
                !bundle.containsKey("passport-login-result-environment") -> "Environment"
                !bundle.containsKey("passport-login-result-uid") -> "Uid"
                !bundle.containsKey("passport-login-action") -> "Login Action"
                !AuthorizationResult.hasAccountData(bundle) -> "Account data"
                else -> return null
            }
            return requiredFields
        }

        /**
         * Reports whether the result carries the data its code needs. RESULT_OK is accepted only
         * if no required field is missing, code 13 only if an "exception" extra exists,
         * RESULT_CANCELED and 6 always, and every other code is rejected.
         */
        fun isSuccessResult(resultCode: Int, data: Intent?): Boolean = when (resultCode) {
            Activity.RESULT_OK -> getMissingField(data?.extras) == null
            Activity.RESULT_CANCELED -> true
            6 -> true
            13 -> data?.hasExtra("exception") == true
            else -> false
        }

        fun hasResultData(result: ActivityResult) = isSuccessResult(result.code.resultCode, result.intent)

        /**
         * Maps each result code to its case. An unrecognised code does not throw; it becomes
         * FailedWithException wrapping an IllegalStateException that names the code.
         */
        fun parseResult(resultCode: Int, data: Intent?): LoginResult3 = when (resultCode) {
            Activity.RESULT_OK -> parseLoggedIn(data)
            Activity.RESULT_CANCELED -> Cancelled

            6 -> Dismissed

            13 -> parseException(data)

            42 -> parseOpenUrl(data)

            else -> FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
        }

        fun parseActivityResult(result: ActivityResult) = parseResult(result.code.resultCode, result.intent)

        /**
         * Validates the extras with getMissingField before reading anything, so getInt and getLong
         * never fall back to defaults for the checked keys.
         */
        internal fun parseLoggedIn(data: Intent?): LoginResult3 {
            val bundle = data?.extras
            val missingField = getMissingField(bundle)

            if (missingField != null) {
                return FailedWithException(
                    IllegalStateException("Internal error: Required response data is missing: $missingField")
                )
            } else {
              // Cannot fail here, because a null bundle would already have produced "Bundle is
              // empty".
              val bundle1 = checkNotNull(bundle) { "Internal error" }

                return LoggedIn(
                    uid = Uid(Environment.from(bundle1.getInt("passport-login-result-environment")),
                        bundle1.getLong("passport-login-result-uid")),
                    passportAccount = AuthorizationResult.fromBundle(bundle1),
                    loginAction = AuthMethod.values().get(bundle1.getInt("passport-login-action")),
                    additionalActionResponse = bundle1.getString("passport-login-additional-action")
                        ?.let { AdditionalActionResponse(
                            it
                        ) },
                    paymentAuthArguments = if (bundle1.containsKey("payment-arguments")) bundle1.getParcelable(
                        "payment-arguments"
                    ) else null,
                    phoneNumber = bundle1.getString("phone-number")
                )
            }
        }

        /**
         * Checks for the bundle, then the URL key, then the purpose key, and reports the first one
         * missing as FailedWithException.
         */
        internal fun parseOpenUrl(data: Intent?): LoginResult3 {
            var missingField: String? = null
            val bundle = data?.extras

            if (bundle == null) {
                missingField = "Bundle is empty"
            } else if (!bundle.containsKey("passport-result-url")) {
                missingField = "Environment"
            } else if (!bundle.containsKey("passport-result-purpose")) {
                missingField = "Uid"
            }

            if (missingField != null) {
                return FailedWithException(IllegalStateException("Internal error: Required response data is missing: $missingField"))
            } else {
                val bundle1 = checkNotNull(bundle) { "Internal error" }
                // A key that is present but holds no String value makes checkNotNull throw an
                // IllegalStateException here.
                return OpenUrl(
                    url = checkNotNull(bundle1.getString("passport-result-url")) {
                        "can't get required string passport-result-url"
                    },
                    purpose = checkNotNull(bundle1.getString("passport-result-purpose")) {
                        "can't get required string passport-result-purpose"
                    }
                )
            }
        }

        internal fun parseException(data: Intent?): LoginResult3 {
            // A missing extra, or one that is not a Throwable, is replaced by an
            // IllegalArgumentException, so this always returns FailedWithException.
            val throwable = data?.extras?.getSerializable("exception") as? Throwable
                ?: IllegalArgumentException("Throwable is missing in data")
            return FailedWithException(throwable)
        }

    }
}
