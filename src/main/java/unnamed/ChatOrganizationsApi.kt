/*
 * Runs the update_chat_organizations request through the HTTP retrier and exposes it as a
 * suspending call that returns an UpdateOrganizationResult instead of throwing. The request body
 * comes from apiCallFactory.createRequest. A 422 response with a body is decoded by Moshi into the
 * user-error payload. Any other response is parsed by apiCallFactory.parseResult as Success.
 * Results reach the caller by resuming the continuation: deliver handles success and isRecoverable
 * handles errors. Cancelling the caller closes the call's disposable.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.yandex.messaging.domain.chat.UpdateChatOrganizationsParams
import com.yandex.messaging.domain.chat.UpdateOrganizationError
import com.yandex.messaging.domain.chat.UpdateOrganizationResult
import com.yandex.messaging.internal.entities.ApiResponse
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class ChatOrganizationsApi(
    val apiCallFactory: ApiCallFactory,
    val httpRetrierFactory: HttpRetrierFactory,
    val moshi: Moshi,
) {

    /**
     * The caller stays suspended until deliver or isRecoverable resumes it. Both check
     * cont.isActive, so any callback after the first resume, or after cancellation, is ignored.
     */
    suspend fun updateChatOrganizations(params: UpdateChatOrganizationsParams): UpdateOrganizationResult =
        withContext(coroutineContext) {
            suspendCancellableCoroutine<UpdateOrganizationResult> { cont ->
                val call: HttpCall? = httpRetrierFactory.execute(object : ResponseHandler<UpdateOrganizationResult>() {
                    @Throws(IOException::class)
                    override fun parseResponse(response: Response): NetworkResult<UpdateOrganizationResult> {
                        val body = response.body
                        // Only a 422 that carries a body takes the user-error path. A 422 without
                        // a body falls through to the generic parseResult.
                        if (response.code == 422 && body != null) {
                            val type = Types.newParameterizedType(
                                ApiResponse::class.java,
                                UpdateOrganizationResult.UserError::class.java
                            )
                            val apiResponse: ApiResponse<UpdateOrganizationResult.UserError>? =
                                moshi.adapter<ApiResponse<UpdateOrganizationResult.UserError>>(type)
                                    .fromJson(body.string())
                            // A null decode result is reported through Diagnostics.fail rather
                            // than returned as an error.
                            if (apiResponse != null) {
                                // The decoded UserError is wrapped in UpdateOrganizationError so
                                // that isRecoverable can recognise it and unwrap error.data.
                                return NetworkResult.error(UpdateOrganizationError(apiResponse.data))
                            }
                            Diagnostics.fail("incorrect body in update organizations response. It must contains ${Error::class.java.simpleName}")
                        }
                        return apiCallFactory.parseResult(
                            "update_chat_organizations",
                            UpdateOrganizationResult.Success::class.java,
                            response
                        )
                    }

                    override fun getRequestType(): Request.Builder {
                        return apiCallFactory.createRequest("update_chat_organizations", params)
                    }

                    override fun deliver(response: UpdateOrganizationResult) {
                        if (cont.isActive) {
                            cont.resume(response)
                        }
                    }

                    // Errors are turned into results here: an UpdateOrganizationError resumes with
                    // its UserError, and any other error resumes with NetworkError(error.code).
                    // The retry decision is still left to super.
                    override fun isRecoverable(error: NetworkResult.ErrorInfo): Boolean {
                        if (cont.isActive) {
                            if (error is UpdateOrganizationError) {
                                cont.resume(error.data)
                            } else {
                                cont.resume(UpdateOrganizationResult.NetworkError(error.code))
                            }
                        }
                        return super.isRecoverable(error)
                    }
                })
                // When execute returns no call, nothing is closed on cancellation.
                val disposable: Disposable? = call?.let { toDisposable(it) }
                // Cleanup must run even though the surrounding scope is being cancelled.
                cont.invokeOnCancellation {
                    launch(NonCancellable) {
                        if (disposable != null) {
                            disposable.close()
                        }
                    }
                }
            }
        }
}
