/*
 * Converts each login outcome into activity result data. Cancel carries no data, while the auth,
 * token, error and uid outcomes pack their fields into a bundle under the string keys declared at
 * the end. Each kind has a fixed result code.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * The when covers all five kinds without an else; Auth, Error and Uid use the custom codes 666, 13
 * and 392, and only Token reports RESULT_OK.
 */
fun LoginResult.toResult(): ActivityResultData = when (this) {
    is LoginResult.Cancelled -> ActivityResults.of(Activity.RESULT_CANCELED)
    is LoginResult.Auth -> ActivityResults.withData(666, toAuthBundle())
    is LoginResult.Token -> ActivityResults.withData(Activity.RESULT_OK, toTokenBundle())
    is LoginResult.Error -> ActivityResults.withData(13, toExceptionBundle())
    is LoginResult.Uid -> ActivityResults.withData(392, toUidBundle())
}

fun LoginResult.Auth.toAuthBundle(): Bundle = bundleOf(
    TEAM_SDK_ENVIRONMENT_KEY to uid().environment().id(),
    TEAM_SDK_UID_KEY to uid().value()
)

fun LoginResult.Error.toExceptionBundle(): Bundle = bundleOf(
    TEAM_SDK_EXCEPTION_KEY to exception()
)

fun LoginResult.Uid.toUidBundle(): Bundle = bundleOf(
    TEAM_SDK_ENVIRONMENT_KEY to uid().environment().id(),
    TEAM_SDK_UID_KEY to uid().value()
)

fun LoginResult.Token.toTokenBundle(): Bundle = bundleOf(
    TEAM_SDK_TOKEN_KEY to token(),
    TEAM_SDK_TOKEN_TYPE_KEY to tokenType(),
    TEAM_SDK_TOKEN_EXPIRES_IN_KEY to expiresIn()
)

const val TEAM_SDK_TOKEN_EXPIRES_IN_KEY = "passport-result-expires-in"
const val TEAM_SDK_EXCEPTION_KEY = "exception"
const val TEAM_SDK_UID_KEY = "passport-result-uid"
const val TEAM_SDK_ENVIRONMENT_KEY = "passport-result-environment"
const val TEAM_SDK_TOKEN_KEY = "passport-result-token"
const val TEAM_SDK_TOKEN_TYPE_KEY = "passport-result-token-type"
