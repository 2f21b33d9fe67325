/*
 * Creates a FancyProgressBar through one of two lookup tables: one for a bare context and one that
 * also carries style values. Both tables are keyed by exact class. A class listed in neither table
 * goes to ReflectiveViewFactory. Whatever view results is cast to FancyProgressBar before it is
 * returned.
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
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.yandex.passport.common.ui.view.FancyProgressBar

object ProgressBarViewCreator {

    // Picks the constructor matching the requested view class, falling back to reflection
    fun createView(context: Context, defStyleAttr: Int, defStyleRes: Int): View {
        // The class is fixed here rather than passed in, so every call resolves the same case of
        // whichever table the style values select.
        val viewClass: Class<*> = FancyProgressBar::class.java
        // Both style values must be zero for the plain table; ProgressBarUi passes (0, 0) and
        // lands here, while (5, 0) or (0, 5) would use the styled table instead.
        val view: View? = if (defStyleAttr == 0 && defStyleRes == 0) {
            when (viewClass) {
                // Matching uses Class equality, not subtype checks: a ProgressBar subclass matches
                // no ProgressBar branch and reaches the else case. In this table several framework
                // classes are answered with their AppCompat or Compat counterparts; TextView, for
                // example, yields an AppCompatTextView.
                TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(context)
                Button::class.java -> Button(context)
                ImageView::class.java, AppCompatImageView::class.java -> AppCompatImageView(context)
                EditText::class.java, CompatEditText::class.java -> CompatEditText(context)
                Spinner::class.java -> Spinner(context)
                ImageButton::class.java, AppCompatImageButton::class.java -> AppCompatImageButton(context)
                CheckBox::class.java, AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
                RadioButton::class.java, CompatRadioButton::class.java -> CompatRadioButton(context)
                RadioGroup::class.java -> RadioGroup(context)
                CheckedTextView::class.java -> CheckedTextView(context)
                AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
                MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
                RatingBar::class.java, CompatRatingBar::class.java -> CompatRatingBar(context)
                SeekBar::class.java, CompatSeekBar::class.java -> CompatSeekBar(context)
                ProgressBar::class.java -> ProgressBar(context)
                Space::class.java -> Space(context)
                RecyclerView::class.java -> RecyclerView(context)
                View::class.java -> View(context)
                Toolbar::class.java -> Toolbar(context)
                FloatingActionButton::class.java -> FloatingActionButton(context)
                // SwitchCompat yields CompatSwitch in both tables. StyledView has a branch only in
                // the styled table, so with zero style values it falls through to instantiate.
                SwitchCompat::class.java -> CompatSwitch(context)
                else -> ReflectiveViewFactory.instantiate(FancyProgressBar::class.java, context)
            }
        } else {
            // null is passed as the AttributeSet, so the only style input handed to each
            // constructor is the pair of style values.
            when (viewClass) {
                TextView::class.java -> TextView(context, null, defStyleAttr, defStyleRes)
                // The AppCompat, Compat, RecyclerView, Toolbar and FloatingActionButton
                // constructors in this table take three arguments, so defStyleRes is dropped for
                // them; (5, 7) reaches AppCompatTextView as 5 only.
                AppCompatTextView::class.java -> AppCompatTextView(context, null, defStyleAttr)
                Button::class.java -> Button(context, null, defStyleAttr, defStyleRes)
                ImageView::class.java -> ImageView(context, null, defStyleAttr, defStyleRes)
                AppCompatImageView::class.java -> AppCompatImageView(context, null, defStyleAttr)
                EditText::class.java -> EditText(context, null, defStyleAttr, defStyleRes)
                CompatEditText::class.java -> CompatEditText(context, null, defStyleAttr)
                Spinner::class.java -> Spinner(context, null, defStyleAttr, defStyleRes)
                ImageButton::class.java -> ImageButton(context, null, defStyleAttr, defStyleRes)
                AppCompatImageButton::class.java -> AppCompatImageButton(context, null, defStyleAttr)
                CheckBox::class.java -> CheckBox(context, null, defStyleAttr, defStyleRes)
                AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, defStyleAttr)
                RadioButton::class.java -> RadioButton(context, null, defStyleAttr, defStyleRes)
                CompatRadioButton::class.java -> CompatRadioButton(context, null, defStyleAttr)
                CheckedTextView::class.java -> CheckedTextView(context, null, defStyleAttr, defStyleRes)
                AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
                RatingBar::class.java -> RatingBar(context, null, defStyleAttr, defStyleRes)
                CompatRatingBar::class.java -> CompatRatingBar(context, null, defStyleAttr)
                SeekBar::class.java -> SeekBar(context, null, defStyleAttr, defStyleRes)
                CompatSeekBar::class.java -> CompatSeekBar(context, null, defStyleAttr)
                ProgressBar::class.java -> ProgressBar(context, null, defStyleAttr, defStyleRes)
                Space::class.java -> Space(context, null, defStyleAttr, defStyleRes)
                RecyclerView::class.java -> RecyclerView(context, null, defStyleAttr)
                Toolbar::class.java -> Toolbar(context, null, defStyleAttr)
                View::class.java -> View(context, null, defStyleAttr, defStyleRes)
                FloatingActionButton::class.java -> FloatingActionButton(context, null, defStyleAttr)
                SwitchCompat::class.java -> CompatSwitch(context, null, defStyleAttr)
                StyledView::class.java -> StyledView(context, null, defStyleAttr, defStyleRes)
                else -> ReflectiveViewFactory.instantiateStyled(FancyProgressBar::class.java, context, defStyleAttr, defStyleRes)
            }
        }
        // A view that is not a FancyProgressBar, or a null from the factory, makes this cast throw
        // rather than return.
        return view as FancyProgressBar
    }
}
