/*
 * Builds an ImageView for code that needs a view factory taking a context and two style values.
 * invoke forwards to createImageView, which chooses between two if-chains by whether any style
 * value is non-zero and returns the view typed as ImageView. Each chain tests ImageView's class
 * against a fixed list of widget classes in order and uses the constructor paired with the first
 * match. The first three tests (TextView, AppCompatTextView, Button) fail and the fourth,
 * ImageView == ImageView, holds in both chains. The unstyled call therefore yields an
 * AppCompatImageView, while a styled call yields a plain ImageView built with the four-argument
 * constructor and a null attribute set. No state is kept, so each call creates a fresh view.
 */
package com.yandex.passport.internal.sloth.ui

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

/**
 * A stateless singleton that implements Function3, so it can be handed to code expecting a
 * (Context, Int, Int) -> View function or be called directly, as UnexpectedErrorView does with
 * ImageViewFactory.invoke(ctx, 0, 0).
 */
object ImageViewFactory : Function3<Context, Int, Int, View> {
    /**
     * Returns the view as View to satisfy Function3. UnexpectedErrorView casts the result back to
     * ImageView before configuring it.
     */
    override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): View {
        return createImageView(context, defStyleAttr, defStyleRes)
    }

    // Without a style the AppCompat variant of the requested type is created.
    fun createImageView(context: Context, defStyleAttr: Int, defStyleRes: Int): ImageView {
        // Both style values must be zero to take the unstyled chain, and any non-zero value
        // selects the styled one. Example: (0, 0) fails the TextView, AppCompatTextView and Button
        // tests, matches ImageView and returns AppCompatImageView(context). This is what
        // UnexpectedErrorView receives. (R.attr.x, 0) matches at the same position in the styled
        // chain and returns ImageView(context, null, R.attr.x, 0). With (0, R.style.y) the
        // four-argument View constructor takes its defaults from defStyleRes since no theme
        // attribute is given. The cast to ImageView holds either way because AppCompatImageView
        // extends ImageView.
        return if (defStyleAttr == 0 && defStyleRes == 0) {
            (if (ImageView::class.java == TextView::class.java) AppCompatTextView(context)
            else if (ImageView::class.java == AppCompatTextView::class.java) AppCompatTextView(context)
            else if (ImageView::class.java == Button::class.java) Button(context)
            else if (ImageView::class.java == ImageView::class.java) AppCompatImageView(context)
            else if (ImageView::class.java == AppCompatImageView::class.java) AppCompatImageView(context)
            else if (ImageView::class.java == EditText::class.java) AppCompatEditText(context)
            else if (ImageView::class.java == AppCompatEditText::class.java) AppCompatEditText(context)
            else if (ImageView::class.java == Spinner::class.java) Spinner(context)
            else if (ImageView::class.java == ImageButton::class.java) AppCompatImageButton(context)
            else if (ImageView::class.java == AppCompatImageButton::class.java) AppCompatImageButton(context)
            else if (ImageView::class.java == CheckBox::class.java) AppCompatCheckBox(context)
            else if (ImageView::class.java == AppCompatCheckBox::class.java) AppCompatCheckBox(context)
            else if (ImageView::class.java == RadioButton::class.java) AppCompatRadioButton(context)
            else if (ImageView::class.java == AppCompatRadioButton::class.java) AppCompatRadioButton(context)
            else if (ImageView::class.java == RadioGroup::class.java) RadioGroup(context)
            else if (ImageView::class.java == CheckedTextView::class.java) CheckedTextView(context)
            else if (ImageView::class.java == AutoCompleteTextView::class.java) AutoCompleteTextView(context)
            else if (ImageView::class.java == MultiAutoCompleteTextView::class.java) MultiAutoCompleteTextView(context)
            else if (ImageView::class.java == RatingBar::class.java) AppCompatRatingBar(context)
            else if (ImageView::class.java == AppCompatRatingBar::class.java) AppCompatRatingBar(context)
            else if (ImageView::class.java == SeekBar::class.java) AppCompatSeekBar(context)
            else if (ImageView::class.java == AppCompatSeekBar::class.java) AppCompatSeekBar(context)
            else if (ImageView::class.java == ProgressBar::class.java) ProgressBar(context)
            else if (ImageView::class.java == Space::class.java) Space(context)
            else if (ImageView::class.java == RecyclerView::class.java) RecyclerView(context)
            else if (ImageView::class.java == View::class.java) View(context)
            else if (ImageView::class.java == Toolbar::class.java) Toolbar(context)
            else if (ImageView::class.java == FloatingActionButton::class.java) FloatingActionButton(context)
            else if (ImageView::class.java == SwitchCompat::class.java) SwitchView(context)
            else ViewFactory.createView(ImageView::class.java, context)) as ImageView
        } else {
            (if (ImageView::class.java == TextView::class.java) TextView(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == AppCompatTextView::class.java) AppCompatTextView(context, null, defStyleAttr)
            else if (ImageView::class.java == Button::class.java) Button(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == ImageView::class.java) ImageView(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == AppCompatImageView::class.java) AppCompatImageView(context, null, defStyleAttr)
            else if (ImageView::class.java == EditText::class.java) EditText(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == AppCompatEditText::class.java) AppCompatEditText(context, null, defStyleAttr)
            else if (ImageView::class.java == Spinner::class.java) Spinner(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == ImageButton::class.java) ImageButton(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == AppCompatImageButton::class.java) AppCompatImageButton(context, null, defStyleAttr)
            else if (ImageView::class.java == CheckBox::class.java) CheckBox(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == AppCompatCheckBox::class.java) AppCompatCheckBox(context, null, defStyleAttr)
            else if (ImageView::class.java == RadioButton::class.java) RadioButton(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == AppCompatRadioButton::class.java) AppCompatRadioButton(context, null, defStyleAttr)
            else if (ImageView::class.java == CheckedTextView::class.java) CheckedTextView(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == AutoCompleteTextView::class.java) AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == MultiAutoCompleteTextView::class.java) MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == RatingBar::class.java) RatingBar(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == AppCompatRatingBar::class.java) AppCompatRatingBar(context, null, defStyleAttr)
            else if (ImageView::class.java == SeekBar::class.java) SeekBar(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == AppCompatSeekBar::class.java) AppCompatSeekBar(context, null, defStyleAttr)
            else if (ImageView::class.java == ProgressBar::class.java) ProgressBar(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == Space::class.java) Space(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == RecyclerView::class.java) RecyclerView(context, null, defStyleAttr)
            else if (ImageView::class.java == Toolbar::class.java) Toolbar(context, null, defStyleAttr)
            else if (ImageView::class.java == View::class.java) View(context, null, defStyleAttr, defStyleRes)
            else if (ImageView::class.java == FloatingActionButton::class.java) FloatingActionButton(context, null, defStyleAttr)
            else if (ImageView::class.java == SwitchCompat::class.java) SwitchView(context, null, defStyleAttr)
            else if (ImageView::class.java == SlabView::class.java) SlabView(context, null, defStyleAttr, defStyleRes)
            else ViewFactory.createView(ImageView::class.java, context, defStyleAttr, defStyleRes)) as ImageView
        }
    }

}
