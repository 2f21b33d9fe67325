/*
 * Builds the contact info screen as a vertical container with the shared toolbar on top and a
 * content layout below it. The content is inflated from a resource once, during construction.
 * Every view field is then looked up in it by id. Kotlin runs property initializers in declaration
 * order, so contents must stay above the fields that read from it. createLayout runs later: it
 * adds the toolbar root, sets the title, and adds the content stretched to fill the parent.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.yandex.bricks.BrickSlotView
import com.yandex.bricks.BrickSlotWrapper
import com.yandex.messaging.internal.avatar.AvatarImageView
import dsl.setTextResource
import layouts.ContainerLayout
import ui.ViewProvider

internal class ContactInfoView(activity: Activity, private val toolbarUi: ActivityToolbarBrick) :
    SlotViewBase<ViewGroup>(activity), ViewProvider<ViewGroup> {
    /**
     * The layout is inflated with a null parent and attachToRoot false, so its root gets no layout
     * params here; createLayout assigns them. The final cast throws ClassCastException if the
     * resource root is not a LinearLayout.
     */
    private val contents: LinearLayout = run {
        val layoutId = R.layout.msg_b_chat_contact_info
        val createView: (Context, Int, Int) -> View = { context, _, _ ->
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(layoutId, null, false)
        }
        val view = createView(themedContext(ctx, 0), 0, 0)
        // Let a collecting owner know about the created view
        val self: Any = this
        if (self is ViewCollector) {
            self.collect(view)
        }
        view as LinearLayout
    }
    val toolbar: Toolbar = toolbarUi.toolbar
    /**
     * Each lookup uses a non-null assertion, so an id absent from the inflated layout throws
     * NullPointerException while the view is being constructed.
     */
    val showNotifications: SwitchCompat = contents.findViewById(R.id.show_notifications)!!
    val contactAvatar: AvatarImageView = contents.findViewById(R.id.contact_avatar)!!
    val findInHistory: TextView = contents.findViewById(R.id.find_in_history)!!
    val contactName: TextView = contents.findViewById(R.id.contact_name)!!
    val contactOnlineStatus: TextView = contents.findViewById(R.id.contact_online_status)!!
    /**
     * The list starts hidden and does not scroll on its own inside its parent; the decoration gets
     * 8 dp converted to pixels by DimenUtils.
     */
    val recycler: RecyclerView =
        (contents.findViewById<RecyclerView>(R.id.recycler)!!).apply {
            isNestedScrollingEnabled = false
            addItemDecoration(SpaceItemDecoration(DimenUtils.dpToPx(8)))
            adapter = UserGapsAdapter()
            visibility = View.GONE
        }

    val commonFiles: TextView = contents.findViewById(R.id.common_files)!!
    val writeMessage: TextView = contents.findViewById(R.id.write_message)!!
    val audioCall: TextView = contents.findViewById(R.id.audio_call)!!
    val videoCall: TextView = contents.findViewById(R.id.video_call)!!
    val editContact: TextView = contents.findViewById(R.id.edit_contact)!!
    val mediaBrowser: TextView = contents.findViewById(R.id.media_browser)!!

    val shareContact: TextView = contents.findViewById(R.id.share_contact)!!
    val starsList: TextView = contents.findViewById(R.id.stars_list)!!
    val report: TextView = contents.findViewById(R.id.report)!!
    val blockContact: TextView = contents.findViewById(R.id.block_contact)!!
    /**
     * The brick_slot view is cast to BrickSlotView before wrapping; any other view type there
     * throws ClassCastException.
     */
    val brickSlot: BrickSlotWrapper =
        BrickSlotWrapper((contents.findViewById<View>(R.id.brick_slot)) as BrickSlotView)

    /**
     * The toolbar is added before the content, so it sits above it in the vertical layout.
     */
    override fun ContextProvider.createLayout(): LinearLayout {
        val layout = ContainerLayout(themedContext(this.ctx, 0), 0, 0)
        if (this is ViewCollector) {
            collect(layout)
        }
        layout.orientation = LinearLayout.VERTICAL
        val createToolbar: (Context, Int, Int) -> View = { _, _, _ -> toolbarUi.root }
        // The lambda ignores the themed context it is given and returns the existing toolbar root
        // view as it is.
        layout.addChild(createToolbar(themedContext(layout.ctx, 0), 0, 0))
        setTextResource(toolbarUi.titleView, R.string.contact_info_title)
        // The params are created as WRAP_CONTENT and then overridden to MATCH_PARENT in both
        // dimensions. The cast requires the container to produce LinearLayout.LayoutParams.
        layout.addChild(contents) {
            val params = layout.createLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) as LinearLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = params
        }
        return layout
    }
}
