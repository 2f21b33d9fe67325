/*
 * Holds the rating screen's graph as an interface plus a hand-written Impl with its Builder. The
 * caller sets the activity, root view, finish callback, permission manager and arguments, then
 * calls build(). build() checks the required values, but Impl keeps only the activity, finish
 * callback and arguments, along with the app component and profile. Each build() of
 * callFeedbackBrickBuilder reads the call's chat request and id from the arguments through
 * CallBundleFactory and makes a new CallFeedbackBrick.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View

/**
 * The graph of the rating screen after a call, for one profile: the screen's resume handling, its
 * component status and its rating brick, made from the screen's arguments (the call bundle).
 */
interface MessengerCallFeedbackComponent {
    fun resumeHandler(): MessengerActivityDelegate

    fun versionStatusObservable(): CallComponent.StatusObservable

    fun callFeedbackBrickBuilder(): BrickComponent.Builder

    interface BrickComponent {
        fun brick(): CallFeedbackBrick

        interface Builder {
            fun build(): BrickComponent
        }
    }

    interface Builder {
        fun activity(activity: Activity): Builder
        fun rootView(rootView: View): Builder
        fun finishCallback(finishCallback: () -> Unit): Builder
        fun permissionManager(permissionManager: Dependencies): Builder
        fun arguments(arguments: Bundle?): Builder
        fun build(): MessengerCallFeedbackComponent
    }

    /** Made by [Builder] in the generated style. */
    class Impl private constructor(
        private val appComponent: AppComponent,
        private val profile: Profile,
        private val activity: Activity,
        private val finishCallback: () -> Unit,
        private val arguments: Bundle?,
    ) : MessengerCallFeedbackComponent {
        /**
         * Comes straight from the app component; this graph adds nothing of its own.
         */
        override fun resumeHandler(): MessengerActivityDelegate = appComponent.activityDelegate()

        // This graph is rebuilt with its profile, so it stays actual.
        override fun versionStatusObservable(): CallComponent.StatusObservable = CallComponent.StatusObservable { listener ->
            listener(ComponentStatus.ACTUAL)
            Subscription { }
        }

        override fun callFeedbackBrickBuilder(): BrickComponent.Builder = object : BrickComponent.Builder {
            override fun build(): BrickComponent {
                // If CallBundleFactory yields null for the chat request or the call id, this
                // throws IllegalStateException with the given message. That also covers arguments
                // that were never set.
                val brick = CallFeedbackBrick(
                    activity,
                    profile,
                    checkNotNull(CallBundleFactory.chatRequest(arguments)) { "the call's chat must be given" },
                    checkNotNull(CallBundleFactory.callGuid(arguments)) { "the call's id must be given" },
                    finishCallback,
                )
                // brick() returns the same instance on every call; a new brick needs a new
                // build().
                return object : BrickComponent {
                    override fun brick(): CallFeedbackBrick = brick
                }
            }
        }

        /**
         * The fields stay null until their setters run. Each setter returns this builder, so calls
         * chain in any order.
         */
        class Builder(private val appComponent: AppComponent, private val profile: Profile) : MessengerCallFeedbackComponent.Builder {
            private var activity: Activity? = null
            private var rootView: View? = null
            private var finishCallback: (() -> Unit)? = null
            private var permissionManager: Dependencies? = null
            private var arguments: Bundle? = null

            override fun activity(activity: Activity): MessengerCallFeedbackComponent.Builder = apply { this.activity = activity }
            override fun rootView(rootView: View): MessengerCallFeedbackComponent.Builder = apply { this.rootView = rootView }
            override fun finishCallback(finishCallback: () -> Unit): MessengerCallFeedbackComponent.Builder =
                apply { this.finishCallback = finishCallback }
            override fun permissionManager(permissionManager: Dependencies): MessengerCallFeedbackComponent.Builder =
                apply { this.permissionManager = permissionManager }
            override fun arguments(arguments: Bundle?): MessengerCallFeedbackComponent.Builder = apply { this.arguments = arguments }

            /**
             * activity and finishCallback are checked before Impl is made. rootView and
             * permissionManager are checked afterwards, in also, only so build fails when they are
             * missing. Their values never reach Impl. arguments may stay null here; the failure
             * then comes later, in the brick's build.
             */
            override fun build(): MessengerCallFeedbackComponent = Impl(
                appComponent,
                profile,
                checkNotNull(activity) { "activity must be set" },
                checkNotNull(finishCallback) { "finishCallback must be set" },
                arguments,
            ).also {
                checkNotNull(rootView) { "rootView must be set" }
                checkNotNull(permissionManager) { "permissionManager must be set" }
            }
        }
    }
}
