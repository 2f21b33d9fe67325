/*
 * Turns each AuthResult variant into activity result data, putting its fields into a Bundle under
 * fixed keys. It also maps a failed response to either a cancellation or an error.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf

internal fun AuthResult.toResponse(): ActivityResultData {
    return when (this) {
        is AuthResult.OpenUrl -> activityResultWithExtras(42, urlToBundle())
        is AuthResult.Success -> activityResultWithExtras(Activity.RESULT_OK, itemToBundle())
        // Canceled is an object, so it is matched by equality and carries no extras.
        AuthResult.Canceled -> activityResult(Activity.RESULT_CANCELED)
        is AuthResult.Error -> activityResultWithExtras(13, exceptionToBundle())
    }
}

internal fun AuthResult.OpenUrl.urlToBundle(): Bundle {
    return bundleOf(
        "url" to url,
        "purpose" to purpose,
    )
}

internal fun AuthResult.Success.itemToBundle(): Bundle {
    return bundleOf(
        "item" to item,
        "params" to params,
    )
}

internal fun AuthResult.Error.exceptionToBundle(): Bundle {
    return bundleOf(
        "exception" to exception,
    )
}

internal fun FailedResponse.toAuthResult(): AuthResult {
    val error = u52.k0(errors)
    // A non-null selected error that reports a lost connection becomes Canceled. Otherwise the
    // whole errors value is wrapped in an Error.
    return if (error != null && error.isConnectionLost) {
        AuthResult.Canceled
    } else {
        AuthResult.Error(ResponseException.from(errors))
    }
}
