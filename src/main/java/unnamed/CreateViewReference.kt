/*
 * Builds a BrickSlotView from a context and two style values, and exposes this as a ViewFactory
 * whose untyped createView casts its arguments and calls the typed method. The typed method tests
 * the class BrickSlotView against a fixed list of widget classes, first in a styled block and then
 * in an unstyled block. The first equal class returns a new view at once. When no class matches,
 * ViewFactoryRegistry.ViewFactoryInstance builds the view instead. The object declares no fields
 * of its own.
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
import com.yandex.bricks.BrickSlotView

/**
 * A singleton that hands FunctionReference2 the owner ViewFactory2, the name createView and the
 * JVM signature for (Context, int, int) returning View.
 */
object CreateViewReference: FunctionReference2(3, ViewFactory2::class.java, "createView", "createView(Landroid/content/Context;II)Landroid/view/View;", 1), ViewFactory {

    /**
     * The styled block is entered when either style value is nonzero, so defStyleAttr 0 with
     * defStyleRes 5 still goes there. Within each block the order of the tests decides which
     * constructor runs.
     */
    fun createView(context: Context, defStyleAttr: Int, defStyleRes: Int): View {
        // A style is given: construct the view with it.
        if (defStyleAttr != 0 || defStyleRes != 0) {
            // Framework widgets use the four-argument constructor with a null attribute set, so
            // both style values reach the view.
            if (BrickSlotView::class.java == TextView::class.java) return TextView(context, null, defStyleAttr, defStyleRes)
            // This class and the other three-argument constructors below receive only
            // defStyleAttr. With defStyleAttr 0 and defStyleRes 5, such a view is built with 0 and
            // the resource is not passed on.
            if (BrickSlotView::class.java == AppCompatTextView::class.java) return AppCompatTextView(context, null, defStyleAttr)
            if (BrickSlotView::class.java == Button::class.java) return Button(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == ImageView::class.java) return ImageView(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == AppCompatImageView::class.java) return AppCompatImageView(context, null, defStyleAttr)
            if (BrickSlotView::class.java == EditText::class.java) return EditText(context, null, defStyleAttr, defStyleRes)
            // AppCompatEditTextCompat is also built with three arguments, as are
            // AppCompatRadioButtonCompat, AppCompatRatingBarCompat and AppCompatSeekBarCompat
            // further down.
            if (BrickSlotView::class.java == AppCompatEditTextCompat::class.java) return AppCompatEditTextCompat(context, null, defStyleAttr)
            if (BrickSlotView::class.java == Spinner::class.java) return Spinner(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == ImageButton::class.java) return ImageButton(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == AppCompatImageButton::class.java) return AppCompatImageButton(context, null, defStyleAttr)
            if (BrickSlotView::class.java == CheckBox::class.java) return CheckBox(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == AppCompatCheckBox::class.java) return AppCompatCheckBox(context, null, defStyleAttr)
            if (BrickSlotView::class.java == RadioButton::class.java) return RadioButton(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == AppCompatRadioButtonCompat::class.java) return AppCompatRadioButtonCompat(context, null, defStyleAttr)
            if (BrickSlotView::class.java == CheckedTextView::class.java) return CheckedTextView(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == AutoCompleteTextView::class.java) return AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == MultiAutoCompleteTextView::class.java) return MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == RatingBar::class.java) return RatingBar(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == AppCompatRatingBarCompat::class.java) return AppCompatRatingBarCompat(context, null, defStyleAttr)
            if (BrickSlotView::class.java == SeekBar::class.java) return SeekBar(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == AppCompatSeekBarCompat::class.java) return AppCompatSeekBarCompat(context, null, defStyleAttr)
            if (BrickSlotView::class.java == ProgressBar::class.java) return ProgressBar(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == Space::class.java) return Space(context, null, defStyleAttr, defStyleRes)
            // BrickSlotView equals itself, so a styled request returns here with a BrickSlotView
            // built from both style values.
            if (BrickSlotView::class.java == BrickSlotView::class.java) return BrickSlotView(context, null, defStyleAttr, defStyleRes)
            // RecyclerView, Toolbar and FloatingActionButton take only defStyleAttr as well.
            if (BrickSlotView::class.java == RecyclerView::class.java) return RecyclerView(context, null, defStyleAttr)
            if (BrickSlotView::class.java == Toolbar::class.java) return Toolbar(context, null, defStyleAttr)
            if (BrickSlotView::class.java == View::class.java) return View(context, null, defStyleAttr, defStyleRes)
            if (BrickSlotView::class.java == FloatingActionButton::class.java) return FloatingActionButton(context, null, defStyleAttr)
            // A SwitchCompat request is served by SwitchCompatCompat with defStyleAttr only.
            if (BrickSlotView::class.java == SwitchCompat::class.java) return SwitchCompatCompat(context, null, defStyleAttr)
            // When no class matches, createWithStyle receives the class and both style values.
            // RadioGroup is absent from the styled list, so a styled RadioGroup request would end
            // here.
            return ViewFactoryRegistry.ViewFactoryInstance.createWithStyle(BrickSlotView::class.java, context, defStyleAttr, defStyleRes)
        }
        // No style: AppCompat variants are used where there are any.
        if (BrickSlotView::class.java == TextView::class.java) return AppCompatTextView(context)
        // In the unstyled block, a plain TextView request is answered with AppCompatTextView, and
        // the AppCompat class maps to itself.
        if (BrickSlotView::class.java == AppCompatTextView::class.java) return AppCompatTextView(context)
        // Button stays a plain Button and is not swapped.
        if (BrickSlotView::class.java == Button::class.java) return Button(context)
        // ImageView requests are answered with AppCompatImageView.
        if (BrickSlotView::class.java == ImageView::class.java) return AppCompatImageView(context)
        if (BrickSlotView::class.java == AppCompatImageView::class.java) return AppCompatImageView(context)
        // EditText requests are answered with AppCompatEditTextCompat.
        if (BrickSlotView::class.java == EditText::class.java) return AppCompatEditTextCompat(context)
        if (BrickSlotView::class.java == AppCompatEditTextCompat::class.java) return AppCompatEditTextCompat(context)
        if (BrickSlotView::class.java == Spinner::class.java) return Spinner(context)
        // ImageButton requests are answered with AppCompatImageButton.
        if (BrickSlotView::class.java == ImageButton::class.java) return AppCompatImageButton(context)
        if (BrickSlotView::class.java == AppCompatImageButton::class.java) return AppCompatImageButton(context)
        // CheckBox requests are answered with AppCompatCheckBox.
        if (BrickSlotView::class.java == CheckBox::class.java) return AppCompatCheckBox(context)
        if (BrickSlotView::class.java == AppCompatCheckBox::class.java) return AppCompatCheckBox(context)
        // RadioButton requests are answered with AppCompatRadioButtonCompat.
        if (BrickSlotView::class.java == RadioButton::class.java) return AppCompatRadioButtonCompat(context)
        if (BrickSlotView::class.java == AppCompatRadioButtonCompat::class.java) return AppCompatRadioButtonCompat(context)
        // RadioGroup is tested only in this block, and it is built from the context alone.
        if (BrickSlotView::class.java == RadioGroup::class.java) return RadioGroup(context)
        if (BrickSlotView::class.java == CheckedTextView::class.java) return CheckedTextView(context)
        if (BrickSlotView::class.java == AutoCompleteTextView::class.java) return AutoCompleteTextView(context)
        if (BrickSlotView::class.java == MultiAutoCompleteTextView::class.java) return MultiAutoCompleteTextView(context)
        // RatingBar and SeekBar requests are answered with their AppCompat...Compat classes, here
        // and two lines below.
        if (BrickSlotView::class.java == RatingBar::class.java) return AppCompatRatingBarCompat(context)
        if (BrickSlotView::class.java == AppCompatRatingBarCompat::class.java) return AppCompatRatingBarCompat(context)
        if (BrickSlotView::class.java == SeekBar::class.java) return AppCompatSeekBarCompat(context)
        if (BrickSlotView::class.java == AppCompatSeekBarCompat::class.java) return AppCompatSeekBarCompat(context)
        if (BrickSlotView::class.java == ProgressBar::class.java) return ProgressBar(context)
        if (BrickSlotView::class.java == Space::class.java) return Space(context)
        // An unstyled request matches here and returns BrickSlotView(context).
        if (BrickSlotView::class.java == BrickSlotView::class.java) return BrickSlotView(context)
        if (BrickSlotView::class.java == RecyclerView::class.java) return RecyclerView(context)
        if (BrickSlotView::class.java == Toolbar::class.java) return Toolbar(context)
        if (BrickSlotView::class.java == View::class.java) return View(context)
        if (BrickSlotView::class.java == FloatingActionButton::class.java) return FloatingActionButton(context)
        // SwitchCompat requests are answered with SwitchCompatCompat.
        if (BrickSlotView::class.java == SwitchCompat::class.java) return SwitchCompatCompat(context)
        // When no class matches, the registry's create builds the view from the class and the
        // context only.
        return ViewFactoryRegistry.ViewFactoryInstance.create(BrickSlotView::class.java, context)
    }

    /**
     * This is the untyped entry point required by ViewFactory. A context that is not a Context, or
     * a style value that is null or not a Number, makes the cast throw.
     */
    override fun createView(context: Any?, defStyleAttr: Any?, defStyleRes: Any?): Any? {
        // toInt narrows any Number, so 7L becomes 7 and 2.9 becomes 2. If both style values are
        // zero, the call goes to the unstyled block.
        return createView(context as Context, (defStyleAttr as Number).toInt(), (defStyleRes as Number).toInt())
    }

}
