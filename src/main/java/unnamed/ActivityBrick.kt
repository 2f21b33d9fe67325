package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.yandex.bricks.BrickSlotView
import com.yandex.messaging.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

/**
 * A screen of the messenger activity made of one brick: its view is the layout [layoutId] (the
 * screen's [getUi]) with a brick slot, and the brick goes into the slot once [createBrick] has it
 * (which may wait for the activity component). The slot has no id: the brick's view takes none of
 * it, so a re-created screen gives no saved view state to the slot that stands in for the brick.
 */
abstract class ActivityBrick<A : MessagingArguments>(
    private val hostActivity: Activity,
    protected val activityComponentAsync: Deferred<ActivityComponent>,
) : ScreenFragment<A>() {

    /** The form the messenger's screens are made with: the component as an [AsyncValue]. */
    constructor(hostActivity: Activity, activityComponentAsync: AsyncValue<out ActivityComponent>) :
        this(hostActivity, activityComponentAsync.deferred)

    /** The users (guids) the screen's lists leave out: none, unless a screen names some. */
    protected open fun ignore(): Array<String> = emptyArray()

    /** The activity component as an [AsyncValue], as the messenger's screens await it. */
    protected fun activityComponentAsync(): AsyncValue<ActivityComponent> = AsyncValue(activityComponentAsync)

    open val layoutId: Int = R.layout.messaging_ui_activity_brick

    /** The screen's arguments, as the router put them into the fragment's arguments ([MessagingArguments.toBundle]). */
    @Suppress("UNCHECKED_CAST")
    override val args: A by lazy { MessagingArguments.fromBundle(requireArguments()) as A }

    private var ui: View? = null

    /** The brick of the screen. */
    var brick: BaseBrick? = null
        private set

    abstract suspend fun createBrick(): BaseBrick

    /** The screen's view; made with the fragment's view. */
    fun getUi(): View = checkNotNull(ui) { "the screen has no view yet" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(hostActivity).inflate(layoutId, container, false)
        ui = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            val created = createBrick()
            brick = created
            created.restoreState(savedInstanceState)
            checkNotNull(findSlot(view)) { "no brick slot in the screen's layout" }.insert(created)
        }
    }

    private fun findSlot(view: View): BrickSlotView? {
        if (view is BrickSlotView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findSlot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    /** The brick keeps its state with the screen's (handed back to it when the screen is re-created). */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        brick?.onSaveInstanceState(outState)
    }

    /** The activity takes configuration changes itself (MessengerActivity's configChanges): the brick hears them. */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        brick?.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ui = null
        brick = null
    }
}
