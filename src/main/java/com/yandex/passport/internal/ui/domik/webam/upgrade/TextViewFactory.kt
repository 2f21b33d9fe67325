/*
 * Supplies a TextView from a Context and two style integers, implemented as a (Context, Int, Int)
 * -> View function object. invoke branches on whether either integer is nonzero, then runs a when
 * chain of exact Class comparisons against TextView's class. It builds the first match and casts
 * it to TextView. TextView is the first class tested in both chains, so the first entry always
 * decides the result. That is a plain TextView with the style values when styled, and an
 * AppCompatTextView otherwise. UpgradeErrorView in this document calls it for errorMessage with
 * zeros.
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
 * Holds no fields, so one shared instance serves all callers and calls need no particular order.
 */
internal object TextViewFactory : (Context, Int, Int) -> View {
    /**
     * p2 and p3 are the default style attribute and default style resource. The test is an OR, so
     * a single nonzero value is enough. Example: (ctx, 0, 0) fails both comparisons and goes to
     * the unstyled chain, while (ctx, 9, 0) is styled.
     */
    override fun invoke(p1: Context, p2: Int, p3: Int): View =
        if (p2 != 0 || p3 != 0) {
            // Conditions are evaluated in order and evaluation stops at the first true one.
            // TextView::class.java equals itself on the very first line, so none of the later
            // constructors run in this chain.
            when {
                // Builds TextView(p1, null, p2, p3). With no AttributeSet, its attributes come
                // from the theme and the two style values.
                TextView::class.java == TextView::class.java -> TextView(p1, null, p2, p3)
                // AppCompat constructors accept only a context, attributes and a style attribute,
                // so this entry discards p3.
                TextView::class.java == androidx.appcompat.widget.AppCompatTextView::class.java -> androidx.appcompat.widget.AppCompatTextView(p1, null, p2)
                // Button is also a TextView subclass, yet it does not satisfy this test, because
                // Class equality ignores inheritance.
                TextView::class.java == Button::class.java -> Button(p1, null, p2, p3)
                TextView::class.java == ImageView::class.java -> ImageView(p1, null, p2, p3)
                TextView::class.java == androidx.appcompat.widget.AppCompatImageView::class.java -> androidx.appcompat.widget.AppCompatImageView(
                    p1,
                    null,
                    p2
                )
                TextView::class.java == EditText::class.java -> EditText(p1, null, p2, p3)
                TextView::class.java == androidx.appcompat.widget.AppCompatEditText::class.java -> androidx.appcompat.widget.AppCompatEditText(p1, null, p2)
                TextView::class.java == Spinner::class.java -> Spinner(p1, null, p2, p3)
                TextView::class.java == ImageButton::class.java -> ImageButton(p1, null, p2, p3)
                TextView::class.java == androidx.appcompat.widget.AppCompatImageButton::class.java -> androidx.appcompat.widget.AppCompatImageButton(
                    p1,
                    null,
                    p2
                )
                TextView::class.java == CheckBox::class.java -> CheckBox(p1, null, p2, p3)
                TextView::class.java == androidx.appcompat.widget.AppCompatCheckBox::class.java -> androidx.appcompat.widget.AppCompatCheckBox(p1, null, p2)
                TextView::class.java == RadioButton::class.java -> RadioButton(p1, null, p2, p3)
                TextView::class.java == androidx.appcompat.widget.AppCompatRadioButton::class.java -> androidx.appcompat.widget.AppCompatRadioButton(p1, null, p2)
                TextView::class.java == CheckedTextView::class.java -> CheckedTextView(p1, null, p2, p3)
                TextView::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(p1, null, p2, p3)
                TextView::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(p1, null, p2, p3)
                TextView::class.java == RatingBar::class.java -> RatingBar(p1, null, p2, p3)
                TextView::class.java == androidx.appcompat.widget.AppCompatRatingBar::class.java -> androidx.appcompat.widget.AppCompatRatingBar(p1, null, p2)
                TextView::class.java == SeekBar::class.java -> SeekBar(p1, null, p2, p3)
                TextView::class.java == androidx.appcompat.widget.AppCompatSeekBar::class.java -> androidx.appcompat.widget.AppCompatSeekBar(p1, null, p2)
                TextView::class.java == ProgressBar::class.java -> ProgressBar(p1, null, p2, p3)
                TextView::class.java == Space::class.java -> Space(p1, null, p2, p3)
                TextView::class.java == RecyclerView::class.java -> RecyclerView(p1, null, p2)
                TextView::class.java == Toolbar::class.java -> Toolbar(p1, null, p2)
                TextView::class.java == View::class.java -> View(p1, null, p2, p3)
                TextView::class.java == FloatingActionButton::class.java -> FloatingActionButton(p1, null, p2)
                // The SwitchCompat entry constructs SwitchView and passes it p2 but not p3.
                TextView::class.java == SwitchCompat::class.java -> SwitchView(p1, null, p2)
                // SlabView has no unstyled entry, so without a style it goes to
                // ViewFactory.createView.
                TextView::class.java == SlabView::class.java -> SlabView(p1, null, p2, p3)
                else -> ViewFactory.createView(TextView::class.java, p1, p2, p3)
            } as TextView
        } else {
            // Without a style the AppCompat variants are created where they exist.
            when {
                // This is the first true test in the unstyled chain. TextView is grouped with
                // AppCompatTextView, so the call yields AppCompatTextView(p1), which satisfies the
                // TextView cast because AppCompatTextView extends TextView. This is why
                // UpgradeErrorView's errorMessage is an AppCompatTextView.
                TextView::class.java == TextView::class.java ||
                    TextView::class.java == androidx.appcompat.widget.AppCompatTextView::class.java -> androidx.appcompat.widget.AppCompatTextView(p1)
                // Button stays a plain Button here, since it has no AppCompat pairing in this
                // chain.
                TextView::class.java == Button::class.java -> Button(p1)
                TextView::class.java == ImageView::class.java ||
                    TextView::class.java == androidx.appcompat.widget.AppCompatImageView::class.java -> androidx.appcompat.widget.AppCompatImageView(p1)
                TextView::class.java == EditText::class.java ||
                    TextView::class.java == androidx.appcompat.widget.AppCompatEditText::class.java -> androidx.appcompat.widget.AppCompatEditText(p1)
                TextView::class.java == Spinner::class.java -> Spinner(p1)
                TextView::class.java == ImageButton::class.java ||
                    TextView::class.java == androidx.appcompat.widget.AppCompatImageButton::class.java -> androidx.appcompat.widget.AppCompatImageButton(p1)
                TextView::class.java == CheckBox::class.java ||
                    TextView::class.java == androidx.appcompat.widget.AppCompatCheckBox::class.java -> androidx.appcompat.widget.AppCompatCheckBox(p1)
                TextView::class.java == RadioButton::class.java ||
                    TextView::class.java == androidx.appcompat.widget.AppCompatRadioButton::class.java -> androidx.appcompat.widget.AppCompatRadioButton(p1)
                // RadioGroup exists only in this chain, and every entry from here to the fallback
                // uses only p1.
                TextView::class.java == RadioGroup::class.java -> RadioGroup(p1)
                TextView::class.java == CheckedTextView::class.java -> CheckedTextView(p1)
                TextView::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(p1)
                TextView::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(p1)
                TextView::class.java == RatingBar::class.java ||
                    TextView::class.java == androidx.appcompat.widget.AppCompatRatingBar::class.java -> androidx.appcompat.widget.AppCompatRatingBar(p1)
                TextView::class.java == SeekBar::class.java ||
                    TextView::class.java == androidx.appcompat.widget.AppCompatSeekBar::class.java -> androidx.appcompat.widget.AppCompatSeekBar(p1)
                TextView::class.java == ProgressBar::class.java -> ProgressBar(p1)
                TextView::class.java == Space::class.java -> Space(p1)
                TextView::class.java == RecyclerView::class.java -> RecyclerView(p1)
                TextView::class.java == View::class.java -> View(p1)
                TextView::class.java == Toolbar::class.java -> Toolbar(p1)
                TextView::class.java == FloatingActionButton::class.java -> FloatingActionButton(p1)
                // SwitchCompat maps to SwitchView here, as it does in the styled chain.
                TextView::class.java == SwitchCompat::class.java -> SwitchView(p1)
                else -> ViewFactory.createView(TextView::class.java, p1)
            } as TextView
        }

}
