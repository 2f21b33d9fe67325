/*
 * Builds the back button for LoadingLayout. The target class is fixed to Button, so each call
 * yields a plain Button. If a style attribute or resource is given, the Button comes from the
 * four-argument constructor; otherwise it comes from the one-argument constructor. The two when
 * blocks map a view class to a constructor. The styled block passes both style values wherever the
 * framework constructor accepts them. The unstyled block folds each framework widget and its
 * AppCompat counterpart onto the AppCompat class. Classes with no entry are handed to
 * ViewFactory.create, and every result is cast to Button before being returned.
 */
package com.yandex.passport.internal.ui.login.loading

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
 * Creates the [Button] used by [LoadingLayout], optionally with a default style attribute and resource.
 */
internal object ButtonViewFactory : (Context, Int, Int) -> View {
    /**
     * Called as a function value, for example ButtonViewFactory(context, 0, 0) from LoadingLayout,
     * where the two style arguments decide which set of constructors is used.
     */
    override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): View {
        // Fixed to Button, so the Button entry is the one that matches in either when block.
        val viewClass: Class<out View> = Button::class.java
        // Either value being non-zero selects the styled constructors. With defStyleAttr set to
        // some attribute and defStyleRes = 0, the result is Button(context, null, attr, 0), while
        // 0 and 0 fall through to Button(context).
        return if (defStyleAttr != 0 || defStyleRes != 0) {
            when {
                viewClass == TextView::class.java -> TextView(context, null, defStyleAttr, defStyleRes)
                // The AppCompat widgets here take only context, attrs and defStyleAttr, so
                // defStyleRes is not passed to them. The same holds for RecyclerView, Toolbar,
                // FloatingActionButton and SwitchView below.
                viewClass == AppCompatTextView::class.java -> AppCompatTextView(context, null, defStyleAttr)
                viewClass == Button::class.java -> Button(context, null, defStyleAttr, defStyleRes)
                viewClass == ImageView::class.java -> ImageView(context, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatImageView::class.java -> AppCompatImageView(context, null, defStyleAttr)
                viewClass == EditText::class.java -> EditText(context, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatEditText::class.java -> AppCompatEditText(context, null, defStyleAttr)
                viewClass == Spinner::class.java -> Spinner(context, null, defStyleAttr, defStyleRes)
                viewClass == ImageButton::class.java -> ImageButton(context, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatImageButton::class.java -> AppCompatImageButton(context, null, defStyleAttr)
                viewClass == CheckBox::class.java -> CheckBox(context, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, defStyleAttr)
                viewClass == RadioButton::class.java -> RadioButton(context, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatRadioButton::class.java -> AppCompatRadioButton(context, null, defStyleAttr)
                viewClass == CheckedTextView::class.java -> CheckedTextView(context, null, defStyleAttr, defStyleRes)
                viewClass == AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                viewClass == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                viewClass == RatingBar::class.java -> RatingBar(context, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatRatingBar::class.java -> AppCompatRatingBar(context, null, defStyleAttr)
                viewClass == SeekBar::class.java -> SeekBar(context, null, defStyleAttr, defStyleRes)
                viewClass == AppCompatSeekBar::class.java -> AppCompatSeekBar(context, null, defStyleAttr)
                viewClass == ProgressBar::class.java -> ProgressBar(context, null, defStyleAttr, defStyleRes)
                viewClass == Space::class.java -> Space(context, null, defStyleAttr, defStyleRes)
                viewClass == RecyclerView::class.java -> RecyclerView(context, null, defStyleAttr)
                viewClass == Toolbar::class.java -> Toolbar(context, null, defStyleAttr)
                viewClass == View::class.java -> View(context, null, defStyleAttr, defStyleRes)
                viewClass == FloatingActionButton::class.java -> FloatingActionButton(context, null, defStyleAttr)
                // A SwitchCompat request is served by SwitchView, built with the style attribute
                // only.
                viewClass == SwitchCompat::class.java -> SwitchView(context, null, defStyleAttr)
                viewClass == SlabView::class.java -> SlabView(context, null, defStyleAttr, defStyleRes)
                else -> ViewFactory.create(Button::class.java, context, defStyleAttr, defStyleRes)
            } as Button
        } else {
            // Reached only when both style values are zero, so no attrs or style are passed to any
            // constructor.
            when {
                // Asking for either the framework class or its AppCompat subclass gives the
                // AppCompat one, so TextView and AppCompatTextView yield the same type here.
                viewClass == TextView::class.java || viewClass == AppCompatTextView::class.java -> AppCompatTextView(context)
                viewClass == Button::class.java -> Button(context)
                viewClass == ImageView::class.java || viewClass == AppCompatImageView::class.java -> AppCompatImageView(context)
                viewClass == EditText::class.java || viewClass == AppCompatEditText::class.java -> AppCompatEditText(context)
                viewClass == Spinner::class.java -> Spinner(context)
                viewClass == ImageButton::class.java || viewClass == AppCompatImageButton::class.java -> AppCompatImageButton(context)
                viewClass == CheckBox::class.java || viewClass == AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
                viewClass == RadioButton::class.java || viewClass == AppCompatRadioButton::class.java -> AppCompatRadioButton(context)
                // RadioGroup has an entry only in this unstyled block; with a style it reaches
                // ViewFactory.create instead.
                viewClass == RadioGroup::class.java -> RadioGroup(context)
                viewClass == CheckedTextView::class.java -> CheckedTextView(context)
                viewClass == AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
                viewClass == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
                viewClass == RatingBar::class.java || viewClass == AppCompatRatingBar::class.java -> AppCompatRatingBar(context)
                viewClass == SeekBar::class.java || viewClass == AppCompatSeekBar::class.java -> AppCompatSeekBar(context)
                viewClass == ProgressBar::class.java -> ProgressBar(context)
                viewClass == Space::class.java -> Space(context)
                viewClass == RecyclerView::class.java -> RecyclerView(context)
                viewClass == View::class.java -> View(context)
                viewClass == Toolbar::class.java -> Toolbar(context)
                viewClass == FloatingActionButton::class.java -> FloatingActionButton(context)
                // As in the styled block, SwitchCompat maps to SwitchView, here built from the
                // context alone.
                viewClass == SwitchCompat::class.java -> SwitchView(context)
                else -> ViewFactory.create(Button::class.java, context)
            } as Button
        }
    }
}
