/*
 * Runs the phone-number hint command. If Google Play Services is missing, it returns a
 * PlayServicesUnavailable status at once. Otherwise it builds an intent sender for the hint, emits
 * it as a SlothCommand.Hint through SlothFlows, and suspends until that command's callback runs.
 * The callback passes its result code and intent to extractPhoneNumber. It then completes the
 * deferred with either an empty JSON object or one holding phoneNumber. extractPhoneNumber logs at
 * debug level why no number was found.
 */
package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.text.TextUtils
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import kotlinx.coroutines.CompletableDeferred

internal class PhoneNumberHintPerformer(
    private val context: Context,
    private val eventSender: SlothFlows
) : CommandHandler<Unit> {

    override suspend fun execute(commandData: Unit): ResultOrStatus<Serializer, Failure> {
        if (!context.isGooglePlayServicesAvailable) {
            val failure: Any = Failure.PlayServicesUnavailable
            return when (failure) {
                is Serializer -> ResultOrStatus.Result(failure)
                is Failure -> ResultOrStatus.Status(failure)
                else -> throw IllegalStateException("$failure is not ${Failure::class} of ${Serializer::class}")
            }
        }
        // The deferred turns the callback result into this suspend call's return value, so execute
        // does not return until the emitted command's callback completes it.
        return CompletableDeferred<Serializer>().let {
            eventSender.emitSlothEvent(SlothCommand.Hint(
                requestHint()
            ) { resultCode, data ->
                val phoneNumber = if (resultCode == Activity.RESULT_OK) {
                    extractPhoneNumber(resultCode, data).orEmpty()
                } else {
                    ""
                }
                // A cancelled hint, a missing credential and an empty credential id all end here
                // as an empty JSON result rather than a failure status.
                val result = if (phoneNumber.isBlank()) emptyJson()
                    else jsonOf("phoneNumber" to phoneNumber)
                it.complete(result)
            })
            val result: Any = it.await()
            when (result) {
                is Serializer -> ResultOrStatus.Result(result)
                is Failure -> ResultOrStatus.Status(result)
                else -> throw IllegalStateException("$result is not ${Failure::class} of ${Serializer::class}")
            }
        }
    }

    /**
     * Any exception while creating the intent sender is caught and returned as a failed Result
     * inside the emitted command, so it is not thrown out of execute.
     */
    private fun requestHint(): Result<IntentSender> {
        val hintRequest: HintRequest = HintRequest.Builder()
            .b(true)
            .build()
        val client = js5.Builder(context)
            .a(ks.b)
            .build()

        return try {
            val pi: PendingIntent = ks.e.c(client, hintRequest)
            Result.success(pi.intentSender)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun extractPhoneNumber(resultCode: Int, data: Intent?): String? {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val credential: Credential? = data.getParcelableExtra(Credential.EXTRA_KEY)
            if (credential == null) {
                if (PassportLogger.isEnabled()) {
                    PassportLogger.log(LogLevel.DEBUG, null, "Credential null")
                }
                return null
            }
            val number = credential.id
            if (TextUtils.isEmpty(number)) {
                if (PassportLogger.isEnabled()) {
                    PassportLogger.log(LogLevel.DEBUG, null, "Phone number from credential empty")
                }
                return null
            }
            return number
        }
        // This branch only logs; null is returned for it just as for every other non-OK outcome.
        if (resultCode == 1002) {
            if (PassportLogger.isEnabled()) {
                PassportLogger.log(LogLevel.DEBUG, null, "No hints available")
            }
        }
        return null
    }
}
