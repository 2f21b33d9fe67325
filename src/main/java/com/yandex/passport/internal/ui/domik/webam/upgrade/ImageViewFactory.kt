/*
 * Produces an ImageView from a Context and two style integers, shaped as a (Context, Int, Int) ->
 * View function object. invoke picks one of two when chains depending on whether either integer is
 * nonzero. It walks that chain in order, comparing ImageView's class with a fixed list of widget
 * classes, then constructs the first match and casts it to ImageView. The styled chain yields a
 * plain ImageView carrying the style values, while the unstyled chain yields an
 * AppCompatImageView. UpgradeErrorView in this document uses it for errorImage with both integers
 * 0.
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
 * A stateless singleton: every call returns a new view and nothing is kept between calls.
 */
internal object ImageViewFactory : (Context, Int, Int) -> View {
    /**
     * The declared result type is View, so callers that need ImageView members cast again, as
     * UpgradeErrorView does; the inner cast already guarantees the object is an ImageView.
     * Example: (ctx, 3, 0) takes the styled chain because 3 != 0.
     */
    override fun invoke(p1: Context, p2: Int, p3: Int): View =
        if (p2 != 0 || p3 != 0) {
            // This when has no subject, so each condition is a full Class equality check evaluated
            // in turn. Equality means the very same class, so ImageView does not match View or
            // AppCompatImageView in this chain.
            when {
                // TextView, AppCompatTextView and Button all compare unequal to ImageView, so
                // these first entries are passed over.
                ImageView::class.java == TextView::class.java -> TextView(p1, null, p2, p3)
                ImageView::class.java == androidx.appcompat.widget.AppCompatTextView::class.java -> androidx.appcompat.widget.AppCompatTextView(p1, null, p2)
                ImageView::class.java == Button::class.java -> Button(p1, null, p2, p3)
                // This is the first true test in the styled chain: a plain ImageView with a null
                // AttributeSet, p2 as the default style attribute and p3 as the default style
                // resource.
                ImageView::class.java == ImageView::class.java -> ImageView(p1, null, p2, p3)
                // This entry passes only p2 because the AppCompat constructor has no
                // style-resource parameter; for ImageView it is not taken, since the entry above
                // already matched.
                ImageView::class.java == androidx.appcompat.widget.AppCompatImageView::class.java -> androidx.appcompat.widget.AppCompatImageView(
                    p1,
                    null,
                    p2
                )
                ImageView::class.java == EditText::class.java -> EditText(p1, null, p2, p3)
                ImageView::class.java == androidx.appcompat.widget.AppCompatEditText::class.java -> androidx.appcompat.widget.AppCompatEditText(p1, null, p2)
                ImageView::class.java == Spinner::class.java -> Spinner(p1, null, p2, p3)
                ImageView::class.java == ImageButton::class.java -> ImageButton(p1, null, p2, p3)
                ImageView::class.java == androidx.appcompat.widget.AppCompatImageButton::class.java -> androidx.appcompat.widget.AppCompatImageButton(
                    p1,
                    null,
                    p2
                )
                ImageView::class.java == CheckBox::class.java -> CheckBox(p1, null, p2, p3)
                ImageView::class.java == androidx.appcompat.widget.AppCompatCheckBox::class.java -> androidx.appcompat.widget.AppCompatCheckBox(p1, null, p2)
                ImageView::class.java == RadioButton::class.java -> RadioButton(p1, null, p2, p3)
                ImageView::class.java == androidx.appcompat.widget.AppCompatRadioButton::class.java -> androidx.appcompat.widget.AppCompatRadioButton(p1, null, p2)
                ImageView::class.java == CheckedTextView::class.java -> CheckedTextView(p1, null, p2, p3)
                ImageView::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(p1, null, p2, p3)
                ImageView::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(p1, null, p2, p3)
                ImageView::class.java == RatingBar::class.java -> RatingBar(p1, null, p2, p3)
                ImageView::class.java == androidx.appcompat.widget.AppCompatRatingBar::class.java -> androidx.appcompat.widget.AppCompatRatingBar(p1, null, p2)
                ImageView::class.java == SeekBar::class.java -> SeekBar(p1, null, p2, p3)
                ImageView::class.java == androidx.appcompat.widget.AppCompatSeekBar::class.java -> androidx.appcompat.widget.AppCompatSeekBar(p1, null, p2)
                ImageView::class.java == ProgressBar::class.java -> ProgressBar(p1, null, p2, p3)
                ImageView::class.java == Space::class.java -> Space(p1, null, p2, p3)
                // RecyclerView, Toolbar and FloatingActionButton are built through their
                // three-argument constructors, so p3 is ignored on those entries too.
                ImageView::class.java == RecyclerView::class.java -> RecyclerView(p1, null, p2)
                ImageView::class.java == Toolbar::class.java -> Toolbar(p1, null, p2)
                ImageView::class.java == View::class.java -> View(p1, null, p2, p3)
                ImageView::class.java == FloatingActionButton::class.java -> FloatingActionButton(p1, null, p2)
                ImageView::class.java == SwitchCompat::class.java -> SwitchView(p1, null, p2)
                // SlabView appears only in the styled branch.
                ImageView::class.java == SlabView::class.java -> SlabView(p1, null, p2, p3)
                else -> ViewFactory.createView(ImageView::class.java, p1, p2, p3)
            } as ImageView
        } else {
            // Without a style the AppCompat variants are created where they exist.
            when {
                // In the unstyled chain the first test groups TextView with AppCompatTextView, and
                // both comparisons are false for ImageView.
                ImageView::class.java == TextView::class.java ||
                    ImageView::class.java == androidx.appcompat.widget.AppCompatTextView::class.java -> androidx.appcompat.widget.AppCompatTextView(p1)
                ImageView::class.java == Button::class.java -> Button(p1)
                // This is the first true test without a style. ImageView is paired with
                // AppCompatImageView, so the result is AppCompatImageView(p1), which passes the
                // cast because AppCompatImageView extends ImageView. Example: (ctx, 0, 0) returns
                // AppCompatImageView(ctx).
                ImageView::class.java == ImageView::class.java ||
                    ImageView::class.java == androidx.appcompat.widget.AppCompatImageView::class.java -> androidx.appcompat.widget.AppCompatImageView(p1)
                ImageView::class.java == EditText::class.java ||
                    ImageView::class.java == androidx.appcompat.widget.AppCompatEditText::class.java -> androidx.appcompat.widget.AppCompatEditText(p1)
                ImageView::class.java == Spinner::class.java -> Spinner(p1)
                ImageView::class.java == ImageButton::class.java ||
                    ImageView::class.java == androidx.appcompat.widget.AppCompatImageButton::class.java -> androidx.appcompat.widget.AppCompatImageButton(p1)
                ImageView::class.java == CheckBox::class.java ||
                    ImageView::class.java == androidx.appcompat.widget.AppCompatCheckBox::class.java -> androidx.appcompat.widget.AppCompatCheckBox(p1)
                ImageView::class.java == RadioButton::class.java ||
                    ImageView::class.java == androidx.appcompat.widget.AppCompatRadioButton::class.java -> androidx.appcompat.widget.AppCompatRadioButton(p1)
                // RadioGroup is listed only in this chain; the styled chain has no RadioGroup
                // entry.
                ImageView::class.java == RadioGroup::class.java -> RadioGroup(p1)
                ImageView::class.java == CheckedTextView::class.java -> CheckedTextView(p1)
                ImageView::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(p1)
                ImageView::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(p1)
                ImageView::class.java == RatingBar::class.java ||
                    ImageView::class.java == androidx.appcompat.widget.AppCompatRatingBar::class.java -> androidx.appcompat.widget.AppCompatRatingBar(p1)
                ImageView::class.java == SeekBar::class.java ||
                    ImageView::class.java == androidx.appcompat.widget.AppCompatSeekBar::class.java -> androidx.appcompat.widget.AppCompatSeekBar(p1)
                ImageView::class.java == ProgressBar::class.java -> ProgressBar(p1)
                ImageView::class.java == Space::class.java -> Space(p1)
                ImageView::class.java == RecyclerView::class.java -> RecyclerView(p1)
                ImageView::class.java == View::class.java -> View(p1)
                ImageView::class.java == Toolbar::class.java -> Toolbar(p1)
                ImageView::class.java == FloatingActionButton::class.java -> FloatingActionButton(p1)
                // SwitchCompat maps to SwitchView in both chains, with no style values here.
                ImageView::class.java == SwitchCompat::class.java -> SwitchView(p1)
                else -> ViewFactory.createView(ImageView::class.java, p1)
            } as ImageView
        }

}
