package com.yandex.passport.internal.sloth.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/**
 * A callback that unregisters the given launcher when invoked.
 */
internal class LauncherUnregisterCallback(
    private val launcher: ActivityResultLauncher<IntentSenderRequest>,
) : (Throwable?) -> Unit {
    /**
     * The Throwable is ignored, so the same call runs on normal completion and on failure.
     */
    override fun invoke(cause: Throwable?) {
        launcher.unregister()
    }
}
