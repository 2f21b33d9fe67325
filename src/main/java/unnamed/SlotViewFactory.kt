/*
 * Creates a view of a requested class, choosing the constructor from the class and from whether
 * any style resource was given. The inline createView fixes the class to SlotView and casts the
 * result. createInternal holds the mapping and falls back to ViewFactoryRegistry for classes it
 * does not list. The styled and unstyled tables differ: the unstyled one returns other classes for
 * several platform requests, and some classes appear in only one table.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Space
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

object SlotViewFactory {

    /**
     * Because this is inline, the cast is compiled into the caller; it throws if createInternal
     * returns null or a view that is not a SlotView.
     */
    inline fun createView(
        context: Context,
        @AttrRes defStyleAttrResId: Int = 0,
        @StyleRes defStyleRes: Int = 0
    ): SlotView = createInternal(SlotView::class.java, context, defStyleAttrResId, defStyleRes) as SlotView

    /**
     * PublishedApi is required because the public inline createView calls this internal function
     * from callers' code.
     */
    @PublishedApi
    internal fun <T : View> createInternal(
        viewClass: Class<T>,
        context: Context,
        @AttrRes defStyleAttrResId: Int = 0,
        @StyleRes defStyleRes: Int = 0
    ): View? {
        // Either non-zero id selects the styled table; for example, (0, someStyle) still builds
        // TextView(context, null, 0, someStyle).
        val view = when {
            defStyleAttrResId != 0 || defStyleRes != 0 -> when {
                viewClass == TextView::class.java -> TextView(context, null, defStyleAttrResId, defStyleRes)
                // Classes whose constructor takes only three arguments get defStyleAttrResId
                // alone, so defStyleRes is dropped: a request of (0, someStyle) for
                // AppCompatTextView yields AppCompatTextView(context, null, 0).
                viewClass == AppCompatTextView::class.java -> AppCompatTextView(context, null, defStyleAttrResId)
                viewClass == Button::class.java -> Button(context, null, defStyleAttrResId, defStyleRes)
                viewClass == ImageView::class.java -> ImageView(context, null, defStyleAttrResId, defStyleRes)
                viewClass == AppCompatImageView::class.java -> AppCompatImageView(context, null, defStyleAttrResId)
                viewClass == EditText::class.java -> EditText(context, null, defStyleAttrResId, defStyleRes)
                viewClass == yh::class.java -> yh(context, null, defStyleAttrResId)
                viewClass == Spinner::class.java -> Spinner(context, null, defStyleAttrResId, defStyleRes)
                viewClass == ImageButton::class.java -> ImageButton(context, null, defStyleAttrResId, defStyleRes)
                viewClass == AppCompatImageButton::class.java -> AppCompatImageButton(context, null, defStyleAttrResId)
                viewClass == CheckBox::class.java -> CheckBox(context, null, defStyleAttrResId, defStyleRes)
                viewClass == AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, defStyleAttrResId)
                viewClass == RadioButton::class.java -> RadioButton(context, null, defStyleAttrResId, defStyleRes)
                viewClass == gi::class.java -> gi(context, null, defStyleAttrResId)
                viewClass == CheckedTextView::class.java -> CheckedTextView(
                    context,
                    null,
                    defStyleAttrResId,
                    defStyleRes
                )
                viewClass == AutoCompleteTextView::class.java -> AutoCompleteTextView(
                    context,
                    null,
                    defStyleAttrResId,
                    defStyleRes
                )
                viewClass == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(
                    context, null, defStyleAttrResId, defStyleRes
                )
                viewClass == RatingBar::class.java -> RatingBar(context, null, defStyleAttrResId, defStyleRes)
                viewClass == hi::class.java -> hi(context, null, defStyleAttrResId)
                viewClass == SeekBar::class.java -> SeekBar(context, null, defStyleAttrResId, defStyleRes)
                viewClass == ki::class.java -> ki(context, null, defStyleAttrResId)
                viewClass == ProgressBar::class.java -> ProgressBar(context, null, defStyleAttrResId, defStyleRes)
                viewClass == Space::class.java -> Space(context, null, defStyleAttrResId, defStyleRes)
                viewClass == RecyclerView::class.java -> RecyclerView(context, null, defStyleAttrResId)
                viewClass == Toolbar::class.java -> Toolbar(context, null, defStyleAttrResId)
                // A generic View request gets View with both style arguments, like the other
                // four-argument platform constructors.
                viewClass == View::class.java -> View(context, null, defStyleAttrResId, defStyleRes)
                viewClass == FloatingActionButton::class.java -> FloatingActionButton(context, null, defStyleAttrResId)
                // A SwitchCompat request returns a wic instance, both here and in the unstyled
                // table.
                viewClass == SwitchCompat::class.java -> wic(context, null, defStyleAttrResId)

                // SlotView is listed only in the styled table, so createView(ctx, 0, 0) reaches
                // ViewFactoryRegistry.createView(SlotView::class.java, ctx) below, and createView
                // casts whatever the registry returns.
                viewClass == SlotView::class.java -> SlotView(
                    context,
                    null,
                    defStyleAttrResId,
                    defStyleRes
                )

                else -> ViewFactoryRegistry.createViewWithStyle(viewClass, context, defStyleAttrResId, defStyleRes)
            }
            else -> when {
                // With no style, a TextView request yields an AppCompatTextView, whereas the
                // styled table returns a plain TextView; ImageView, ImageButton and CheckBox map
                // to their AppCompat versions the same way, while Button stays a plain Button.
                viewClass == TextView::class.java || viewClass == AppCompatTextView::class.java ->
                    AppCompatTextView(context)
                viewClass == Button::class.java -> Button(context)
                viewClass == ImageView::class.java || viewClass == AppCompatImageView::class.java ->
                    AppCompatImageView(context)
                // An EditText request returns a yh here, and RadioButton, RatingBar and SeekBar
                // likewise return gi, hi and ki; the styled table builds the requested platform
                // class instead.
                viewClass == EditText::class.java || viewClass == yh::class.java -> yh(context)
                viewClass == Spinner::class.java -> Spinner(context)
                viewClass == ImageButton::class.java || viewClass == AppCompatImageButton::class.java ->
                    AppCompatImageButton(context)
                viewClass == CheckBox::class.java || viewClass == AppCompatCheckBox::class.java ->
                    AppCompatCheckBox(context)
                viewClass == RadioButton::class.java || viewClass == gi::class.java -> gi(context)
                // RadioGroup is listed only here, so a styled RadioGroup request goes to
                // ViewFactoryRegistry.createViewWithStyle.
                viewClass == RadioGroup::class.java -> RadioGroup(context)
                viewClass == CheckedTextView::class.java -> CheckedTextView(context)
                viewClass == AutoCompleteTextView::class.java -> AutoCompleteTextView(
                    context
                )
                viewClass == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(
                    context
                )
                viewClass == RatingBar::class.java || viewClass == hi::class.java -> hi(context)
                viewClass == SeekBar::class.java || viewClass == ki::class.java -> ki(context)
                viewClass == ProgressBar::class.java -> ProgressBar(context)
                viewClass == Space::class.java -> Space(context)
                viewClass == RecyclerView::class.java -> RecyclerView(context)
                viewClass == View::class.java -> View(context)
                viewClass == Toolbar::class.java -> Toolbar(context)
                viewClass == FloatingActionButton::class.java -> FloatingActionButton(context)
                viewClass == SwitchCompat::class.java -> wic(context)

                else -> ViewFactoryRegistry.createView(viewClass, context)
            }
        }
        // Only the two registry fallbacks can make this null; every listed branch calls a
        // constructor.
        return view
    }
}
