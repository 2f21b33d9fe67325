/*
 * Shows a call-confirmation screen. For each chat component the provider emits, it builds a call
 * component and reads a call-confirm action from the launching intent. It then puts that action's
 * confirm brick into a slot that fills a frame. If authorization is required, an auth flow starts
 * with request code 2561, and its result resumes or cancels confirmation. The brick's navigation
 * either finishes the activity or launches an outgoing call through the latest component, and a
 * component status of FULL_OUTDATED restarts the activity.
 */
package com.yandex.messaging.activity.calls

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.yandex.bricks.BrickSlotView
import com.yandex.bricks.BrickSlotWrapper
import dsl.ContextUtils
import dsl.ViewAdder
import dsl.createView
import com.yandex.messaging.action.MessagingAction
import com.yandex.messaging.internal.entities.message.calls.CallParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.ActivityRestarter
import unnamed.BaseCallActivity
import unnamed.CallComponent
import unnamed.CallConfirmBrick
import unnamed.ChatRequest
import unnamed.ComponentLocator
import unnamed.ComponentStatus
import unnamed.ContextProvider
import unnamed.FrameLayoutView
import unnamed.Intention
import unnamed.SlotViewBase
import unnamed.Subscription

class MessengerCallConfirmActivity : BaseCallActivity() {

    /**
     * Holds the status subscription of the most recently bound component; it is replaced on each
     * bind and closed in onDestroy.
     */
    private var stateSubscription: Subscription? = null
    /**
     * The brick currently in the slot; it stays null until the first bind, so auth results
     * arriving before then are dropped by the safe calls.
     */
    private var callBrick: CallConfirmBrick? = null
    private val componentDispatcher = ComponentDispatcher(this)
    private val confirmBrick by lazy { ConfirmBrick() }

    /**
     * The last component built by componentFlow, or null before the first emission.
     */
    private val component: CallComponent?
        get() = componentDispatcher.component

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(confirmBrick.root)
        // Collection runs in lifecycleScope, so binding happens asynchronously after onCreate
        // returns; each later emission rebinds and replaces the brick in the slot.
        componentDispatcher.forEachComponent { component -> bindComponent(component) }
    }

    override fun onDestroy() {
        super.onDestroy()

        stateSubscription?.close()
        stateSubscription = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 2561 is the request code passed by the confirm listener below.
        if (requestCode == 2561) {
            // Any result code other than RESULT_OK, including a cancelled auth screen, cancels the
            // confirmation.
            if (resultCode == RESULT_OK) {
                callBrick?.resumeConfirm()
            } else {
                callBrick?.cancelConfirm()
            }
        }
    }

    private fun onComponentStatus(status: ComponentStatus) {
        // Every status other than FULL_OUTDATED is ignored.
        if (status == ComponentStatus.FULL_OUTDATED) {
            ActivityRestarter.restart(this)
        }
    }

    private fun bindComponent(component: CallComponent) {
        // Closing the previous subscription first keeps only one component's status observed at a
        // time.
        stateSubscription?.close()
        stateSubscription = component.statusObservable().subscribe { status -> onComponentStatus(status) }

        // Without a CallConfirm action there is nothing to confirm, so the activity finishes,
        // while the status subscription made above stays open until onDestroy.
        val possiblyConfirm = component.actionParser().parse(intent).action as? MessagingAction.CallConfirm
        if (possiblyConfirm == null) {
            finish()
            return
        }

        val confirmComponent = component.callConfirmComponentBuilder()
            .chatRequest(possiblyConfirm.chatRequest)
            .callParams(possiblyConfirm.callParams)
            .build()

        val newBrick = confirmComponent.brick
        newBrick.setConfirmListener(object : CallConfirmBrick.ConfirmCallback {
            override fun onAuthorizationRequired() {
                // The request code must match the one checked in onActivityResult, or the auth
                // result never reaches the brick.
                confirmComponent.authStarter.start(2561, "android_messenger_create_call")
            }
        })
        // Replaces whatever brick an earlier bind put in the slot.
        confirmBrick.slot.replaceBrick(newBrick)
        callBrick = newBrick
    }

    private inner class ComponentDispatcher(private val activity: BaseCallActivity) {
        var component: CallComponent? = null
            private set

        // Delivers every newly built component to the action while the activity's scope is alive.
        inline fun forEachComponent(crossinline action: (CallComponent) -> Unit) {
            activity.lifecycleScope.launch {
                componentFlow(activity).collect { action(it) }
            }
        }

        private fun componentFlow(activity: BaseCallActivity): Flow<CallComponent> {
            return ComponentLocator.from(activity).chatComponentProvider().chatComponentFlow()
                .map { chatComponent ->
                    val callComponent = chatComponent.callComponent
                        .activity(activity)
                        .rootView(confirmBrick.root)
                        .navigationDelegate(CallListener())
                        .build()
                    // The field is set while each element passes through map, before
                    // forEachComponent's action receives it, so startCall uses the newest
                    // component.
                    component = callComponent
                    callComponent
                }
        }
    }

    private inner class ConfirmBrick : SlotViewBase<FrameLayout>(this@MessengerCallConfirmActivity) {
        val slot: BrickSlotWrapper

        init {
            val slotView = createView<BrickSlotView>(ContextUtils.withTheme(ctx, 0), 0, 0)
            // Registers the view with the enclosing builder, if any.
            val builder: Any = this
            if (builder is ViewAdder) {
                builder.addToParent(slotView)
            }
            // The slot is assigned in init so that createLayout and bindComponent can reach
            // slot.slotView.
            slot = BrickSlotWrapper(slotView)
        }

        override fun ContextProvider.createLayout(): FrameLayout {
            val frameLayout = FrameLayoutView(ContextUtils.withTheme(this.ctx, 0), 0, 0)
            val builder: Any = this
            if (builder is ViewAdder) {
                builder.addToParent(frameLayout)
            }
            // The WRAP_CONTENT values only serve to create the params; both dimensions are then
            // overwritten with MATCH_PARENT so the slot fills the frame.
            frameLayout.attachSlot(slot.slotView) {
                val params = frameLayout.createLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ) as FrameLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams = params
            }
            return frameLayout
        }
    }

    private inner class CallListener : CallConfirmBrick.NavigationDelegate {
        override fun close() {
            // Finishing closes the confirmation screen without starting a call.
            finish()
        }

        override fun startCall(chatRequest: ChatRequest, callParams: CallParams) {
            // Before any component has been built, the safe call makes this a no-op.
            component?.actionLauncher?.launch(
                this@MessengerCallConfirmActivity,
                MessagingAction.OpenOutgoingCall(chatRequest, callParams),
                Intention.CallActivity
            )
        }
    }
}
