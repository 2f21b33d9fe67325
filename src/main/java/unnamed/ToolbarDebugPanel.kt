/*
 * A debug screen showing the toolbar brick above a brick slot. init creates the slot view, wraps
 * it in brickSlots and sets the toolbar title. createLayout then stacks the toolbar root and the
 * slot's view in a vertical LinearLayout.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.yandex.bricks.BrickSlotView

@SuppressLint("SetTextI18n")
class ToolbarDebugPanel(
    activity: Activity,
    private val toolbarUi: ActivityToolbarBrick
) : SlotViewBase<LinearLayout>(activity) {

    val brickSlots: com.yandex.bricks.d

    init {
        val viewId = ViewIds.debugPanelSlot
        // The slot view is created with theme and overlay 0, and it is given an id only when
        // ViewIds.debugPanelSlot is not NO_ID.
        val createSlotView: (Context, Int, Int) -> BrickSlotView = ::createView
        val view: View = createSlotView(wrapThemedContext(ctx, 0), 0, 0)
        if (viewId != View.NO_ID) {
            view.id = viewId
        }
        val owner: Any = this
        // The view is attached to this panel only when the panel is itself a ViewContainer.
        if (owner is ViewContainer) {
            owner.addChild(view)
        }
        brickSlots = com.yandex.bricks.d(view as BrickSlotView)
        toolbarUi.titleView.text = "Debug Panel"
    }

    /**
     * This reads brickSlots, so it relies on the init block having already assigned it.
     */
    override fun ContextProvider.createLayout(): LinearLayout {
        val layout = ThemedLinearLayout(wrapThemedContext(ctx, 0), 0, 0)
        if (this is ViewContainer) {
            this.addChild(layout)
        }
        layout.orientation = LinearLayout.VERTICAL
        layout.addChild(ToolbarViewFactory(toolbarUi)(wrapThemedContext(layout.ctx, 0), 0, 0))
        // Whatever view brickSlots.f() returns is placed below the toolbar.
        val slotView = brickSlots.f()
        layout.addChild(FixedViewFactory(slotView)(wrapThemedContext(layout.ctx, 0), 0, 0))
        return layout
    }

    /**
     * Adapts the brick's existing root to the factory shape that addChild takes. The context and
     * theme arguments are ignored, so every call returns the same view.
     */
    private class ToolbarViewFactory(private val brick: RootViewOwner) : (Context, Int, Int) -> View {

        override fun invoke(ctx: Context, theme: Int, themeOverlay: Int): View {
            return brick.root
        }
    }

    /**
     * The same adapter for an already built view. The context and theme arguments are ignored here
     * as well.
     */
    private class FixedViewFactory(private val view: View) : (Context, Int, Int) -> View {

        override fun invoke(ctx: Context, theme: Int, themeOverlay: Int): View {
            return view
        }
    }
}
