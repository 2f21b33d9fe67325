/*
 * Builds one Button from a Context and two style integers, and is exposed as a (Context, Int, Int)
 * -> View function object so callers invoke it like a lambda. It has two when chains: one runs
 * when either style integer is nonzero, the other when both are zero. Each chain compares Button's
 * class with a list of widget classes and constructs the first match. The compared class never
 * changes, so each chain always settles on the same branch. The built view is cast to Button and
 * returned as View. In this document UpgradeErrorView calls it with both integers 0, so it takes
 * the unstyled chain.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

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
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dsl.ViewFactory
import slab.SlabView
import switches.SwitchView

/**
 * As a singleton object with no state, the same instance serves every call and can be passed
 * wherever a (Context, Int, Int) -> View function is expected.
 */
internal object ButtonViewFactory : (Context, Int, Int) -> View {
    /**
     * In the four-argument view constructors, p2 fills the defStyleAttr slot and p3 fills
     * defStyleRes, and either one being nonzero selects the styled chain. Example: (ctx, 0, 7)
     * takes the styled chain and yields Button(ctx, null, 0, 7), while (ctx, 0, 0) yields
     * Button(ctx).
     */
    override fun invoke(p1: Context, p2: Int, p3: Int): View =
        if (p2 != 0 || p3 != 0) {
            // Branches are tested top to bottom and the first true condition wins. The comparisons
            // are between exact Class objects, so a subclass does not match its parent: Button ==
            // TextView is false even though Button extends TextView. The trailing cast to Button
            // throws ClassCastException if the branch taken builds some other type.
            when {
                // For Button, this test and the AppCompatTextView test below are both false, so
                // evaluation moves on to the Button entry.
                Button::class.java == TextView::class.java -> TextView(p1, null, p2, p3)
                    // AppCompat constructors take no defStyleRes, so entries like this pass p2
                    // only and drop p3.
                    Button::class.java == androidx.appcompat.widget.AppCompatTextView::class.java -> androidx.appcompat.widget.AppCompatTextView(p1, null, p2)
                    // This is the first true test for Button: it builds a plain
                    // android.widget.Button with a null AttributeSet and both style values.
                    Button::class.java == Button::class.java -> Button(p1, null, p2, p3)
                    Button::class.java == ImageView::class.java -> ImageView(p1, null, p2, p3)
                    Button::class.java == androidx.appcompat.widget.AppCompatImageView::class.java -> androidx.appcompat.widget.AppCompatImageView(
                        p1,
                        null,
                        p2
                    )
                    Button::class.java == EditText::class.java -> EditText(p1, null, p2, p3)
                    Button::class.java == androidx.appcompat.widget.AppCompatEditText::class.java -> androidx.appcompat.widget.AppCompatEditText(p1, null, p2)
                    Button::class.java == Spinner::class.java -> Spinner(p1, null, p2, p3)
                    Button::class.java == ImageButton::class.java -> ImageButton(p1, null, p2, p3)
                    Button::class.java == androidx.appcompat.widget.AppCompatImageButton::class.java -> androidx.appcompat.widget.AppCompatImageButton(
                        p1,
                        null,
                        p2
                    )
                    Button::class.java == CheckBox::class.java -> CheckBox(p1, null, p2, p3)
                    Button::class.java == androidx.appcompat.widget.AppCompatCheckBox::class.java -> androidx.appcompat.widget.AppCompatCheckBox(p1, null, p2)
                    Button::class.java == RadioButton::class.java -> RadioButton(p1, null, p2, p3)
                    Button::class.java == androidx.appcompat.widget.AppCompatRadioButton::class.java -> androidx.appcompat.widget.AppCompatRadioButton(p1, null, p2)
                    Button::class.java == CheckedTextView::class.java -> CheckedTextView(p1, null, p2, p3)
                    Button::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(p1, null, p2, p3)
                    Button::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(p1, null, p2, p3)
                    Button::class.java == RatingBar::class.java -> RatingBar(p1, null, p2, p3)
                    Button::class.java == androidx.appcompat.widget.AppCompatRatingBar::class.java -> androidx.appcompat.widget.AppCompatRatingBar(p1, null, p2)
                    Button::class.java == SeekBar::class.java -> SeekBar(p1, null, p2, p3)
                    Button::class.java == androidx.appcompat.widget.AppCompatSeekBar::class.java -> androidx.appcompat.widget.AppCompatSeekBar(p1, null, p2)
                    Button::class.java == ProgressBar::class.java -> ProgressBar(p1, null, p2, p3)
                    Button::class.java == Space::class.java -> Space(p1, null, p2, p3)
                    Button::class.java == RecyclerView::class.java -> RecyclerView(p1, null, p2)
                    Button::class.java == Toolbar::class.java -> Toolbar(p1, null, p2)
                    Button::class.java == View::class.java -> View(p1, null, p2, p3)
                    Button::class.java == FloatingActionButton::class.java -> FloatingActionButton(p1, null, p2)
                    // The SwitchCompat test builds a SwitchView, not a SwitchCompat, and passes it
                    // only p2.
                    Button::class.java == SwitchCompat::class.java -> SwitchView(p1, null, p2)
                    // SlabView has an entry only in the styled branch; unstyled it falls through
                    // to ViewFactory.createView.
                    Button::class.java == SlabView::class.java -> SlabView(p1, null, p2, p3)
                    else -> ViewFactory.createView(Button::class.java, p1, p2, p3)
                } as Button
        } else {
            // Without a style the AppCompat variants are created where they exist.
            when {
                // In this chain TextView and AppCompatTextView share one entry that builds the
                // AppCompat class; Button matches neither, so the chain continues.
                Button::class.java == TextView::class.java ||
                    Button::class.java == androidx.appcompat.widget.AppCompatTextView::class.java -> androidx.appcompat.widget.AppCompatTextView(p1)
                    // This is the first true test in the unstyled chain. Button has no AppCompat
                    // pairing in this list, so the result is a plain Button(p1), built with the
                    // one-argument constructor that takes only the Context.
                    Button::class.java == Button::class.java -> Button(p1)
                    Button::class.java == ImageView::class.java ||
                    Button::class.java == androidx.appcompat.widget.AppCompatImageView::class.java -> androidx.appcompat.widget.AppCompatImageView(p1)
                    Button::class.java == EditText::class.java ||
                    Button::class.java == androidx.appcompat.widget.AppCompatEditText::class.java -> androidx.appcompat.widget.AppCompatEditText(p1)
                    Button::class.java == Spinner::class.java -> Spinner(p1)
                    Button::class.java == ImageButton::class.java ||
                    Button::class.java == androidx.appcompat.widget.AppCompatImageButton::class.java -> androidx.appcompat.widget.AppCompatImageButton(p1)
                    Button::class.java == CheckBox::class.java ||
                    Button::class.java == androidx.appcompat.widget.AppCompatCheckBox::class.java -> androidx.appcompat.widget.AppCompatCheckBox(p1)
                    Button::class.java == RadioButton::class.java ||
                    Button::class.java == androidx.appcompat.widget.AppCompatRadioButton::class.java -> androidx.appcompat.widget.AppCompatRadioButton(p1)
                    // RadioGroup has an entry only in this unstyled chain; the styled chain lists
                    // no RadioGroup, so there it would fall to ViewFactory.createView.
                    Button::class.java == RadioGroup::class.java -> RadioGroup(p1)
                    Button::class.java == CheckedTextView::class.java -> CheckedTextView(p1)
                    Button::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(p1)
                    Button::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(p1)
                    Button::class.java == RatingBar::class.java ||
                    Button::class.java == androidx.appcompat.widget.AppCompatRatingBar::class.java -> androidx.appcompat.widget.AppCompatRatingBar(p1)
                    Button::class.java == SeekBar::class.java ||
                    Button::class.java == androidx.appcompat.widget.AppCompatSeekBar::class.java -> androidx.appcompat.widget.AppCompatSeekBar(p1)
                    Button::class.java == ProgressBar::class.java -> ProgressBar(p1)
                    Button::class.java == Space::class.java -> Space(p1)
                    Button::class.java == RecyclerView::class.java -> RecyclerView(p1)
                    Button::class.java == View::class.java -> View(p1)
                    Button::class.java == Toolbar::class.java -> Toolbar(p1)
                    Button::class.java == FloatingActionButton::class.java -> FloatingActionButton(p1)
                    Button::class.java == SwitchCompat::class.java -> SwitchView(p1)
                    else -> ViewFactory.createView(Button::class.java, p1)
                } as Button
        }

}
