/*
 * Hosts a call screen that can show over the lock screen and turn the screen on. onCreate collects
 * a flow of app components and turns each one into a call-scoped ScreenComponent built from the
 * intent extras, the root view, a CallCallbacks listener and the permission requester. The
 * dispatcher stores each new component, and setComponent opens the image-loader and outdated-state
 * subscriptions and attaches the built call screen. Lifecycle callbacks forward key, intent,
 * picture-in-picture, permission and saved-state events to that screen.
 */
package com.yandex.messaging.activity.calls

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.yandex.messaging.action.MessagingAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.ActivityPermissionRequester
import unnamed.ActivityRestarter
import unnamed.AppComponent
import unnamed.BaseCallActivity
import unnamed.CallBundleFactory.createCallBundle
import unnamed.CallListener
import unnamed.CallScreen
import unnamed.CallView
import unnamed.ChatRequest
import unnamed.ComponentLocator
import unnamed.ComponentStatus
import unnamed.Dependencies
import unnamed.ScreenComponent
import unnamed.Intention
import unnamed.Subscription

internal class MessengerCallActivity : BaseCallActivity() {
    private val dispatcher = ComponentDispatcher(this)

    private val lazyCallView = lazy { CallView(this) }
    private val callView: CallView get() = lazyCallView.value

    /**
     * Null until the first component arrives from the flow, so the lifecycle calls below do
     * nothing before then.
     */
    private val component: ScreenComponent? get() = dispatcher.component
    private var componentSubscription: Subscription? = null
    private var outdatedSubscription: Subscription? = null

    private val permissionHelper: Dependencies = ActivityPermissionRequester(this)
    /**
     * The call screen of the latest component; while it is null, the forwarding calls below are
     * skipped.
     */
    private var callUi: CallScreen? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(callView.rootView)

        lifecycleScope.launch {
            dispatcher.componentFlow(this@MessengerCallActivity).collect {
                setComponent(it)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // From API 27 the activity methods replace the window flags used below;
            // requestDismissKeyguard asks the system to dismiss the keyguard.
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            @Suppress("DEPRECATION") window.addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        componentSubscription?.close()
        componentSubscription = null
        outdatedSubscription?.close()
        outdatedSubscription = null
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // A key that the call screen handles as a headset hook is consumed; any other key, or a
        // key pressed before a screen exists, goes to the default handling.
        if (callUi?.handleHeadsetHook(keyCode) == true) {
            return true
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            callUi?.onNewIntent(intent)
        }
    }

    override fun onPause() {
        super.onPause()

        if (!isFinishing) {
            // Turns off the transition animation when the activity is paused without finishing.
            overridePendingTransition(0, 0)
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        callUi?.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        component?.store?.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        callUi?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        component?.also { component ->
            componentSubscription?.close()
            componentSubscription = component.imageLoader.subscribe()
        }
    }

    override fun onStop() {
        super.onStop()
        componentSubscription?.close()
        componentSubscription = null
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (!isFinishing) {
            // Forwarded only while the activity is not finishing.
            callUi?.onUserLeaveHint()
        }
    }

    private fun setComponent(component: ScreenComponent) {
        // Each new component replaces both subscriptions and closes the old ones first, so the
        // previous component is no longer observed.
        componentSubscription?.close()
        componentSubscription = component.imageLoader.subscribe()
        outdatedSubscription?.close()
        outdatedSubscription = component.router.observeOutdatedState {
            // Only FULL_OUTDATED calls ActivityRestarter.restart; other statuses are ignored.
            if (it == ComponentStatus.FULL_OUTDATED) {
                ActivityRestarter.restart(this)
            }
        }

        // A fresh call screen is built for each component, attached to the view's screen holder,
        // and kept so that events can be forwarded to it.
        val ui = component.interactor.build().callScreen()
        callView.screenHolder.attach(ui)
        callUi = ui
    }

    private inner class CallCallbacks : CallListener {
        override fun onDismissed() {
            finish()
        }

        override fun onOpenChat(chatLink: ChatRequest) {
            // Does nothing while no component is loaded; otherwise the chat is opened through the
            // component's presenter, with this activity as the caller.
            component?.presenter?.launch(this@MessengerCallActivity, MessagingAction.OpenChat(chatLink, null, null, null, null, false, false, null, false, null, false, null, false, 0x1FFE, null),
                    Intention.CallActivity)
        }

        override fun onOpenFeedback(chatRequest: ChatRequest, callGuid: String, hadVideo: Boolean) {
            val bundle = createCallBundle(Intention.CallActivity, chatRequest, callGuid, hadVideo)
            // The feedback screen takes over: it starts with the call's bundle, and this activity
            // finishes.
            startActivity(MessengerCallFeedbackActivity.createIntent(this@MessengerCallActivity, bundle))
            finish()
        }
    }

    /**
     * Maps the stream of app components to call components and keeps the latest one for the
     * activity's lifecycle calls.
     */
    inner class ComponentDispatcher(val activity: BaseCallActivity) {
        var component: ScreenComponent? = null

        fun componentFlow(activity: BaseCallActivity): Flow<ScreenComponent> {
            val flow = ComponentLocator.from(activity).appComponents().observe()
            return ComponentFlow(flow, activity, this)
        }

        inner class ComponentFlow(
            val flow: Flow<AppComponent>,
            val activity: BaseCallActivity,
            val dispatcher: ComponentDispatcher
        ) : Flow<ScreenComponent> {

            override suspend fun collect(
                collector: FlowCollector<ScreenComponent>
            ) {
                flow.collect(ComponentMapper(collector, activity, dispatcher))
            }

            inner class ComponentMapper(
                private val collector: FlowCollector<ScreenComponent>,
                private val activity: BaseCallActivity,
                private val dispatcher: ComponentDispatcher
            ) : FlowCollector<AppComponent> {

                override suspend fun emit(value: AppComponent) {
                    // Each app component builds a separate call component with its own
                    // CallCallbacks, bound to this activity's root view and permission requester.
                    val screenComponent = value.callComponentBuilder()
                        .arguments(activity.intent?.extras)
                        .activity(activity)
                        .rootView(callView.rootView)
                        .listener(CallCallbacks())
                        .permissionRequester(permissionHelper)
                        .build()

                    // Stored before emitting, so the component getter already returns it when
                    // setComponent runs.
                    dispatcher.component = screenComponent
                    collector.emit(screenComponent)
                }
            }
        }
    }
}
