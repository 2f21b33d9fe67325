/*
 * Builds a vertical LinearLayout that holds a single BrickSlotView, which others can reach through
 * brickSlot. The init block creates the slot view with ViewFactoryHolder, wraps it in
 * BrickSlotWrapper and gives it default layout params if it has none. createLayout later adds that
 * same view instance to the layout through FixedViewFactory, so it depends on brickSlot having
 * been set by init. ViewFactoryHolder picks a constructor by comparing a class against a fixed
 * table. It uses plain constructors when the style arguments are zero and styled constructors
 * otherwise.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MultiAutoCompleteTextView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Space
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.yandex.bricks.BrickSlotView
import com.yandex.bricks.BrickSlotWrapper
import androidx.appcompat.widget.AppCompatEditText as CompatEditText
import androidx.appcompat.widget.AppCompatRadioButton as CompatRadioButton
import androidx.appcompat.widget.AppCompatRatingBar as CompatRatingBar
import androidx.appcompat.widget.AppCompatSeekBar as CompatSeekBar
import androidx.appcompat.widget.SwitchCompat as CompatSwitch
import dsl.ViewContainer
import dsl.wrapContext as wrapCtxIfNeeded

class SlotLinearBrick(ctx: Context) : SlotViewBase<LinearLayout>(ctx) {
    /**
     * Created once in init and read by createLayout. Its slotView is the very view that ends up
     * inside the layout.
     */
    internal val brickSlot: BrickSlotWrapper

    init {
        // The context is passed through wrapCtxIfNeeded with a theme of 0, and both style
        // arguments are 0, so createView takes its plain-constructor path.
        val slotView = ViewFactoryHolder.createView(wrapCtxIfNeeded(this.ctx, 0), 0, 0)
        // The UI itself may act as a container for the created view
        val ui: Any = this
        if (ui is ViewContainer) {
            ui.addChild(slotView)
        }
        // The wrapper is built before the layout params are set, but it holds the same view
        // instance, so it sees the params set on the next line.
        brickSlot = BrickSlotWrapper(slotView)
        // Layout params that are already set are kept. Otherwise MATCH_PARENT in both directions
        // makes the view fill its parent.
        slotView.layoutParams = slotView.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Inside this extension member, the ViewContainer check on this applies to the ContextProvider
     * receiver, not to SlotLinearBrick.
     */
    override fun ContextProvider.createLayout(): LinearLayout {
        val layout = LinearLayoutBuilder(wrapCtxIfNeeded(ctx, 0), 0, 0)
        if (this is ViewContainer) {
            addChild(layout)
        }
        layout.orientation = LinearLayout.VERTICAL
        val slotView = brickSlot.slotView
        // FixedViewFactory ignores its context and style arguments and returns the view created in
        // init. The layout therefore gets that exact view, with its layout params and wrapper,
        // rather than a new one. Android lets a view have only one parent, so this instance cannot
        // sit in two layouts at once.
        layout.addChild(FixedViewFactory(slotView)(wrapCtxIfNeeded(layout.ctx, 0), 0, 0))
        return layout
    }

    /**
     * Implements the three-argument view factory function type, so a prebuilt view can be passed
     * wherever a factory is expected.
     */
    internal class FixedViewFactory(private val view: View) : (Context, Int, Int) -> View {
        override fun invoke(ctx: Context, defStyleAttr: Int, defStyleRes: Int): View = view
    }

    private object ViewFactoryHolder {

        /**
         * viewClass is fixed to BrickSlotView, so each when block stops at its BrickSlotView
         * entry. For example, init passes 0 and 0, which leads to BrickSlotView(ctx) in the first
         * block.
         */
        fun createView(ctx: Context, defStyleAttr: Int, defStyleRes: Int): BrickSlotView {
            val viewClass: Class<*> = BrickSlotView::class.java
            // When both style values are zero, one-argument constructors are used. Plain framework
            // classes that have an AppCompat counterpart are built as that AppCompat class.
            val view: View = if (defStyleAttr == 0 && defStyleRes == 0) {
                when (viewClass) {
                    TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(ctx)
                    Button::class.java -> Button(ctx)
                    ImageView::class.java, AppCompatImageView::class.java -> AppCompatImageView(ctx)
                    EditText::class.java, CompatEditText::class.java -> CompatEditText(ctx)
                    Spinner::class.java -> Spinner(ctx)
                    ImageButton::class.java, AppCompatImageButton::class.java -> AppCompatImageButton(ctx)
                    CheckBox::class.java, AppCompatCheckBox::class.java -> AppCompatCheckBox(ctx)
                    RadioButton::class.java, CompatRadioButton::class.java -> CompatRadioButton(ctx)
                    RadioGroup::class.java -> RadioGroup(ctx)
                    CheckedTextView::class.java -> CheckedTextView(ctx)
                    AutoCompleteTextView::class.java -> AutoCompleteTextView(ctx)
                    MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(ctx)
                    RatingBar::class.java, CompatRatingBar::class.java -> CompatRatingBar(ctx)
                    SeekBar::class.java, CompatSeekBar::class.java -> CompatSeekBar(ctx)
                    ProgressBar::class.java -> ProgressBar(ctx)
                    Space::class.java -> Space(ctx)
                    BrickSlotView::class.java -> BrickSlotView(ctx)
                    RecyclerView::class.java -> RecyclerView(ctx)
                    View::class.java -> View(ctx)
                    Toolbar::class.java -> Toolbar(ctx)
                    FloatingActionButton::class.java -> FloatingActionButton(ctx)
                    SwitchCompat::class.java -> CompatSwitch(ctx)
                    else -> ViewInstantiator.newView(BrickSlotView::class.java, ctx)
                }
            } else {
                // When either style value is set, framework views get the four-argument
                // constructor. AppCompat views, RecyclerView, Toolbar, FloatingActionButton and
                // SwitchCompat get the three-argument one, which drops defStyleRes.
                when (viewClass) {
                    TextView::class.java -> TextView(ctx, null, defStyleAttr, defStyleRes)
                    AppCompatTextView::class.java -> AppCompatTextView(ctx, null, defStyleAttr)
                    Button::class.java -> Button(ctx, null, defStyleAttr, defStyleRes)
                    ImageView::class.java -> ImageView(ctx, null, defStyleAttr, defStyleRes)
                    AppCompatImageView::class.java -> AppCompatImageView(ctx, null, defStyleAttr)
                    EditText::class.java -> EditText(ctx, null, defStyleAttr, defStyleRes)
                    CompatEditText::class.java -> CompatEditText(ctx, null, defStyleAttr)
                    Spinner::class.java -> Spinner(ctx, null, defStyleAttr, defStyleRes)
                    ImageButton::class.java -> ImageButton(ctx, null, defStyleAttr, defStyleRes)
                    AppCompatImageButton::class.java -> AppCompatImageButton(ctx, null, defStyleAttr)
                    CheckBox::class.java -> CheckBox(ctx, null, defStyleAttr, defStyleRes)
                    AppCompatCheckBox::class.java -> AppCompatCheckBox(ctx, null, defStyleAttr)
                    RadioButton::class.java -> RadioButton(ctx, null, defStyleAttr, defStyleRes)
                    CompatRadioButton::class.java -> CompatRadioButton(ctx, null, defStyleAttr)
                    CheckedTextView::class.java -> CheckedTextView(ctx, null, defStyleAttr, defStyleRes)
                    AutoCompleteTextView::class.java -> AutoCompleteTextView(ctx, null, defStyleAttr, defStyleRes)
                    MultiAutoCompleteTextView::class.java ->
                        MultiAutoCompleteTextView(ctx, null, defStyleAttr, defStyleRes)
                    RatingBar::class.java -> RatingBar(ctx, null, defStyleAttr, defStyleRes)
                    CompatRatingBar::class.java -> CompatRatingBar(ctx, null, defStyleAttr)
                    SeekBar::class.java -> SeekBar(ctx, null, defStyleAttr, defStyleRes)
                    CompatSeekBar::class.java -> CompatSeekBar(ctx, null, defStyleAttr)
                    ProgressBar::class.java -> ProgressBar(ctx, null, defStyleAttr, defStyleRes)
                    Space::class.java -> Space(ctx, null, defStyleAttr, defStyleRes)
                    BrickSlotView::class.java -> BrickSlotView(ctx, null, defStyleAttr, defStyleRes)
                    RecyclerView::class.java -> RecyclerView(ctx, null, defStyleAttr)
                    Toolbar::class.java -> Toolbar(ctx, null, defStyleAttr)
                    View::class.java -> View(ctx, null, defStyleAttr, defStyleRes)
                    FloatingActionButton::class.java -> FloatingActionButton(ctx, null, defStyleAttr)
                    SwitchCompat::class.java -> CompatSwitch(ctx, null, defStyleAttr)
                    else -> ViewInstantiator.newStyledView(BrickSlotView::class.java, ctx, defStyleAttr, defStyleRes)
                }
            }
            // The result is cast to BrickSlotView. With viewClass fixed as it is, the object was
            // built as a BrickSlotView, so the cast matches.
            return view as BrickSlotView
        }
    }
}
