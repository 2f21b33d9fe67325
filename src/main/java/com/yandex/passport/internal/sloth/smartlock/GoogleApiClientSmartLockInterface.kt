/*
 * Connects the AccountAuthenticator contract to a Google credentials client so that credentials
 * can be saved and read back. setCallback builds the client on a FragmentActivity and removes it
 * on ON_DESTROY; signIn and loadCredentials then save or read credentials through it. Each client
 * call hands a CompletableDeferred to a result callback and suspends on it. A status that needs
 * user interaction comes back as ResultOrStatus.Failure and is resolved by launching the status's
 * IntentSender through the activity result API, suspending until that result arrives. The client
 * and the result caller are shared mutable state, so setCallback must run first or both operations
 * end with an error.
 */
package com.yandex.passport.internal.sloth.smartlock

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AccountAuthenticator
import unnamed.AccountAuthenticator.Credentials
import unnamed.ActivityResult
import unnamed.ActivityResultCallback
import unnamed.ActivityResultData
import unnamed.CredentialRequestOptions
import unnamed.CredentialRequestResult
import unnamed.CredentialsApi
import unnamed.EventReporter
import unnamed.GoogleApiClient
import unnamed.IntentResultContract
import unnamed.IntentSenderRequestBuilder
import unnamed.LogLevel
import unnamed.PassportLogger
import unnamed.ResultCallback3
import unnamed.ResultOrStatus
import unnamed.StatusCodeStrings
import unnamed.mutableProperty
import unnamed.registerForResult

/**
 * Holds at most one client at a time. The client is null before setCallback and after the owning
 * activity is destroyed, and both public operations check it first.
 */
internal class GoogleApiClientSmartLockInterface(
    private val eventReporter: EventReporter,
) : AccountAuthenticator {
    companion object

    /**
     * Set by connect only while null and cleared by disconnect. It stays null if the builder
     * throws, and later calls then report a missing client.
     */
    private var client: GoogleApiClient? = null
    /**
     * A single instance is passed to the client that connect builds, and its methods do nothing.
     */
    private val connectionCallbacks = ConnectionCallbacks()

    /**
     * Captured in setCallback and read only when a resolution intent must be launched. Without it
     * those flows end with an error instead of showing UI.
     */
    private var activityResultCaller: ActivityResultCaller? by mutableProperty(null)

    /**
     * connect runs first and sees any earlier client, so a repeated call before ON_DESTROY keeps
     * the first client and only logs. Each call also adds another lifecycle observer.
     */
    override fun setCallback(activity: FragmentActivity) {
        connect(activity)

        activityResultCaller = activity

        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Only ON_DESTROY triggers cleanup, so the client stays in place across ON_STOP
                // and ON_START.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disconnect(activity)
                }
            }
        })
    }

    /**
     * Returns false without calling the client when none exists. Otherwise the answer is whatever
     * saveCredentials reaches, including after a save prompt.
     */
    override suspend fun signIn(credentials: Credentials): Boolean {
        return if (client == null) {
            eventReporter.reportError("apiClient is null")
            false
        } else saveCredentials(client!!, credentials)
    }

    /**
     * A missing client yields IllegalStateException here, while failures built by errorResult
     * carry AccountAuthenticator.AuthException.
     */
    override suspend fun loadCredentials(): Result<Credentials> {
        return when {
            client == null -> {
                if (PassportLogger.isEnabled) {
                    PassportLogger.log(LogLevel.ERROR, null, "Error request account from smartlock: apiClient is missing")
                }
                Result.failure(IllegalStateException("apiClient is missing"))
            }
            else -> requestCredentials(client!!)
        }
    }

    /**
     * Generic so the same helper builds Result<Credentials> failures both for direct returns and
     * for values wrapped in ResultOrStatus.Value by the callback.
     */
    private fun <T> errorResult(message: String): Result<T> {
        return Result.failure(AccountAuthenticator.AuthException(message))
    }

    /**
     * Works in two stages: the callback completes the deferred with either a final Result or a
     * Status to resolve, and only the Status case leads to launching UI.
     */
    private suspend fun requestCredentials(apiClient: GoogleApiClient): Result<Credentials> {
        eventReporter.onSmartLockRequest()

        val request: CredentialRequest =
            CredentialRequest.Builder()
                .b(true)
                .build()

        // Completed by CredentialRequestCallback; await below suspends until that happens.
        val result: CompletableDeferred<ResultOrStatus<Result<Credentials>, Status>> = CompletableDeferred()
        try {
            // An IllegalStateException thrown while sending the request or attaching the callback
            // ends the read before anything is awaited.
            CredentialsApi.CLIENT.request(apiClient, request).setResultCallback(CredentialRequestCallback(result))
        } catch (e: IllegalStateException) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "Error request account from smartlock: " + e.localizedMessage, e)
            }
            return Result.failure(e)
        }
        // Value results pass straight through; a Failure carries the Status whose resolution is
        // tried next.
        return when (val resultOrStatus = result.await()) {
            is ResultOrStatus.Value -> resultOrStatus.value
            is ResultOrStatus.Failure -> startIntentForRequest(resultOrStatus.value)
        }
    }

    private suspend fun saveCredentials(apiClient: GoogleApiClient, credentials: Credentials): Boolean {
        val builder = Credential.Builder(credentials.username).b(credentials.password)
        // The picture URI is added only when present. Otherwise the builder keeps only the
        // username and the value set through b.
        credentials.profilePictureUri?.let {
            builder.setProfilePictureUri(it)
        }
        val credential = builder.build()
        val result: CompletableDeferred<ResultOrStatus<Boolean, Status>> = CompletableDeferred()
        try {
            CredentialsApi.CLIENT.save(apiClient, credential)
                .setResultCallback(StatusResultCallback(result))
        } catch (e: IllegalStateException) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "Error saving account to smart lock", e)
            }
            // Unlike the failures handled in the callback, this path forwards the exception
            // message to eventReporter before returning false.
            eventReporter.reportError("IllegalStateException: " + e.message)
            return false
        }
        return when (val resultOrStatus = result.await()) {
            is ResultOrStatus.Value -> resultOrStatus.value
            is ResultOrStatus.Failure -> startIntentForSaving(resultOrStatus.value)
        }
    }

    /**
     * Returns an AuthException failure if status.n() is false, if the resolution has no
     * IntentSender or if no activity result caller is known. All three are checked before any UI
     * starts.
     */
    private suspend fun startIntentForRequest(status: Status): Result<Credentials> {
        val force = status.n()
        if (!force) return errorResult("Status has no resolution")
        val intentSender = status.resolution?.intentSender
        if (intentSender == null) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "intentSender is missing")
            }
            return errorResult("intentSender is missing")
        }
        val caller = activityResultCaller
        if (caller == null) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "activityResultCaller is missing")
            }
            return errorResult("activityResultCaller is missing")
        }
        // Any exception from building, registering or launching is reported and returned as it is,
        // not wrapped in AuthException.
        val data = try {
            // Carries the action and extra key that androidx uses for IntentSender requests, with
            // the sender wrapped in the built request.
            val contractIntent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra(
                    "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST",
                    IntentSenderRequestBuilder(intentSender).build()
                )

            // Registers a fresh launcher on each call and launches it at once. The coroutine
            // resumes when SmartLockRequestCallback receives the result, and cancellation
            // unregisters the launcher.
            val result = suspendCancellableCoroutine<ActivityResult> { continuation ->
                val launcher = caller.registerForResult(IntentResultContract(contractIntent), SmartLockRequestCallback(continuation))
                launcher.launch(Unit)
                continuation.invokeOnCancellation { launcher.unregister() }
            }
            // Turns the result code wrapper into an int for the RESULT_OK check below.
            ActivityResultData(result.resultCode.code, result.resultIntent)
        } catch (e: Exception) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "Error saving account to smart lock", e)
            }
            eventReporter.reportSmartLockException("Sending IntentSender failed", e)
            return Result.failure(e)
        }
        // Any code other than RESULT_OK, or RESULT_OK with no data intent, is treated as a user
        // cancel.
        if (data.resultCode != Activity.RESULT_OK || data.intent == null) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "Error reading account from smart lock: user cancelled")
            }
            return errorResult("Error reading account from smart lock: user cancelled")
        }
        // The chosen credential comes back as a parcelable extra under this key. A missing or
        // differently typed extra yields null.
        val credential: Credential? = data.intent!!.getParcelableExtra("com.google.android.gms.credentials.Credential")
        return if (credential == null) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "Error reading account from smart lock: credentials null")
            }
            errorResult("Error reading account from smart lock: credentials null")
        } else {
            eventReporter.onCredentialsLoaded()
            val name = credential.id
            val password = credential.p()
            val profilePictureUri = credential.profilePictureUri
            // Passes true as the third Credentials argument, while the direct path in
            // CredentialRequestCallback passes false.
            Result.success(Credentials(name, password, true, profilePictureUri))
        }
    }

    /**
     * Applies the same checks as startIntentForRequest, but every failure becomes false. Only
     * RESULT_OK from the save prompt reports onCredentialsSaved and returns true.
     */
    private suspend fun startIntentForSaving(status: Status): Boolean {
        val force = status.n()
        if (!force) return false
        val intentSender = status.resolution?.intentSender
        if (intentSender == null) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "intentSender is missing")
            }
            return false
        }
        val caller = activityResultCaller
        if (caller == null) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "activityResultCaller is missing")
            }
            return false
        }
        val data = try {
            val contractIntent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra(
                    "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST",
                    IntentSenderRequestBuilder(intentSender).build()
                )

            val result = suspendCancellableCoroutine<ActivityResult> { continuation ->
                val launcher = caller.registerForResult(IntentResultContract(contractIntent), SmartLockSaveCallback(continuation))
                launcher.launch(Unit)
                continuation.invokeOnCancellation { launcher.unregister() }
            }
            ActivityResultData(result.resultCode.code, result.resultIntent)
        } catch (e: Exception) {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "Error saving account to smart lock", e)
            }
            eventReporter.reportSmartLockException("Sending IntentSender failed", e)
            return false
        }
        // The returned intent is not read when saving; only the result code decides the outcome.
        if (data.resultCode == Activity.RESULT_OK) {
            eventReporter.onCredentialsSaved()
        } else {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "Error saving account to smart lock: user canceled")
            }
            eventReporter.reportError("user cancelled")
            return false
        }
        return true
    }

    /**
     * Builds at most one client. A second call while one exists only logs at DEBUG level.
     */
    private fun connect(activity: FragmentActivity) {
        if (client == null) {
            // forceEnableSaveDialog asks the credentials API to show its save dialog, and these
            // options are attached to CredentialsApi.API below.
            val builder = CredentialRequestOptions.Builder()
                .forceEnableSaveDialog()
                .build()
            try {
                // enableAutoManage with id 0 lets the activity drive connecting and disconnecting.
                // Connection failures only go to eventReporter and leave the client assigned.
                client = GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(connectionCallbacks)
                    .enableAutoManage(activity, 0) { connectionResult ->
                        eventReporter.reportConnectionFailed(
                            "smartlock",
                            connectionResult.errorCode,
                            connectionResult.errorMessage
                        )
                    }
                    .addApi(CredentialsApi.API, builder)
                    .build()
            } catch (e: Exception) {
                // A build failure leaves client null, so signIn and loadCredentials later take
                // their missing-client paths.
                eventReporter.reportException(e)
            }
        } else {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.DEBUG, null, "GoogleSmartLockInterface is already started")
            }
        }
    }

    /**
     * stopAutoManage runs before disconnect to release the auto-management set up in connect.
     * Setting client to null lets a later setCallback build a new client.
     */
    private fun disconnect(activity: FragmentActivity) {
        if (client != null) {
            client!!.stopAutoManage(activity)
        }
        if (client != null) {
            client!!.disconnect()
        }
        client = null
    }

    /**
     * Does nothing; no operation in this class waits for onConnected.
     */
    private class ConnectionCallbacks : GoogleApiClient.ConnectionCallbacks {
        override fun onConnected(bundle: Bundle?) {}
        override fun onConnectionSuspended(cause: Int) {}
    }

    /**
     * When status.p() holds, it completes with a Value holding the credential or an error.
     * RESOLUTION_REQUIRED completes with a Failure carrying the status for startIntentForRequest.
     * Any other code completes with a Value error.
     */
    private inner class CredentialRequestCallback(val result: CompletableDeferred<ResultOrStatus<Result<Credentials>, Status>>) :
        ResultCallback3<CredentialRequestResult> {
        override fun onResult(credentialRequestResult: CredentialRequestResult) {
            val status = credentialRequestResult.status
            if (status.p()) {
                val credential = credentialRequestResult.credential
                // A passing status with no credential still ends as an AuthException and never
                // tries a resolution.
                if (credential == null) {
                    if (PassportLogger.isEnabled) {
                        PassportLogger.log(LogLevel.ERROR, null, "Error reading account from smart lock: credentials null")
                    }
                    result.complete(ResultOrStatus.Value(errorResult("credentials are missing")))
                    return
                }
                eventReporter.onCredentialsLoaded()
                val name = credential.id
                val password = credential.p()
                val profilePictureUri = credential.profilePictureUri
                result.complete(ResultOrStatus.Value(Result.success(Credentials(name, password, false, profilePictureUri))))
                return
            } else {
                val status1 = credentialRequestResult.status
                when (status1.statusCode) {
                    // Only this code hands the status back for resolution; any other failing code
                    // is final.
                    CommonStatusCodes.RESOLUTION_REQUIRED -> {
                        try {
                            result.complete(ResultOrStatus.Failure(status1))
                        } catch (e: IntentSender.SendIntentException) {
                            if (PassportLogger.isEnabled) {
                                PassportLogger.log(LogLevel.ERROR, null, "Error reading account from smart lock", e)
                            }
                            result.complete(ResultOrStatus.Value(Result.failure(e)))
                        }
                        return
                    }
                    else -> {
                        if (PassportLogger.isEnabled) {
                            PassportLogger.log(LogLevel.ERROR, null, "Error reading account from smart lock: hasn't google account")
                        }
                        // The returned error message is the readable name of the status code, not
                        // the text that was logged.
                        val error = StatusCodeStrings.getStatusCodeString(status1.statusCode)
                        result.complete(ResultOrStatus.Value(errorResult(error)))
                        return
                    }
                }
            }
        }
    }

    /**
     * For saves: when status.p() holds, it reports the save and yields true. Otherwise, when
     * status.n() holds, it passes the status to startIntentForSaving. Otherwise it reports the
     * error and yields false.
     */
    private inner class StatusResultCallback(val result: CompletableDeferred<ResultOrStatus<Boolean, Status>>) : ResultCallback3<Status> {
        override fun onResult(status: Status) {
            if (status.p()) {
                eventReporter.onCredentialsSaved()
                result.complete(ResultOrStatus.Value(true))
            } else if (status.n()) {
                try {
                    result.complete(ResultOrStatus.Failure(status))
                } catch (e: IntentSender.SendIntentException) {
                    if (PassportLogger.isEnabled) {
                        PassportLogger.log(LogLevel.ERROR, null, "Error saving account to smart lock", e)
                    }
                    eventReporter.reportSmartLockException("IntentSender.SendIntentException", e)
                    result.complete(ResultOrStatus.Value(false))
                }
            } else {
                if (PassportLogger.isEnabled) {
                    PassportLogger.log(LogLevel.ERROR, null, "Error saving account to start lock: has no resolution")
                }
                eventReporter.reportError("has no resolution")
                result.complete(ResultOrStatus.Value(false))
            }
        }
    }

    /**
     * Resumes only while the continuation is active, so a result that arrives after cancellation
     * is dropped instead of resuming a finished coroutine.
     */
    private class SmartLockRequestCallback(private val continuation: CancellableContinuation<ActivityResult>) : ActivityResultCallback<ActivityResult> {

        override fun onActivityResult(result: ActivityResult) {
            if (continuation.isActive) continuation.resume(result)
        }
    }

    /**
     * Behaves the same as SmartLockRequestCallback and is the type registered by the save flow.
     */
    private class SmartLockSaveCallback(private val continuation: CancellableContinuation<ActivityResult>) : ActivityResultCallback<ActivityResult> {

        override fun onActivityResult(result: ActivityResult) {
            if (continuation.isActive) continuation.resume(result)
        }
    }
}
