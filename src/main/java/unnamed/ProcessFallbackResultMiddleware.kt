/*
 * Turns activity results returned by the fallback login screen into flow events. transform keeps
 * only ProcessFallbackResult actions and maps each of them to exactly one event, chosen by the
 * result code. An OK result is rebuilt from the intent extras and becomes a VerifyResult carrying
 * AuthResult.Success. An exception code becomes an exception or error result, and any other code
 * becomes an error result. For a successful Domik result, a Result event is also sent through
 * EventProcessor before the VerifyResult is returned.
 */
package unnamed

import android.app.Activity
import com.yandex.passport.internal.ui.domik.DomikResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class ProcessFallbackResultMiddleware(
    private val events: EventProcessor,
) : ActionTransformer<FlowEvent> {
    override fun transform(actions: Flow<FlowEvent>): Flow<FlowEvent> {
        // All other event types are dropped from this stream, so other transformers must handle
        // them.
        return actions
            .filterIsInstance<FlowEvent.ProcessFallbackResult>()
            .map { action ->
                routeResult(action)
            }
    }

    private fun extractException(action: FlowEvent.ProcessFallbackResult): FlowEvent {
        // as? yields null when the data, the extras or the entry is missing, or when the stored
        // object is not an Exception. Each of these cases leads to the error branch.
        val exception = action.data?.extras?.getSerializable("exception") as? Exception
        return if (exception != null) {
            FlowEvent.OnResult(AuthResult.ExceptionResult(exception))
        } else {
            FlowEvent.OnResult(
                AuthResult.ErrorResult(LOG_TAG, "No exception in fallback")
            )
        }
    }

    private suspend fun routeResult(action: FlowEvent.ProcessFallbackResult): FlowEvent {
        // RESULT_CANCELED (0) is not matched here and falls into the unknown-code branch. For
        // example, a code of 0 gives "Unknown result code: 0".
        return when (action.code) {
            Activity.RESULT_OK -> processOkResult(action)
            EXCEPTION_RESULT_CODE -> extractException(action)
            else -> FlowEvent.OnResult(
                AuthResult.ErrorResult(LOG_TAG, "Unknown result code: ${action.code}")
            )
        }
    }

    private suspend fun processOkResult(action: FlowEvent.ProcessFallbackResult): FlowEvent {
        val domikResult = action.data?.extras?.let {
            DomikResult.fromBundle(it)
        } ?: return FlowEvent.OnResult(AuthResult.ErrorResult(LOG_TAG, "No data in result"))
        // The event is sent only for DomikResultSuccess, but the VerifyResult below is returned
        // for every parsed result.
        if (domikResult is DomikResultSuccess) {
            // Логин прошел успешно. Отправляем результат
            events.sendEvent(ProcessorEvent.Result(domikResult.value))
        }
        return FlowEvent.VerifyResult(
            AuthResult.Success(
                masterAccount = domikResult.masterAccount,
                clientToken = domikResult.clientToken,
                profile = domikResult.loginAction,
                account = domikResult.paymentAuthRequiredArguments,
                fallbackTo = domikResult.accountAuthArguments,
                skipFinishRegistrationActivities = domikResult.skipFinishRegistrationActivities
            )
        )
    }

    private companion object {
        const val LOG_TAG = "ProcessFallbackResultMiddleware"

        /**
         * RESULT_FIRST_USER is 1, so this equals 13.
         */
        const val EXCEPTION_RESULT_CODE = Activity.RESULT_FIRST_USER + 12
    }
}
