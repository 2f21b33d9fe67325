/*
 * Holds an enabled flag and, once it is set, logs shown activities while EventQueue has pending
 * events. scheduleRefresh runs EnableTask on the AppSdk executor. When ProviderChecker reports the
 * service unavailable, the task loads the event key from feature settings into EventQueue and then
 * sets the flag. Each method first returns early if SafeExecutionHelper reports it disabled. Any
 * throwable that reaches the outer catch goes to handleThrowable.
 */
package unnamed

import android.app.Activity

object StarsTracker {
    private val TAG = StarsTracker::class.java.canonicalName

    /**
     * Gates onActivityShown. EnableTask sets it to true only after refreshState.
     */
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        if (SafeExecutionHelper.isDisabled(StarsTracker::class.java)) return
        try {
            StarsTracker.enabled = enabled
        } catch (throwable: Throwable) {
            SafeExecutionHelper.handleThrowable(throwable, StarsTracker::class.java)
        }
    }

    fun refreshState() {
        if (SafeExecutionHelper.isDisabled(StarsTracker::class.java)) return
        try {
            refreshFromSettings()
        } catch (throwable: Throwable) {
            SafeExecutionHelper.handleThrowable(throwable, StarsTracker::class.java)
        }
    }

    @JvmStatic
    fun scheduleRefresh() {
        if (SafeExecutionHelper.isDisabled(StarsTracker::class.java)) return
        try {
            try {
                AppSdk.executor().execute(EnableTask)
            } catch (exception: Exception) {
                Logger.logException(TAG, exception)
            }
        } catch (throwable: Throwable) {
            SafeExecutionHelper.handleThrowable(throwable, StarsTracker::class.java)
        }
    }

    @JvmStatic
    fun onActivityShown(activity: Activity) {
        if (SafeExecutionHelper.isDisabled(StarsTracker::class.java)) return
        try {
            try {
                // Logging needs both the flag and a non-empty pending queue, and any exception
                // here is dropped without logging.
                if (enabled && !EventQueue.pending().isEmpty()) {
                    ActivityTracker.logActivity(activity)
                }
            } catch (ignored: Exception) {
            }
        } catch (throwable: Throwable) {
            SafeExecutionHelper.handleThrowable(throwable, StarsTracker::class.java)
        }
    }

    fun refreshFromSettings() {
        if (SafeExecutionHelper.isDisabled(this)) return
        try {
            val settings = FeatureInitializer.queryFeatureSettings(AppSdk.applicationId(), false)
            // Without settings or an eventKey, the session is left unchanged.
            val key = settings?.eventKey ?: return
            EventQueue.setSession(key)
        } catch (throwable: Throwable) {
            SafeExecutionHelper.handleThrowable(throwable, this)
        }
    }

    object EnableTask : Runnable {
        override fun run() {
            if (SafeExecutionHelper.isDisabled(this)) return
            try {
                val context = AppSdk.applicationContext()
                if (!ProviderChecker.isServiceAvailable(context)) {
                    // Settings are refreshed before the flag is turned on.
                    refreshState()
                    setEnabled(true)
                }
            } catch (throwable: Throwable) {
                SafeExecutionHelper.handleThrowable(throwable, this)
            }
        }
    }
}
