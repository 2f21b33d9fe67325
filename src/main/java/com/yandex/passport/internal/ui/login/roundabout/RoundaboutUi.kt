/*
 * Builds the roundabout screen's view tree: a SlotView wrapped in a SlotSlab, placed in a padded
 * ScrollView, which is placed in a full-size FrameLayout. All construction happens in init.
 * SlotViewFactory creates the slot view, ScrollViewBuilder creates the scroll view, and the slot's
 * view is added to it as the content. layout() only wraps the prebuilt scrollView with
 * createRoundaboutLayout, so it depends on init having set scrollView. The scroll view and the
 * root frame both set the roundabout background color.
 */
package com.yandex.passport.internal.ui.login.roundabout

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Space
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.yandex.passport.R

import dimens.dp
import dsl.LayoutScope
import dsl.LayoutUi
import dsl.ViewAdder
import dsl.ViewFactory
import dsl.setBackgroundColorResource
import dsl.wrapContext
import layouts.ScrollViewBuilder
import slab.SlotSlab
import slab.SlotView
import switches.SwitchView

internal class RoundaboutUi(activity: Activity) : LayoutUi<ViewGroup>(activity) {

    /**
     * Wraps the single SlotView created in init. Its view is the content shown inside the scroll
     * view.
     */
    val slot: SlotSlab

    private val scrollView: ScrollView

    init {
        // Passing zero for both style values takes the unstyled branch of
        // SlotViewFactory.createView.
        val slotView = SlotViewFactory.createView(wrapContext(ctx, 0), 0, 0)
        // Created views are handed to the ui itself only when it collects children
        val addsToParent = (this as Any) is ViewAdder
        // When the ui is not a ViewAdder, the created views are only kept in fields and attached
        // later through the scroll view and layout().
        if (addsToParent) {
            (this as Any as ViewAdder).addChild(slotView)
        }
        // createView returns a plain View, so it is cast back to SlotView for the slab.
        slot = SlotSlab(slotView as SlotView)

        val builder = ScrollViewBuilder(wrapContext(ctx, 0), 0, 0)
        if (addsToParent) {
            (this as Any as ViewAdder).addChild(builder)
        }
        // The 16dp padding applies on all four sides, inside the scroll area.
        builder.setPadding(16.dp, 16.dp, 16.dp, 16.dp)
        builder.setBackgroundColorResource(R.color.passport_roundabout_background)

        val slotContent = slot.view
        // This factory ignores its context and style arguments and returns the existing slot view,
        // so no new view is created for the content.
        val contentFactory: (Context, Int, Int) -> View = { _, _, _ -> slotContent }
        val content = contentFactory(wrapContext(builder.ctx, 0), 0, 0)
        builder.addChild(content)
        // Params already set by addChild are kept. Otherwise the content spans the full width and
        // wraps its height, which lets it grow taller than the scroll view and scroll.
        content.layoutParams = content.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // ScrollViewBuilder is assigned to a ScrollView field, so the builder itself is the scroll
        // view used by layout().
        scrollView = builder
    }

    override fun LayoutScope.layout(): ViewGroup {
        // Each call builds a new FrameLayout around the same scrollView instance.
        return createRoundaboutLayout(this.ctx, scrollView)
    }
}

// Resolves the concrete view class for SlotView, falling back to the generic factory
private object SlotViewFactory {

    /**
     * The branch taken depends only on whether both style values are zero and on which class
     * SlotView::class.java is. Every result is cast to SlotView. The call from init passes (ctx,
     * 0, 0), so the first branch runs.
     */
    fun createView(context: Context, defStyleAttr: Int, defStyleRes: Int): View {
        val viewClass: Class<*> = SlotView::class.java
        // With no style, framework types map to their AppCompat counterparts where one exists; for
        // example, TextView and AppCompatTextView both produce AppCompatTextView.
        return if (defStyleAttr == 0 && defStyleRes == 0) {
            when (viewClass) {
                TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(context)
                Button::class.java -> Button(context)
                ImageView::class.java, AppCompatImageView::class.java -> AppCompatImageView(context)
                EditText::class.java, AppCompatEditText::class.java -> AppCompatEditText(context)
                Spinner::class.java -> Spinner(context)
                ImageButton::class.java, AppCompatImageButton::class.java -> AppCompatImageButton(context)
                CheckBox::class.java, AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
                RadioButton::class.java, AppCompatRadioButton::class.java -> AppCompatRadioButton(context)
                RadioGroup::class.java -> RadioGroup(context)
                CheckedTextView::class.java -> CheckedTextView(context)
                AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
                MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
                RatingBar::class.java, AppCompatRatingBar::class.java -> AppCompatRatingBar(context)
                SeekBar::class.java, AppCompatSeekBar::class.java -> AppCompatSeekBar(context)
                ProgressBar::class.java -> ProgressBar(context)
                Space::class.java -> Space(context)
                RecyclerView::class.java -> RecyclerView(context)
                View::class.java -> View(context)
                Toolbar::class.java -> Toolbar(context)
                FloatingActionButton::class.java -> FloatingActionButton(context)
                // SwitchCompat is served by SwitchView rather than by SwitchCompat itself.
                SwitchCompat::class.java -> SwitchView(context)
                else -> ViewFactory.createView(SlotView::class.java, context)
            } as SlotView
        } else {
            // With a style, framework classes receive both defStyleAttr and defStyleRes. The
            // AppCompat classes, RecyclerView, Toolbar, FloatingActionButton and SwitchView take
            // only defStyleAttr, so defStyleRes is dropped for them.
            when (viewClass) {
                TextView::class.java -> TextView(context, null, defStyleAttr, defStyleRes)
                AppCompatTextView::class.java -> AppCompatTextView(context, null, defStyleAttr)
                Button::class.java -> Button(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java -> ImageView(context, null, defStyleAttr, defStyleRes)
                AppCompatImageView::class.java -> AppCompatImageView(context, null, defStyleAttr)
                EditText::class.java -> EditText(context, null, defStyleAttr, defStyleRes)
                AppCompatEditText::class.java -> AppCompatEditText(context, null, defStyleAttr)
                Spinner::class.java -> Spinner(context, null, defStyleAttr, defStyleRes)
                ImageButton::class.java -> ImageButton(context, null, defStyleAttr, defStyleRes)
                AppCompatImageButton::class.java -> AppCompatImageButton(context, null, defStyleAttr)
                CheckBox::class.java -> CheckBox(context, null, defStyleAttr, defStyleRes)
                AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, defStyleAttr)
                RadioButton::class.java -> RadioButton(context, null, defStyleAttr, defStyleRes)
                AppCompatRadioButton::class.java -> AppCompatRadioButton(context, null, defStyleAttr)
                CheckedTextView::class.java -> CheckedTextView(context, null, defStyleAttr, defStyleRes)
                AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                RatingBar::class.java -> RatingBar(context, null, defStyleAttr, defStyleRes)
                AppCompatRatingBar::class.java -> AppCompatRatingBar(context, null, defStyleAttr)
                SeekBar::class.java -> SeekBar(context, null, defStyleAttr, defStyleRes)
                AppCompatSeekBar::class.java -> AppCompatSeekBar(context, null, defStyleAttr)
                ProgressBar::class.java -> ProgressBar(context, null, defStyleAttr, defStyleRes)
                Space::class.java -> Space(context, null, defStyleAttr, defStyleRes)
                RecyclerView::class.java -> RecyclerView(context, null, defStyleAttr)
                Toolbar::class.java -> Toolbar(context, null, defStyleAttr)
                View::class.java -> View(context, null, defStyleAttr, defStyleRes)
                FloatingActionButton::class.java -> FloatingActionButton(context, null, defStyleAttr)
                SwitchCompat::class.java -> SwitchView(context, null, defStyleAttr)
                // Only this styled branch names SlotView directly, passing both style values to
                // its constructor.
                SlotView::class.java -> SlotView(context, null, defStyleAttr, defStyleRes)
                else -> ViewFactory.createStyledView(SlotView::class.java, context, defStyleAttr, defStyleRes)
            } as SlotView
        }
    }
}

/** The full-screen carousel's root: [content] over the carousel's background, filling the screen. */
internal fun createRoundaboutLayout(context: Context, content: View): ViewGroup =
    FrameLayout(context).apply {
        setBackgroundColorResource(R.color.passport_roundabout_background)
        // The content is the frame's only child and fills it in both directions, so the scroll
        // view covers the whole screen area.
        addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
