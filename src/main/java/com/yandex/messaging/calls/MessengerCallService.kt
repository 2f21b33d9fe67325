package com.yandex.messaging.calls

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.yandex.messaging.activity.calls.MessengerCallActivity
import unnamed.Assertions
import unnamed.DebugLog
import unnamed.FlowBuilders
import unnamed.IntentFactory
import unnamed.LifecycleHost
import unnamed.MessengerProfileComponent
import unnamed.Messaging
import unnamed.PendingIntentFactory
import unnamed.TimeConstants

/**
 * Foreground service that shows call notifications for the call controller. It creates the
 * controller once the messenger profile arrives and passes notification actions on to it.
 */
internal class MessengerCallService : Service(), CallServiceController.Listener, LifecycleHost {
    /**
     * onCreate, onStartCommand and onDestroy move the lifecycle by hand, so observers on this host
     * follow the service's own lifetime.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val scopeHolder = CoroutineScopeHolder(this)
    private val coroutineScope get() = scopeHolder.getOrCreateScope()

    private var callController: CallServiceController? = null
    private var notificationManager: NotificationManager? = null
    private var handler: Handler? = null
    private var delayedStopRunnable: Runnable? = null
    private var isForeground = false
    private var isProfileReady = false
    private var isDestroyed = false

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    /**
     * Posts or replaces the call notification. This is valid only after startForegroundService and
     * before onDestroy.
     */
    override fun notify(id: Int, notification: Notification) {
        Assertions.assertTrue(isForeground)
        Assertions.assertFalse(isProfileReady)
        Assertions.assertFalse(isDestroyed)
        if (DebugLog.isEnabled()) {
            DebugLog.log(TAG, "notify()")
        }
        notificationManager?.notify(id, notification)
    }

    /**
     * Drops any pending delayed stop first, so it cannot run cancel a second time after the
     * service has stopped.
     */
    override fun cancel(id: Int) {
        Assertions.assertTrue(isForeground)
        Assertions.assertFalse(isDestroyed)
        if (DebugLog.isEnabled()) {
            DebugLog.log(TAG, "stop()")
        }
        cancelDelayedStop()
        stopSelf()
        notificationManager?.cancel(id)
    }

    override fun startForegroundService(id: Int, notification: Notification) {
        Assertions.assertFalse(isProfileReady)
        Assertions.assertFalse(isDestroyed)
        if (DebugLog.isEnabled()) {
            DebugLog.log(TAG, "startForegroundService()")
        }
        // The flag is set before startForeground, so later notify and cancel calls pass their
        // assertions.
        isForeground = true
        scheduleStop(id)
        startForeground(id, notification)
    }

    override fun onCreate() {
        super.onCreate()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        if (DebugLog.isEnabled()) {
            DebugLog.log(TAG, "onCreate()")
        }
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The controller is built only when the profile flow emits. Until then callController is
        // null, and decline or end-call commands do nothing. Collection runs in the holder's
        // coroutineScope.
        FlowBuilders.launchIn(
            FlowBuilders.onEach(
                Messaging
                    .from(this)
                    .profile()
                    .await(),
                ::onDefaultProfile
            ),
            coroutineScope
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        if (DebugLog.isEnabled()) {
            DebugLog.log(TAG, "onDestroy()")
        }
        // After this point notify, cancel, startForegroundService and onDefaultProfile must not be
        // called; their assertions check this flag.
        isDestroyed = true
        // The controller is still null if the profile never arrived before destruction.
        callController?.close()
    }

    /**
     * Started-only service; binding returns no interface.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (DebugLog.isEnabled()) {
            DebugLog.log(TAG, "onStartCommand()")
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        when (intent?.action) {
            Action.DECLINE_ACTION -> callController?.declineCall()
            Action.END_CALL_ACTION -> callController?.endCall()
        }
        // The system does not restart the service after killing it, so a call needs a fresh start
        // intent.
        return START_NOT_STICKY
    }

    /**
     * Each PendingIntent gets its own request code, so the content and accept intents stay separate
     * even with the same target and extras. FLAG_UPDATE_CURRENT replaces the extras of an existing
     * match instead of keeping stale call parameters.
     */
    private val pendingIntentFactory = object : CallServiceController.CallPendingIntents {
        override fun getEndCallIntent(): PendingIntent {
            val intent = IntentFactory.create(this@MessengerCallService, MessengerCallService::class.java)
            intent.action = Action.END_CALL_ACTION
            return PendingIntentFactory.servicePendingIntent(
                this@MessengerCallService,
                END_CALL_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        override fun getContentIntent(callParams: Bundle): PendingIntent {
            val intent = IntentFactory.create(this@MessengerCallService, MessengerCallActivity::class.java, callParams)
            return PendingIntentFactory.activityPendingIntent(
                this@MessengerCallService,
                CONTENT_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        override fun getAcceptIntent(callParams: Bundle): PendingIntent {
            val intent = IntentFactory.create(this@MessengerCallService, MessengerCallActivity::class.java, callParams)
            return PendingIntentFactory.activityPendingIntent(
                this@MessengerCallService,
                ACCEPT_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        override fun getDeclineIntent(): PendingIntent {
            val intent = IntentFactory.create(this@MessengerCallService, MessengerCallService::class.java)
            intent.action = Action.DECLINE_ACTION
            return PendingIntentFactory.servicePendingIntent(
                this@MessengerCallService,
                DECLINE_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    /**
     * Runs for each profile emission. The service subscribes as listener before the controller is
     * stored in the field.
     */
    private fun onDefaultProfile(profile: MessengerProfileComponent) {
        Assertions.assertFalse(isDestroyed)
        if (DebugLog.isEnabled()) {
            DebugLog.log(TAG, "onDefaultProfile()")
        }
        val factory = profile.callServiceComponentBuilder().pendingIntents(pendingIntentFactory).build()
        val callController = factory.callController()
        callController.subscribe(this)
        this.callController = callController
    }

    // Stops the service after a delay unless cancelDelayedStop() runs first.
    private fun scheduleStop(id: Int) {
        val handler = handler ?: return
        val runnable = Runnable { cancel(id) }
        // Kept so cancelDelayedStop can remove exactly this callback.
        delayedStopRunnable = runnable
        handler.postDelayed(runnable, TimeConstants.callStopDelayMillis())
    }

    private fun cancelDelayedStop() {
        val handler = handler ?: return
        val runnable = delayedStopRunnable ?: return
        handler.removeCallbacks(runnable)
        // Cleared so a repeated call is a no-op.
        delayedStopRunnable = null
    }

    class Action {
        companion object {
            const val START_ACTION =
                "action_start"
            const val END_CALL_ACTION =
                "action_end_call"
            const val DECLINE_ACTION =
                "action_decline"
        }
    }

    companion object {
        /**
         * START_ACTION is not dispatched in onStartCommand; it only starts the service and moves
         * the lifecycle to STARTED.
         */
        fun createStartIntent(context: Context): Intent {
            val intent = Intent(context, MessengerCallService::class.java)
            intent.action = Action.START_ACTION
            return intent
        }

        const val TAG = "MessengerCallService"
        /**
         * Request codes must stay unique among this service's pending intents, or one would
         * overwrite another.
         */
        private const val CONTENT_REQUEST_CODE: Int = 2101
        private const val ACCEPT_REQUEST_CODE: Int = 2102
        private const val DECLINE_REQUEST_CODE: Int = 2103
        private const val END_CALL_REQUEST_CODE: Int = 2104
    }
}
