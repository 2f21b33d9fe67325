/*
 * Builds the chat toolbar: it adds a slot view with the chat toolbar id to the toolbar scope and
 * fills that slot with the content brick when the config allows it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.yandex.bricks.BrickSlotView

class ToolbarBrick constructor(
    activity: Activity,
    private val config: BaseBrick2.BaseConfig,
    private val toolbarContentBrick: ChatToolbarContentBrick,
    chatRequest: ChatRequest,
    counterBrick: BrickProvider<ToolbarBackWithCounterBrick>
) : BaseBrick2(activity, config, counterBrick) {

    init {
        // Without the counter, the back mode stays untouched; otherwise a BackChatRequest gets
        // BACK and any other request gets UP_TO_CHAT_LIST.
        if (config.showCounter) {
            counterBrick.get().backMode =
                    if (chatRequest is BackChatRequest) ToolbarBackWithCounterBrick.BackButtonMode.BACK
                    else ToolbarBackWithCounterBrick.BackButtonMode.UP_TO_CHAT_LIST
        }
    }
    override fun buildToolbar(scope: ToolbarScope<Toolbar.LayoutParams>) {
        val id = R.id.chat_toolbar
        val factory: (Context, Int, Int) -> BrickSlotView = ::createView
        val view = factory(themedContext(scope.ctx, 0), 0, 0)
        if (id != View.NO_ID) {
            view.id = id
        }
        scope.addView(view)
        val slot = com.yandex.bricks.d(view)
        if (config.showToolbarContent) slot.g(toolbarContentBrick)
    }

}
