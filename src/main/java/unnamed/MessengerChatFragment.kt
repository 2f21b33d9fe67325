/*
 * Hosts a chat screen. Each profile component from the component holder is turned into a fragment
 * component, and that component's header and content bricks are inserted into a ChatViewHolder
 * container. Components are built from the host activity, the route params read from the
 * arguments, a permission requester and an optional config. onStart opens a ComponentSubscription
 * and onStop closes it, while pause and resume go to a LifecycleBridge. A short history of
 * lifecycle events is kept so that a missing host activity can be reported to analytics before the
 * fragment fails.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class MessengerChatFragment : Fragment() {
    private val componentHolder by lazy { ComponentHolderFactory.get(requireContext()) }
    /**
     * Open only between onStart and onStop.
     */
    private var componentSubscription: Subscription? = null
    private val dependencies by lazy { PermissionRequester(this) }
    private val chatRouteParams by lazy { ChatRouteParams(requireArguments()) }
    private val lifecycleBridge by lazy {LifecycleBridge(requireHostActivity())}
    /**
     * Holds the latest built component, and only while the view exists. onActivityResult forwards
     * results to it.
     */
    private var chatComponent: FragmentComponent? = null
    /**
     * When the argument is absent, a default ChatFragmentConfig is used.
     */
    private val chatFragmentConfig by lazy {arguments?.getParcelable<ChatFragmentConfig>("chat_fragment_config_key") ?: ChatFragmentConfig()}
    private val viewHolder by lazy { ChatViewHolder(requireContext()) }
    private val lifecycleEvents = mutableListOf<String>()

    // Keeps only the 10 most recent lifecycle events, newest first.
    private fun recordLifecycleEvent(name: String) {
        lifecycleEvents.add(0, name)
        if (lifecycleEvents.size > 10) {
            // For example, after the eleventh event the list has 11 entries, so subList(10, 11) is
            // cleared and the 10 newest remain.
            lifecycleEvents.subList(10, lifecycleEvents.size).clear()
        }
    }

    private fun applyTheme(activity: Activity) {
        val theme = componentHolder.themeConfig().styleRes()
        // With force set to false, attributes the activity theme already defines are kept rather
        // than overwritten.
        activity.theme.applyStyle(theme, false)
    }

    /**
     * requireHostActivity runs inside map, so it is called on each emission while the flow is
     * collected and can throw there if the fragment has been detached.
     */
    private fun componentFlow(): Flow<FragmentComponent> = componentHolder.profileComponentSource().components()
        .map {it.activityComponentBuilder().activity(requireHostActivity()).build()}
        .map {
            it.fragmentComponentBuilder()
                .fragment(this)
                .routeParams(chatRouteParams)
                .permissionRequester(dependencies)
                .config(chatFragmentConfig)
                .build()
        }

    /**
     * The holder is lazy and created once per fragment instance, so each onCreateView asks the
     * same ChatViewHolder for its container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout =
        viewHolder.container()

    override fun onCreate(savedInstanceState: Bundle?) {
        recordLifecycleEvent("onCreate")
        super.onCreate(savedInstanceState)
        applyTheme(requireHostActivity())
    }

    override fun onDestroy() {
        recordLifecycleEvent("onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        recordLifecycleEvent("onDestroyView")
        super.onDestroyView()
        // Cleared so that results arriving after the view is gone are not forwarded to a component
        // tied to the old view.
        chatComponent = null
    }

    override fun onPause() {
        super.onPause()
        lifecycleBridge.pause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleBridge.resume()
    }

    override fun onStart() {
        super.onStart()
        attachSubscription()
    }

    override fun onStop() {
        super.onStop()
        releaseSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recordLifecycleEvent("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Collection is bound to the view lifecycle scope and is cancelled with the view. Each new
        // component inserts its bricks and replaces chatComponent.
        componentFlow()
            .onEach {
                viewHolder.headerSlot().insert(it.headerBrick())
                viewHolder.contentSlot().insert(it.contentBrick())
                chatComponent = it
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** A result of a screen the chat opened for a result (the router starts the image viewer from this fragment) goes to the chat's component. */
    @Deprecated("Fragment.onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Before the first component is emitted, or after the view is destroyed, chatComponent is
        // null and the result is dropped.
        chatComponent?.activityResults()?.onActivityResult(requestCode, resultCode, data)
    }

    private fun releaseSubscription() {
        componentSubscription?.close()
        componentSubscription = null
    }

    private fun attachSubscription() {
        // Any previous subscription is closed first, so at most one stays open.
        componentSubscription?.close()
        componentSubscription = ComponentSubscription(componentHolder.profileComponentSource())
    }

    private fun requireHostActivity(): FragmentActivity {
        return activity ?: run {
            // The report carries whether a context exists, the lifecycle state and the recorded
            // events, newest first, before the exception is thrown.
            componentHolder.analytics().reportEvent("tech_isolation_activity_missed", mapOf(
                "has_context" to (context != null),
                "lifecycle_state" to lifecycle.currentState.name(),
                "lifecycle_events_from_new_to_old" to lifecycleEvents.joinToString())
            )
            throw IllegalStateException("Fragment $this not attached to an activity.")
        }
    }

    private fun Lifecycle.State.name(): String {
        // The when is exhaustive over every Lifecycle.State, so each state maps to its constant's
        // name.
        return when (this) {
            Lifecycle.State.DESTROYED -> "DESTROYED"
            Lifecycle.State.INITIALIZED -> "INITIALIZED"
            Lifecycle.State.CREATED -> "CREATED"
            Lifecycle.State.STARTED -> "STARTED"
            Lifecycle.State.RESUMED -> "RESUMED"
        }
    }

    companion object
}
