/*
 * Builds a View from a context and two style ids, reachable both as ViewFactory(context, attr,
 * res) through invoke and through the j override. invoke picks one of two if-else chains by
 * whether both ids are 0. Within a chain, the first class test that holds chooses the constructor,
 * and each test compares View::class.java with a candidate class. A class that no branch lists is
 * handed to ViewFactoryRegistry, which receives the style ids only on the styled path.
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

/**
 * Implements k65 with the type arguments Context, Int, Int, View, matching invoke's parameters and
 * result. The x65 constructor receives ViewFactoryOwner's class, the name createView and its JVM
 * descriptor, which takes a Context and two ints and returns a View.
 */
object ViewFactory : x65(3,
    ViewFactoryOwner::class.java, "createView", "createView(Landroid/content/Context;II)Landroid/view/View;", 1),
    k65<Context, Int, Int, View> {
    /**
     * Both ids are plain Ints, with 0 meaning none. For example, (context, 0, 0) goes to the
     * default chain, while (context, 0, someStyle) or (context, someAttr, 0) goes to the styled
     * one, since any nonzero id is enough.
     */
    operator fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): View {
        return if ((defStyleAttr == 0) && (defStyleRes == 0)) {
            // In this chain a framework class and its AppCompat or custom counterpart share one
            // branch, and the counterpart is the one built. When the tested class is TextView or
            // AppCompatTextView, an AppCompatTextView results either way.
            if (View::class.java == TextView::class.java || View::class.java  == AppCompatTextView::class.java) {
                AppCompatTextView(context)
            } else if (View::class.java  == Button::class.java) {
                // Button has no counterpart listed, so the framework Button itself is built.
                Button(context)
            } else if (View::class.java  == ImageView::class.java || View::class.java  == AppCompatImageView::class.java) {
                AppCompatImageView(context)
            } else if (View::class.java  == EditText::class.java || View::class.java == CustomEditText::class.java) {
                // EditText and CustomEditText both yield a CustomEditText here.
                CustomEditText(context)
            } else if (View::class.java  == Spinner::class.java) {
                Spinner(context)
            } else if (View::class.java  == ImageButton::class.java || View::class.java == AppCompatImageButton::class.java) {
                AppCompatImageButton(context)
            } else if (View::class.java  == CheckBox::class.java || View::class.java == AppCompatCheckBox::class.java) {
                AppCompatCheckBox(context)
            } else if (View::class.java  == RadioButton::class.java || View::class.java == CustomRadioButton::class.java) {
                // RadioButton is likewise replaced by CustomRadioButton.
                CustomRadioButton(context)
            } else if (View::class.java  == RadioGroup::class.java) {
                RadioGroup(context)
            } else if (View::class.java  == CheckedTextView::class.java) {
                CheckedTextView(context)
            } else if (View::class.java  == AutoCompleteTextView::class.java) {
                AutoCompleteTextView(context)
            } else if (View::class.java  == MultiAutoCompleteTextView::class.java) {
                MultiAutoCompleteTextView(context)
            } else if (View::class.java  == RatingBar::class.java || View::class.java == CustomRatingBar::class.java) {
                // Rating and seek bars become their custom subclasses in this chain.
                CustomRatingBar(context)
            } else if (View::class.java  == SeekBar::class.java || View::class.java == CustomSeekBar::class.java) {
                CustomSeekBar(context)
            } else if (View::class.java  == ProgressBar::class.java) {
                ProgressBar(context)
            } else if (View::class.java  == Space::class.java) {
                Space(context)
            } else if (View::class.java  == RecyclerView::class.java) {
                RecyclerView(context)
            } else if (View::class.java  == View::class.java) {
                // With no attribute set or style ids, the View takes its look from the context's
                // theme only.
                View(context)
            } else if (View::class.java  == Toolbar::class.java) {
                Toolbar(context)
            } else if (View::class.java == FloatingActionButton::class.java) {
                FloatingActionButton(context)
            } else if (View::class.java == SwitchCompat::class.java) {
                // SwitchCompat is not built directly; a CustomSwitch is returned in its place.
                CustomSwitch(context)
            } else {
                // Any other class is instantiated through the registry
                ViewFactoryRegistry.instantiate(View::class.java, context) as View
            }
        } else {
            // Unlike the default chain, each class here has its own branch, so a TextView stays a
            // framework TextView. Framework classes get both ids through four-argument
            // constructors. AppCompat, custom and library classes get three arguments, so
            // defStyleRes is dropped for them.
            if (View::class.java  == TextView::class.java) {
                TextView(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == AppCompatTextView::class.java) {
                // AppCompatTextView's constructor takes no defStyleRes, so only defStyleAttr
                // reaches it.
                AppCompatTextView(context, null, defStyleAttr)
            } else if (View::class.java  == Button::class.java) {
                Button(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == ImageView::class.java) {
                ImageView(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == AppCompatImageView::class.java) {
                AppCompatImageView(context, null, defStyleAttr)
            } else if (View::class.java  == EditText::class.java) {
                EditText(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == CustomEditText::class.java) {
                CustomEditText(context, null, defStyleAttr)
            } else if (View::class.java  == Spinner::class.java) {
                Spinner(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == ImageButton::class.java) {
                ImageButton(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == AppCompatImageButton::class.java) {
                AppCompatImageButton(context, null, defStyleAttr)
            } else if (View::class.java  == CheckBox::class.java) {
                CheckBox(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == AppCompatCheckBox::class.java) {
                AppCompatCheckBox(context, null, defStyleAttr)
            } else if (View::class.java  == RadioButton::class.java) {
                RadioButton(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == CustomRadioButton::class.java) {
                CustomRadioButton(context, null, defStyleAttr)
            } else if (View::class.java  == CheckedTextView::class.java) {
                CheckedTextView(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == AutoCompleteTextView::class.java) {
                AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == MultiAutoCompleteTextView::class.java) {
                MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == RatingBar::class.java) {
                RatingBar(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == CustomRatingBar::class.java) {
                CustomRatingBar(context, null, defStyleAttr)
            } else if (View::class.java  == SeekBar::class.java) {
                SeekBar(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == CustomSeekBar::class.java) {
                CustomSeekBar(context, null, defStyleAttr)
            } else if (View::class.java  == ProgressBar::class.java) {
                ProgressBar(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == Space::class.java) {
                Space(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == RecyclerView::class.java) {
                RecyclerView(context, null, defStyleAttr)
            } else if (View::class.java  == Toolbar::class.java) {
                Toolbar(context, null, defStyleAttr)
            } else if (View::class.java  == View::class.java) {
                // Per the platform View constructor, defStyleAttr is looked up in the theme first.
                // defStyleRes applies only when defStyleAttr is 0 or the theme leaves that
                // attribute unset. The attribute set is null, so no XML attributes are read.
                View(context, null, defStyleAttr, defStyleRes)
            } else if (View::class.java  == FloatingActionButton::class.java) {
                FloatingActionButton(context, null, defStyleAttr)
            } else if (View::class.java == SwitchCompat::class.java) {
                // SwitchCompat again maps to CustomSwitch, which is given defStyleAttr without
                // defStyleRes.
                CustomSwitch(context, null, defStyleAttr)
            } else if (View::class.java  == CustomFrameView::class.java) {
                // CustomFrameView has a branch only in this chain and takes both ids; on the
                // default path it falls through to the registry.
                CustomFrameView(context, null, defStyleAttr, defStyleRes)
            } else {
                // Unlisted classes get both style ids from the registry. The result is cast with
                // as View, which throws if it is not a View.
                ViewFactoryRegistry.instantiateStyled(View::class.java, context, defStyleAttr, defStyleRes) as View
            }
        }
    }

    /**
     * j forwards its arguments unchanged to invoke, so both entry points build the same view.
     */
    override fun j(context: Context, defStyleAttr: Int, defStyleRes: Int): View {
        return invoke(context, defStyleAttr, defStyleRes)
    }
}
