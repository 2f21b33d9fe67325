package com.yandex.passport.internal.sloth.ui

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * A callback to resume a continuation with the result of an activity.
 */
internal class ContinuationResultCallback<O>(
    private val continuation: CancellableContinuation<ActivityResult>
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Skips a continuation already cancelled or resumed, since resuming an already resumed
        // continuation throws IllegalStateException.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
