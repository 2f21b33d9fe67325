/*
 * Produces the view placed in the login slab's slot and returns it typed as SlabView. The class to
 * build is fixed to SlabView, and the style arguments only choose between two lookup tables. With
 * both arguments zero, an unstyled table builds AppCompat widgets wherever it offers one. With any
 * non-zero value, a styled table forwards the styles along with null attributes. A class found in
 * neither table is built by ViewFactory, and the result must be a SlabView.
 */
package com.yandex.passport.internal.ui.login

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
import dsl.ViewFactory
import slab.SlabView
import switches.SwitchView

// Creates the slot view; without default styles the AppCompat variants of the widgets are preferred
internal object SlabViewFactory {

    /**
     * The lookup key is always SlabView's class, and the first matching branch wins.
     */
    fun createView(ctx: Context, defStyleAttr: Int, defStyleRes: Int): SlabView {
        // Because viewClass is this constant, which branch wins is decided by the constant and the
        // zero test below, never by anything else the caller passes.
        val viewClass: Class<*> = SlabView::class.java
        val view: View
        // Both values must be zero to take this table; for example, defStyleAttr 0 with a non-zero
        // defStyleRes still goes to the styled table below.
        if (defStyleAttr == 0 && defStyleRes == 0) {
            // Traced for LoginSlab's call createView(ctx, 0, 0): no branch here names SlabView, so
            // unless SlabView equals one of the listed classes, the call falls through to the else
            // branch and ViewFactory builds it.
            view = when {
                // Both TextView and AppCompatTextView map to one AppCompatTextView, so without
                // styles this branch never yields a plain TextView.
                viewClass == TextView::class.java || viewClass == AppCompatTextView::class.java -> AppCompatTextView(ctx)
                // Button, and the other entries below that name a single class such as Spinner or
                // ProgressBar, are built as themselves with no AppCompat counterpart substituted.
                viewClass == Button::class.java -> Button(ctx)
                viewClass == ImageView::class.java || viewClass == AppCompatImageView::class.java -> AppCompatImageView(ctx)
                viewClass == EditText::class.java || viewClass == AppCompatEditText::class.java -> AppCompatEditText(ctx)
                viewClass == Spinner::class.java -> Spinner(ctx)
                viewClass == ImageButton::class.java || viewClass == AppCompatImageButton::class.java -> AppCompatImageButton(ctx)
                viewClass == CheckBox::class.java || viewClass == AppCompatCheckBox::class.java -> AppCompatCheckBox(ctx)
                viewClass == RadioButton::class.java || viewClass == AppCompatRadioButton::class.java -> AppCompatRadioButton(ctx)
                viewClass == RadioGroup::class.java -> RadioGroup(ctx)
                viewClass == CheckedTextView::class.java -> CheckedTextView(ctx)
                viewClass == AutoCompleteTextView::class.java -> AutoCompleteTextView(ctx)
                viewClass == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(ctx)
                viewClass == RatingBar::class.java || viewClass == AppCompatRatingBar::class.java -> AppCompatRatingBar(ctx)
                viewClass == SeekBar::class.java || viewClass == AppCompatSeekBar::class.java -> AppCompatSeekBar(ctx)
                viewClass == ProgressBar::class.java -> ProgressBar(ctx)
                viewClass == Space::class.java -> Space(ctx)
                viewClass == RecyclerView::class.java -> RecyclerView(ctx)
                // Each test is exact class equality, not a subtype check, so a subclass of View
                // never lands here; only a request for exactly View does.
                viewClass == View::class.java -> View(ctx)
                viewClass == Toolbar::class.java -> Toolbar(ctx)
                viewClass == FloatingActionButton::class.java -> FloatingActionButton(ctx)
                // A SwitchCompat request yields an SwitchView instead of a SwitchCompat.
                viewClass == SwitchCompat::class.java -> SwitchView(ctx)
                else -> ViewFactory.createView(SlabView::class.java, ctx)
            }
        } else {
            // Styled table: framework widgets get null attributes plus both style arguments, so
            // defStyleRes only takes effect when defStyleAttr is 0 or does not resolve in the
            // theme.
            view = when {
                // Unlike the unstyled table, TextView and AppCompatTextView get separate branches
                // here, so a plain TextView request stays a plain TextView.
                viewClass == TextView::class.java -> TextView(ctx, null, defStyleAttr, defStyleRes)
                // AppCompat widgets, RecyclerView, Toolbar, FloatingActionButton and SwitchView are
                // built with three arguments here, so defStyleRes is dropped for them.
                viewClass == AppCompatTextView::class.java -> AppCompatTextView(ctx, null, defStyleAttr)
                // Button has no AppCompat branch in either table, so it is never swapped for an
                // AppCompat variant.
                viewClass == Button::class.java -> Button(ctx, null, defStyleAttr, defStyleRes)
                viewClass == ImageView::class.java -> ImageView(ctx, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatImageView::class.java -> AppCompatImageView(ctx, null, defStyleAttr)
                viewClass == EditText::class.java -> EditText(ctx, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatEditText::class.java -> AppCompatEditText(ctx, null, defStyleAttr)
                viewClass == Spinner::class.java -> Spinner(ctx, null, defStyleAttr, defStyleRes)
                viewClass == ImageButton::class.java -> ImageButton(ctx, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatImageButton::class.java -> AppCompatImageButton(ctx, null, defStyleAttr)
                viewClass == CheckBox::class.java -> CheckBox(ctx, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatCheckBox::class.java -> AppCompatCheckBox(ctx, null, defStyleAttr)
                viewClass == RadioButton::class.java -> RadioButton(ctx, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatRadioButton::class.java -> AppCompatRadioButton(ctx, null, defStyleAttr)
                viewClass == CheckedTextView::class.java -> CheckedTextView(ctx, null, defStyleAttr, defStyleRes)
                viewClass == AutoCompleteTextView::class.java -> AutoCompleteTextView(ctx, null, defStyleAttr, defStyleRes)
                viewClass == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(ctx, null, defStyleAttr, defStyleRes)
                viewClass == RatingBar::class.java -> RatingBar(ctx, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatRatingBar::class.java -> AppCompatRatingBar(ctx, null, defStyleAttr)
                viewClass == SeekBar::class.java -> SeekBar(ctx, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatSeekBar::class.java -> AppCompatSeekBar(ctx, null, defStyleAttr)
                viewClass == ProgressBar::class.java -> ProgressBar(ctx, null, defStyleAttr, defStyleRes)
                viewClass == Space::class.java -> Space(ctx, null, defStyleAttr, defStyleRes)
                viewClass == RecyclerView::class.java -> RecyclerView(ctx, null, defStyleAttr)
                viewClass == Toolbar::class.java -> Toolbar(ctx, null, defStyleAttr)
                // Here View comes after Toolbar, whereas the unstyled table puts it before; with
                // exact class tests, this reordering changes no result.
                viewClass == View::class.java -> View(ctx, null, defStyleAttr, defStyleRes)
                viewClass == FloatingActionButton::class.java -> FloatingActionButton(ctx, null, defStyleAttr)
                // Styled trace: a call with a non-zero defStyleAttr and defStyleRes 0 runs past
                // this branch to the SlabView branch below, which calls SlabView's four-argument
                // constructor with null attributes.
                viewClass == SwitchCompat::class.java -> SwitchView(ctx, null, defStyleAttr)
                // Only the styled branch lists SlabView itself. With both styles zero, SlabView has no
                // branch of its own.
                viewClass == SlabView::class.java -> SlabView(ctx, null, defStyleAttr, defStyleRes)
                else -> ViewFactory.createView(SlabView::class.java, ctx, defStyleAttr, defStyleRes)
            }
        }
        // The cast throws ClassCastException whenever the created view is not a SlabView.
        return view as SlabView
    }
}
