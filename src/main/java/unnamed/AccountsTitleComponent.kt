/*
 * Builds one styled TextView title for an accounts screen. The component exposes a factory whose
 * layout creates the view, adds it to an enclosing parent builder when one exists, and then sets
 * its size, color, font and text from resources.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.yandex.passport.R

class AccountsTitleComponent(activity: Activity) : ViewComponent<TextView, ViewRef<TextView>>() {

    public override val viewFactory: ViewRef<TextView> = AccountsTitleViewFactory(activity)

    private class AccountsTitleViewFactory(themedContext: Context?) : LayoutComponent<TextView>(themedContext) {
        override fun LayoutBuilder.layout(): View {
            val createTextView: (Context, Int, Int) -> TextView = ::createView
            // The view is created through the generic factory, with zero passed for every integer
            // argument.
            val view = createTextView(wrapContextIfNeeded(ctx, 0), 0, 0)
            // Attaches the view when it is built inside a parent builder
            if (this is ParentViewBuilder) {
                addChild(view)
            }
            view.textSize = 24f
            view.applyTextColorResourceSwitchable(R.color.passport_roundabout_text_primary)
            view.applyFontResource(R.font.ya_bold)
            view.applyTextResource(R.string.passport_accounts)
            return view
        }
    }
}
