package unnamed

import android.app.Activity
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
 * screen's [getUi]) with a brick slot (`messaging_ui_brick_slot`), and the brick goes into the slot
 * once [createBrick] has it (which may wait for the activity component).
 */
abstract class ActivityBrick<A : MessagingArguments>(
    private val hostActivity: Activity,
    protected val activityComponentAsync: Deferred<ActivityComponent>,
) : ScreenFragment<A>() {

    open val layoutId: Int = R.layout.messaging_ui_activity_brick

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
            view.findViewById<BrickSlotView>(R.id.messaging_ui_brick_slot)!!.insert(created)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ui = null
        brick = null
    }
}
