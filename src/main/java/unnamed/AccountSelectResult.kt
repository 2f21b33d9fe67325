/*
 * Decodes an activity result code and Intent extras into a sealed set of account-selection
 * outcomes. parseResult sends each listed code either to a constant or to a helper that reads
 * named Bundle extras, and an unlisted code yields FailedWithException instead of throwing. The
 * helpers treat bad data differently: most return FailedWithException, but parseUrl and null
 * string values throw through error().
 */
package unnamed

import android.app.Activity
import android.content.Intent

sealed interface AccountSelectResult {

    object Dismissed : AccountSelectResult

    object Cancelled : AccountSelectResult

    data class Relogin(val selectedUid: Uid) : AccountSelectResult {
        override fun toString() =
            "Relogin(${selectedUid.value})"
    }

    data class OpenUrlWithPurpose(val url: String, val purpose: String) : AccountSelectResult {
        override fun toString() =
            "OpenUrl(url=hidden, purpose=$purpose)"
    }

    data class OpenUrl(val url: String) : AccountSelectResult {
        override fun toString() =
            "OpenUrl(url=hidden)"
    }

    data class FailedWithException(val throwable: Throwable) : AccountSelectResult

    companion object ResultParser {
        fun parseResult(
            resultCode: Int,
            data: Intent?
        ): AccountSelectResult = when (resultCode) {
            Activity.RESULT_OK -> Cancelled
            Activity.RESULT_CANCELED -> Cancelled
            13 -> parseFailure(data)
            392 -> parseRelogin(data)
            666 -> Dismissed
            42 -> parseUrlWithPurpose(data)
            43 -> parseUrl(data)
            else -> FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
        }

        /**
         * A missing Intent, Bundle or extra, or an extra that is not a Throwable, becomes an
         * IllegalArgumentException, so the result always carries a Throwable.
         */
        fun parseFailure(data: Intent?): AccountSelectResult = FailedWithException(
            data?.extras?.getSerializable("exception") as? Throwable
                ?: IllegalArgumentException("Throwable is missing in data"))

        fun parseUrl(data: Intent?): AccountSelectResult {
            // A null Intent or Bundle throws here, while a missing URL key below returns a failure
            // result.
            val extras = data?.extras ?: error("Internal error: Bundle is empty")
            if (!extras.containsKey("passport-result-url")) {
                return FailedWithException(
                    IllegalStateException("Internal error: Required response data is missing: URL")
                )
            }
            return OpenUrl(
                extras.getString("passport-result-url")
                    ?: error("can't get required string passport-result-url")
            )
        }

        fun parseUrlWithPurpose(data: Intent?): AccountSelectResult {
            val extras = data?.extras
            // Names the first missing piece, checked in the order Bundle, Url, Purpose, so with
            // both keys absent the message ends in Url. Null means all the data is present.
            return when {
                extras == null -> "Bundle is empty"
                !extras.containsKey("passport-result-url") -> "Url"
                !extras.containsKey("passport-result-purpose") -> "Purpose"
                else -> null
            }?.let {
                // The checkNotNull in the fallback is needed because the null test inside the when
                // does not smart-cast extras for that expression.
                FailedWithException(
                    IllegalStateException("Internal error: Required response data is missing: $it")
                )
            } ?: OpenUrlWithPurpose(
                checkNotNull(extras) { "Internal error" }.getString("passport-result-url")
                    ?: error("can't get required string passport-result-url"),
                extras.getString("passport-result-purpose")
                    ?: error("can't get required string passport-result-purpose")
            )
        }

        fun parseRelogin(data: Intent?): AccountSelectResult {
            val extras = data?.extras
                ?: return FailedWithException(
                    IllegalStateException("Bundle is empty")
                )
            // Environment is checked before Uid. The values are then read with getInt and getLong,
            // which give 0 when the stored value has another type.
            return when {
                !extras.containsKey("passport-result-environment") -> "Environment"
                !extras.containsKey("passport-result-uid") -> "Uid"

                else -> null
            }?.let {
                FailedWithException(
                    IllegalStateException("Internal error: Required response data is missing: $it")
                )
            } ?: Relogin(
                Uid(
                    environment = Environment.from(
                        extras.getInt("passport-result-environment")
                    ),
                    value = extras.getLong("passport-result-uid")
                )
            )
        }
    }
}
