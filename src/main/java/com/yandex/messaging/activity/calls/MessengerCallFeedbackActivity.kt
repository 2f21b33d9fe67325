/*
 * Shows a call feedback screen in a single brick slot, building its component asynchronously from
 * a chat component flow. In onCreate the activity sets the slot layout as its content and starts
 * collecting components while its lifecycle scope lives. Each component that arrives replaces the
 * previous version-status subscription and puts a newly built feedback brick into the slot. A new
 * intent recreates the activity so the component is rebuilt from the new extras, and permission
 * results and resume events are passed on to the component's delegates.
 */
package com.yandex.messaging.activity.calls

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.ActivityPermissionRequester
import unnamed.ActivityRestarter
import unnamed.BaseActivity
import unnamed.CallFeedbackBrick
import unnamed.ComponentLocator
import unnamed.ComponentStatus
import unnamed.Dependencies
import unnamed.MessengerCallFeedbackComponent
import unnamed.SlotLinearBrick
import unnamed.Subscription

class MessengerCallFeedbackActivity : BaseActivity() {
    /**
     * Created during construction, but it reads binding and permissionDelegate only once
     * collection starts in onCreate, after both fields are set.
     */
    private val dispatcher = ComponentDispatcher(this)
    private val bindingLazy =
        lazy { SlotLinearBrick(this) }
    private val permissionDelegate: Dependencies = ActivityPermissionRequester(this)
    private var subscription: Subscription? = null

    private var call: CallFeedbackBrick? = null

    /**
     * Null until the flow delivers the first component, so an onResume before then calls nothing.
     */
    val component: MessengerCallFeedbackComponent? get() = dispatcher.component

    val binding: SlotLinearBrick get() = bindingLazy.value

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        dispatcher.forEachComponent { attachComponent(it) }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Releases the version-status subscription taken in attachComponent.
        subscription?.close()
        subscription = null
    }

    override fun onNewIntent(_intent: Intent) {
        super.onNewIntent(_intent)
        // recreate() relaunches with the activity's current intent, so it is swapped first to make
        // the new extras reach the rebuilt component.
        intent = _intent
        recreate()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        component?.resumeHandler()?.onResume()
    }

    private fun attachComponent(component: MessengerCallFeedbackComponent) {
        // A later component from the flow closes the earlier subscription before opening its own,
        // so only one is held at a time.
        subscription?.close()
        subscription = null
        subscription = component.versionStatusObservable().subscribe { status ->
            if (status == ComponentStatus.FULL_OUTDATED) {
                ActivityRestarter.restart(this)
            }
        }
        val call = component.callFeedbackBrickBuilder()
            .build()
            .brick()
        binding.brickSlot.replaceBrick(call)
        this.call = call
    }

    companion object {
        fun createIntent(context: Context, bundle: Bundle): Intent =
            Intent(context, MessengerCallFeedbackActivity::class.java)
                .replaceExtras(bundle)
    }

    private inner class ComponentDispatcher(
        private val activity: BaseActivity,
    ) {
        var component: MessengerCallFeedbackComponent? = null
            private set

        private fun componentFlow(activity: BaseActivity): Flow<MessengerCallFeedbackComponent> {
            return ComponentLocator.from(activity)
                .chatComponentProvider()
                .chatComponentFlow()
                .map { holder ->
                    val component = holder
                        .callFeedbackComponentBuilder()
                        .activity(this@MessengerCallFeedbackActivity)
                        .rootView(binding.root)
                        .finishCallback(this@MessengerCallFeedbackActivity::finish)
                        .permissionManager(permissionDelegate)
                        .arguments(activity.intent.extras)
                        .build()
                    // map runs once per emitted holder, so each new holder yields a fresh
                    // component, and the latest one is kept for the activity's component getter.
                    this.component = component
                    component
                }
        }

        // Hands every component built for the activity to the block while the activity's scope lives.
        inline fun forEachComponent(crossinline block: (MessengerCallFeedbackComponent) -> Unit) {
            // Collection is cancelled together with the lifecycle scope when the activity is
            // destroyed.
            activity.lifecycleScope.launch {
                componentFlow(activity).collect { block(it) }
            }
        }
    }
}
