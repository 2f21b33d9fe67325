/*
 * Builds a clickable row view with an avatar at the start, a one-line title and a time label along
 * the top, and a subtitle of up to two lines below the title. The constructor creates each child
 * through one of the four nested factory objects, passing a context themed with that child's style
 * and 0 for both style arguments, so each child is built by the plain branch of its factory. Each
 * child gets a fresh id, is handed to addChildView and is kept in a public field. The root layout
 * then gets a selectable background, click and focus flags and a minimum height of 84 dp.
 * applyConstraints positions the four children against the parent and each other, reading the same
 * fields the constructor filled.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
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
import com.yandex.messaging.internal.avatar.AvatarImageView
import com.yandex.messaging.views.AppCompatEmojiTextView

/**
 * Inherits newViewId, addChildView, getCtx, createRootLayout and ctx from BaseLayoutUi. The four
 * child views are public vals assigned once in init, so outside code can reach each child to fill
 * in its content but cannot replace it with another view.
 */
class ChatItemView(ctx: Context) : BaseLayoutUi(ctx) {
    /**
     * Avatar child at the start edge. Init casts the factory's View result to AvatarImageView, so
     * a factory returning any other type would make construction throw ClassCastException.
     */
    val avatarView: AvatarImageView
    /**
     * Title child, limited in init to one line with an end ellipsis. applyConstraints keeps it on
     * the top row between the avatar and timeView.
     */
    val titleView: AppCompatEmojiTextView
    /**
     * Time child, held through its TextView type. Init calls TextViewFactory with both style
     * arguments 0, so the object actually created is an AppCompatTextView.
     */
    val timeView: TextView
    /**
     * Subtitle child, limited to two lines with an end ellipsis. It sits below the title, and its
     * bottom is tied to the avatar's bottom.
     */
    val subtitleView: AppCompatEmojiTextView

    /**
     * Every child follows the same steps: take a fresh id, build the view from a themed context,
     * apply the id, add it, then store it in its field. Kotlin requires each val to be assigned
     * before init ends, and applyConstraints reads all four, so the root layout is set up only
     * after the last child is stored.
     */
    init {
        // A result of -1 from newViewId means no id is written, and the view keeps the id it was
        // created with. The same check guards each child below.
        val i = newViewId()
        // Both style arguments are 0, so the factory takes its plain branch and builds the view
        // from the themed context alone. The avatar's look therefore comes from the style passed
        // to withTheme, not from a default style attribute or resource.
        val avatarView2 = ChatItemView.AvatarViewFactory.invoke(getCtx().withTheme(R.style.ChatSubscriptionV2_Avatar), 0, 0) as View
        if (i != -1) {
            avatarView2.id = i
        }
        // The views are passed to addChildView in the order avatar, title, time, subtitle, and
        // each field is assigned only after its view has been added.
        addChildView(avatarView2)
        this.avatarView = avatarView2 as AvatarImageView
        val i2 = newViewId()
        // The title gets its style through the themed context. TitleViewFactory casts its result
        // to AppCompatEmojiTextView in both branches, so whatever path it takes, a view of that
        // type comes back or the call throws.
        val titleView2 = ChatItemView.TitleViewFactory.invoke(getCtx().withTheme(R.style.ChatSubscriptionV2_Title), 0, 0) as View
        if (i2 != -1) {
            titleView2.id = i2
        }
        addChildView(titleView2)
        // The same instance is cast to its concrete type so that line and ellipsis settings can be
        // applied before it is stored.
        val titleView3 = titleView2 as AppCompatEmojiTextView
        // With one line and an end ellipsis, a title wider than its constrained width is cut and
        // ends in an ellipsis instead of wrapping. The width comes from the title's start and end
        // constraints, not from its text.
        titleView3.ellipsize = TextUtils.TruncateAt.END
        titleView3.maxLines = 1
        this.titleView = titleView3
        val i3 = newViewId()
        // timeView comes from TextViewFactory, which with 0, 0 yields an AppCompatTextView. Unlike
        // the title and subtitle, it gets no line or ellipsis limit here.
        val timeView2 = ChatItemView.TextViewFactory.invoke(getCtx().withTheme(R.style.ChatSubscriptionV2_Time), 0, 0) as View
        if (i3 != -1) {
            timeView2.id = i3
        }
        addChildView(timeView2)
        this.timeView = timeView2 as TextView
        val i4 = newViewId()
        // SubtitleViewFactory builds views exactly as TitleViewFactory does. Only the style given
        // to withTheme and the limits set below tell the subtitle apart from the title.
        val subtitleView2 = ChatItemView.SubtitleViewFactory.invoke(getCtx().withTheme(R.style.ChatSubscriptionV2_Subtitle), 0, 0) as View
        if (i4 != -1) {
            subtitleView2.id = i4
        }
        addChildView(subtitleView2)
        val subtitleView3 = subtitleView2 as AppCompatEmojiTextView
        // The subtitle gets two lines instead of the title's one. A long subtitle wraps once, and
        // its second line ends in an ellipsis when the text still does not fit.
        subtitleView3.ellipsize = TextUtils.TruncateAt.END
        subtitleView3.maxLines = 2
        this.subtitleView = subtitleView3
        // The root layout is created only after all four children exist and are stored. The calls
        // that follow style that root rather than any child.
        val createRootLayout = createRootLayout()
        // setSelectableBackground receives the drawable msg_b_menu_item_background. Because it is
        // applied to the root, it covers the whole row rather than a single child.
        createRootLayout.setSelectableBackground(R.drawable.msg_b_menu_item_background)
        // The clickable and focusable flags are set on the root only, so the row as a whole takes
        // clicks and focus. No child is given these flags here.
        createRootLayout.setClickable(true)
        createRootLayout.setFocusable(true)
        // The minimum height keeps the row at least 84 dp tall even when the children need less
        // room. The same dp(84) value is computed again just below as the fallback height.
        createRootLayout.setMinimumHeight(DimenUtils.dp(84))
        val dp = DimenUtils.dp(84)
        // Existing layout params are kept as they are. New ones are created only when the root has
        // none.
        val layoutParams = createRootLayout.getLayoutParams()
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the fallback is full width and exactly 84
        // dp tall; on a 360 dp wide parent that gives a 360 by 84 dp row. When params already
        // exist, their size is left untouched even if their height differs from 84 dp.
        createRootLayout.setLayoutParams(layoutParams ?: ViewGroup.LayoutParams(-1, dp))
    }

    // Builds the view; the style attributes are passed on only when one of them is set.
    object AvatarViewFactory : FunctionReference2(3, ViewFactory2::class.java, "createView", "createView(Landroid/content/Context;II)Landroid/view/View;", 1), ViewFactory {
        /**
         * Returns a new view whose concrete class is chosen by comparing the fixed class
         * AvatarImageView against a list of known widget classes. The result is cast to
         * AvatarImageView in both branches, so any other type throws ClassCastException here.
         */
        fun createView(context: Context, i: Int, i2: Int): View {
            // Both style arguments must be 0 to take the plain branch; if either is non-zero, both
            // go to the styled branch. The ChatItemView constructor always passes 0, 0, so its
            // call takes this first branch.
            return if (i == 0 && i2 == 0) {
                (if (AvatarImageView::class.java == TextView::class.java || AvatarImageView::class.java == AppCompatTextView::class.java) {
                    // Each test uses == on Class objects, which is exact identity, so a subclass
                    // never matches its parent's entry and the first test naming the class itself
                    // wins. In this branch several platform types map to AppCompat or Custom
                    // replacements, for example TextView to AppCompatTextView.
                    AppCompatTextView(context)
                } else if (AvatarImageView::class.java == Button::class.java) {
                    Button(context)
                } else if (AvatarImageView::class.java == ImageView::class.java || AvatarImageView::class.java == AppCompatImageView::class.java) {
                    AppCompatImageView(context)
                } else if (AvatarImageView::class.java == EditText::class.java || AvatarImageView::class.java == CustomEditText::class.java) {
                    // In this branch both EditText and CustomEditText produce a CustomEditText,
                    // while the styled branch keeps EditText as the platform class. The same split
                    // holds for ImageView, ImageButton, CheckBox, RadioButton, RatingBar and
                    // SeekBar.
                    CustomEditText(context)
                } else if (AvatarImageView::class.java == Spinner::class.java) {
                    Spinner(context)
                } else if (AvatarImageView::class.java == ImageButton::class.java || AvatarImageView::class.java == AppCompatImageButton::class.java) {
                    AppCompatImageButton(context)
                } else if (AvatarImageView::class.java == CheckBox::class.java || AvatarImageView::class.java == AppCompatCheckBox::class.java) {
                    AppCompatCheckBox(context)
                } else if (AvatarImageView::class.java == RadioButton::class.java || AvatarImageView::class.java == CustomRadioButton::class.java) {
                    CustomRadioButton(context)
                } else if (AvatarImageView::class.java == RadioGroup::class.java) {
                    // RadioGroup appears only in this branch. In the styled branch, a RadioGroup
                    // request finds no entry and falls through to the registry.
                    RadioGroup(context)
                } else if (AvatarImageView::class.java == CheckedTextView::class.java) {
                    CheckedTextView(context)
                } else if (AvatarImageView::class.java == AutoCompleteTextView::class.java) {
                    AutoCompleteTextView(context)
                } else if (AvatarImageView::class.java == MultiAutoCompleteTextView::class.java) {
                    MultiAutoCompleteTextView(context)
                } else if (AvatarImageView::class.java == RatingBar::class.java || AvatarImageView::class.java == CustomRatingBar::class.java) {
                    CustomRatingBar(context)
                } else if (AvatarImageView::class.java == SeekBar::class.java || AvatarImageView::class.java == CustomSeekBar::class.java) {
                    CustomSeekBar(context)
                } else if (AvatarImageView::class.java == ProgressBar::class.java) {
                    ProgressBar(context)
                } else if (AvatarImageView::class.java == Space::class.java) {
                    Space(context)
                } else if (AvatarImageView::class.java == BrickSlotView::class.java) {
                    BrickSlotView(context)
                } else if (AvatarImageView::class.java == RecyclerView::class.java) {
                    RecyclerView(context)
                } else if (AvatarImageView::class.java == View::class.java) {
                    View(context)
                } else if (AvatarImageView::class.java == Toolbar::class.java) {
                    Toolbar(context)
                } else if (AvatarImageView::class.java == FloatingActionButton::class.java) {
                    FloatingActionButton(context)
                } else if (AvatarImageView::class.java == SwitchCompat::class.java) {
                    // A SwitchCompat request yields CustomSwitch in both branches, with only the
                    // context here and the context plus i in the styled branch.
                    CustomSwitch(context)
                } else {
                    // When no listed class equals AvatarImageView, creation is handed to
                    // ViewFactoryRegistry.ViewFactoryInstance with only the class and context.
                    // Unless AvatarImageView is one of the listed classes, this is the path the
                    // constructor's avatar takes.
                    ViewFactoryRegistry.ViewFactoryInstance.createView(AvatarImageView::class.java, context)
                }) as AvatarImageView
            } else {
                (if (AvatarImageView::class.java == TextView::class.java) {
                    // Styled branch: platform widgets get the four-argument constructor with a
                    // null AttributeSet, i as the default style attribute and i2 as the default
                    // style resource. The AppCompat and Custom classes, RecyclerView, Toolbar and
                    // FloatingActionButton get the three-argument form, so i2 is dropped for them.
                    TextView(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == AppCompatTextView::class.java) {
                    AppCompatTextView(context, null as AttributeSet?, i)
                } else if (AvatarImageView::class.java == Button::class.java) {
                    Button(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == ImageView::class.java) {
                    ImageView(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == AppCompatImageView::class.java) {
                    AppCompatImageView(context, null as AttributeSet?, i)
                } else if (AvatarImageView::class.java == EditText::class.java) {
                    EditText(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == CustomEditText::class.java) {
                    CustomEditText(context, null as AttributeSet?, i)
                } else if (AvatarImageView::class.java == Spinner::class.java) {
                    Spinner(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == ImageButton::class.java) {
                    ImageButton(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == AppCompatImageButton::class.java) {
                    AppCompatImageButton(context, null as AttributeSet?, i)
                } else if (AvatarImageView::class.java == CheckBox::class.java) {
                    CheckBox(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == AppCompatCheckBox::class.java) {
                    AppCompatCheckBox(context, null as AttributeSet?, i)
                } else if (AvatarImageView::class.java == RadioButton::class.java) {
                    RadioButton(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == CustomRadioButton::class.java) {
                    CustomRadioButton(context, null as AttributeSet?, i)
                } else if (AvatarImageView::class.java == CheckedTextView::class.java) {
                    CheckedTextView(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == AutoCompleteTextView::class.java) {
                    AutoCompleteTextView(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == MultiAutoCompleteTextView::class.java) {
                    MultiAutoCompleteTextView(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == RatingBar::class.java) {
                    RatingBar(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == CustomRatingBar::class.java) {
                    CustomRatingBar(context, null as AttributeSet?, i)
                } else if (AvatarImageView::class.java == SeekBar::class.java) {
                    SeekBar(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == CustomSeekBar::class.java) {
                    CustomSeekBar(context, null as AttributeSet?, i)
                } else if (AvatarImageView::class.java == ProgressBar::class.java) {
                    ProgressBar(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == Space::class.java) {
                    Space(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == BrickSlotView::class.java) {
                    BrickSlotView(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == RecyclerView::class.java) {
                    RecyclerView(context, null as AttributeSet?, i)
                } else if (AvatarImageView::class.java == Toolbar::class.java) {
                    // Toolbar is tested before View here, the reverse of the plain branch. Because
                    // every test is exact, the order of these two entries does not change the
                    // result.
                    Toolbar(context, null as AttributeSet?, i)
                } else if (AvatarImageView::class.java == View::class.java) {
                    View(context, null as AttributeSet?, i, i2)
                } else if (AvatarImageView::class.java == FloatingActionButton::class.java) {
                    FloatingActionButton(context, null as AttributeSet?, i)
                } else if (AvatarImageView::class.java == SwitchCompat::class.java) {
                    CustomSwitch(context, null as AttributeSet?, i)
                } else {
                    // With a style set, the registry receives i and i2 as well as the class and
                    // context.
                    ViewFactoryRegistry.ViewFactoryInstance.createView(AvatarImageView::class.java, context, i, i2)
                }) as AvatarImageView
            }
        }

        /**
         * Adapts the untyped three-argument call used by the constructor to createView. o must be
         * a Context and o1 and o2 must be Numbers; otherwise, or when any of them is null, the
         * casts throw. toInt narrows any Number, so a Long or Double is cut to an Int before the
         * zero test.
         */
        override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
            return createView(o as Context, (o1 as Number).toInt(), (o2 as Number).toInt())
        }
    }

    /**
     * Applies the same construction logic as AvatarViewFactory, but for AppCompatEmojiTextView.
     * The FunctionReference2 arguments name createView with the JVM descriptor for a method taking
     * a Context and two ints and returning a View.
     */
    object TitleViewFactory : FunctionReference2(3, ViewFactory2::class.java, "createView", "createView(Landroid/content/Context;II)Landroid/view/View;", 1), ViewFactory {
        /**
         * Compares AppCompatEmojiTextView with each listed class. Unless it is one of them, both
         * branches end in the registry call, and the result is cast back to
         * AppCompatEmojiTextView.
         */
        fun createView(context: Context, i: Int, i2: Int): View {
            // The constructor uses this factory for the title with 0, 0, so the title is built
            // from the themed context without a default style attribute.
            return if (i == 0 && i2 == 0) {
                (if (AppCompatEmojiTextView::class.java == TextView::class.java || AppCompatEmojiTextView::class.java == AppCompatTextView::class.java) {
                    AppCompatTextView(context)
                } else if (AppCompatEmojiTextView::class.java == Button::class.java) {
                    Button(context)
                } else if (AppCompatEmojiTextView::class.java == ImageView::class.java || AppCompatEmojiTextView::class.java == AppCompatImageView::class.java) {
                    AppCompatImageView(context)
                } else if (AppCompatEmojiTextView::class.java == EditText::class.java || AppCompatEmojiTextView::class.java == CustomEditText::class.java) {
                    CustomEditText(context)
                } else if (AppCompatEmojiTextView::class.java == Spinner::class.java) {
                    Spinner(context)
                } else if (AppCompatEmojiTextView::class.java == ImageButton::class.java || AppCompatEmojiTextView::class.java == AppCompatImageButton::class.java) {
                    AppCompatImageButton(context)
                } else if (AppCompatEmojiTextView::class.java == CheckBox::class.java || AppCompatEmojiTextView::class.java == AppCompatCheckBox::class.java) {
                    AppCompatCheckBox(context)
                } else if (AppCompatEmojiTextView::class.java == RadioButton::class.java || AppCompatEmojiTextView::class.java == CustomRadioButton::class.java) {
                    CustomRadioButton(context)
                } else if (AppCompatEmojiTextView::class.java == RadioGroup::class.java) {
                    RadioGroup(context)
                } else if (AppCompatEmojiTextView::class.java == CheckedTextView::class.java) {
                    CheckedTextView(context)
                } else if (AppCompatEmojiTextView::class.java == AutoCompleteTextView::class.java) {
                    AutoCompleteTextView(context)
                } else if (AppCompatEmojiTextView::class.java == MultiAutoCompleteTextView::class.java) {
                    MultiAutoCompleteTextView(context)
                } else if (AppCompatEmojiTextView::class.java == RatingBar::class.java || AppCompatEmojiTextView::class.java == CustomRatingBar::class.java) {
                    CustomRatingBar(context)
                } else if (AppCompatEmojiTextView::class.java == SeekBar::class.java || AppCompatEmojiTextView::class.java == CustomSeekBar::class.java) {
                    CustomSeekBar(context)
                } else if (AppCompatEmojiTextView::class.java == ProgressBar::class.java) {
                    ProgressBar(context)
                } else if (AppCompatEmojiTextView::class.java == Space::class.java) {
                    Space(context)
                } else if (AppCompatEmojiTextView::class.java == BrickSlotView::class.java) {
                    BrickSlotView(context)
                } else if (AppCompatEmojiTextView::class.java == RecyclerView::class.java) {
                    RecyclerView(context)
                } else if (AppCompatEmojiTextView::class.java == View::class.java) {
                    View(context)
                } else if (AppCompatEmojiTextView::class.java == Toolbar::class.java) {
                    Toolbar(context)
                } else if (AppCompatEmojiTextView::class.java == FloatingActionButton::class.java) {
                    FloatingActionButton(context)
                } else if (AppCompatEmojiTextView::class.java == SwitchCompat::class.java) {
                    CustomSwitch(context)
                } else {
                    // In the plain branch the registry receives only AppCompatEmojiTextView and
                    // the context. Its return is cast before leaving createView, so a registry
                    // that yields another type throws here.
                    ViewFactoryRegistry.ViewFactoryInstance.createView(AppCompatEmojiTextView::class.java, context)
                }) as AppCompatEmojiTextView
            } else {
                (if (AppCompatEmojiTextView::class.java == TextView::class.java) {
                    TextView(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == AppCompatTextView::class.java) {
                    AppCompatTextView(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == Button::class.java) {
                    Button(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == ImageView::class.java) {
                    ImageView(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == AppCompatImageView::class.java) {
                    AppCompatImageView(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == EditText::class.java) {
                    EditText(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == CustomEditText::class.java) {
                    CustomEditText(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == Spinner::class.java) {
                    Spinner(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == ImageButton::class.java) {
                    ImageButton(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == AppCompatImageButton::class.java) {
                    AppCompatImageButton(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == CheckBox::class.java) {
                    CheckBox(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == AppCompatCheckBox::class.java) {
                    AppCompatCheckBox(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == RadioButton::class.java) {
                    RadioButton(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == CustomRadioButton::class.java) {
                    CustomRadioButton(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == CheckedTextView::class.java) {
                    CheckedTextView(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == AutoCompleteTextView::class.java) {
                    AutoCompleteTextView(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == MultiAutoCompleteTextView::class.java) {
                    MultiAutoCompleteTextView(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == RatingBar::class.java) {
                    RatingBar(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == CustomRatingBar::class.java) {
                    CustomRatingBar(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == SeekBar::class.java) {
                    SeekBar(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == CustomSeekBar::class.java) {
                    CustomSeekBar(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == ProgressBar::class.java) {
                    ProgressBar(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == Space::class.java) {
                    Space(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == BrickSlotView::class.java) {
                    BrickSlotView(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == RecyclerView::class.java) {
                    RecyclerView(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == Toolbar::class.java) {
                    Toolbar(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == View::class.java) {
                    View(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == FloatingActionButton::class.java) {
                    FloatingActionButton(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == SwitchCompat::class.java) {
                    CustomSwitch(context, null as AttributeSet?, i)
                } else {
                    ViewFactoryRegistry.ViewFactoryInstance.createView(AppCompatEmojiTextView::class.java, context, i, i2)
                }) as AppCompatEmojiTextView
            }
        }

        /**
         * Follows the same argument rules as AvatarViewFactory.invoke. A first argument that is
         * not a Context throws before any view is built.
         */
        override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
            return createView(o as Context, (o1 as Number).toInt(), (o2 as Number).toInt())
        }
    }

    /**
     * TextView version of the same factory. Here the first test compares the class with itself, so
     * the outcome is fixed: the plain branch returns a new AppCompatTextView and the styled branch
     * a plain TextView.
     */
    object TextViewFactory : FunctionReference2(3, ViewFactory2::class.java, "createView", "createView(Landroid/content/Context;II)Landroid/view/View;", 1), ViewFactory {
        fun createView(context: Context, i: Int, i2: Int): View {
            // For timeView the constructor passes 0, 0, which selects the AppCompatTextView path.
            return if (i == 0 && i2 == 0) {
                (if (TextView::class.java == TextView::class.java || TextView::class.java == AppCompatTextView::class.java) {
                    // AppCompatTextView extends TextView, so the cast to TextView that follows the
                    // chain succeeds.
                    AppCompatTextView(context)
                } else if (TextView::class.java == Button::class.java) {
                    Button(context)
                } else if (TextView::class.java == ImageView::class.java || TextView::class.java == AppCompatImageView::class.java) {
                    AppCompatImageView(context)
                } else if (TextView::class.java == EditText::class.java || TextView::class.java == CustomEditText::class.java) {
                    CustomEditText(context)
                } else if (TextView::class.java == Spinner::class.java) {
                    Spinner(context)
                } else if (TextView::class.java == ImageButton::class.java || TextView::class.java == AppCompatImageButton::class.java) {
                    AppCompatImageButton(context)
                } else if (TextView::class.java == CheckBox::class.java || TextView::class.java == AppCompatCheckBox::class.java) {
                    AppCompatCheckBox(context)
                } else if (TextView::class.java == RadioButton::class.java || TextView::class.java == CustomRadioButton::class.java) {
                    CustomRadioButton(context)
                } else if (TextView::class.java == RadioGroup::class.java) {
                    RadioGroup(context)
                } else if (TextView::class.java == CheckedTextView::class.java) {
                    CheckedTextView(context)
                } else if (TextView::class.java == AutoCompleteTextView::class.java) {
                    AutoCompleteTextView(context)
                } else if (TextView::class.java == MultiAutoCompleteTextView::class.java) {
                    MultiAutoCompleteTextView(context)
                } else if (TextView::class.java == RatingBar::class.java || TextView::class.java == CustomRatingBar::class.java) {
                    CustomRatingBar(context)
                } else if (TextView::class.java == SeekBar::class.java || TextView::class.java == CustomSeekBar::class.java) {
                    CustomSeekBar(context)
                } else if (TextView::class.java == ProgressBar::class.java) {
                    ProgressBar(context)
                } else if (TextView::class.java == Space::class.java) {
                    Space(context)
                } else if (TextView::class.java == BrickSlotView::class.java) {
                    BrickSlotView(context)
                } else if (TextView::class.java == RecyclerView::class.java) {
                    RecyclerView(context)
                } else if (TextView::class.java == View::class.java) {
                    View(context)
                } else if (TextView::class.java == Toolbar::class.java) {
                    Toolbar(context)
                } else if (TextView::class.java == FloatingActionButton::class.java) {
                    FloatingActionButton(context)
                } else if (TextView::class.java == SwitchCompat::class.java) {
                    CustomSwitch(context)
                } else {
                    ViewFactoryRegistry.ViewFactoryInstance.createView(TextView::class.java, context)
                }) as TextView
            } else {
                (if (TextView::class.java == TextView::class.java) {
                    // With a style set, a plain TextView is built with both style arguments. For
                    // example, createView(ctx, 0, 5) fails the zero test because i2 is 5 and
                    // returns TextView(ctx, null, 0, 5).
                    TextView(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == AppCompatTextView::class.java) {
                    AppCompatTextView(context, null as AttributeSet?, i)
                } else if (TextView::class.java == Button::class.java) {
                    Button(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == ImageView::class.java) {
                    ImageView(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == AppCompatImageView::class.java) {
                    AppCompatImageView(context, null as AttributeSet?, i)
                } else if (TextView::class.java == EditText::class.java) {
                    EditText(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == CustomEditText::class.java) {
                    CustomEditText(context, null as AttributeSet?, i)
                } else if (TextView::class.java == Spinner::class.java) {
                    Spinner(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == ImageButton::class.java) {
                    ImageButton(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == AppCompatImageButton::class.java) {
                    AppCompatImageButton(context, null as AttributeSet?, i)
                } else if (TextView::class.java == CheckBox::class.java) {
                    CheckBox(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == AppCompatCheckBox::class.java) {
                    AppCompatCheckBox(context, null as AttributeSet?, i)
                } else if (TextView::class.java == RadioButton::class.java) {
                    RadioButton(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == CustomRadioButton::class.java) {
                    CustomRadioButton(context, null as AttributeSet?, i)
                } else if (TextView::class.java == CheckedTextView::class.java) {
                    CheckedTextView(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == AutoCompleteTextView::class.java) {
                    AutoCompleteTextView(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == MultiAutoCompleteTextView::class.java) {
                    MultiAutoCompleteTextView(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == RatingBar::class.java) {
                    RatingBar(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == CustomRatingBar::class.java) {
                    CustomRatingBar(context, null as AttributeSet?, i)
                } else if (TextView::class.java == SeekBar::class.java) {
                    SeekBar(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == CustomSeekBar::class.java) {
                    CustomSeekBar(context, null as AttributeSet?, i)
                } else if (TextView::class.java == ProgressBar::class.java) {
                    ProgressBar(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == Space::class.java) {
                    Space(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == BrickSlotView::class.java) {
                    BrickSlotView(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == RecyclerView::class.java) {
                    RecyclerView(context, null as AttributeSet?, i)
                } else if (TextView::class.java == Toolbar::class.java) {
                    Toolbar(context, null as AttributeSet?, i)
                } else if (TextView::class.java == View::class.java) {
                    View(context, null as AttributeSet?, i, i2)
                } else if (TextView::class.java == FloatingActionButton::class.java) {
                    FloatingActionButton(context, null as AttributeSet?, i)
                } else if (TextView::class.java == SwitchCompat::class.java) {
                    CustomSwitch(context, null as AttributeSet?, i)
                } else {
                    ViewFactoryRegistry.ViewFactoryInstance.createView(TextView::class.java, context, i, i2)
                }) as TextView
            }
        }

        /**
         * Applies the same casts as the other invoke methods, then forwards to this factory's
         * createView.
         */
        override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
            return createView(o as Context, (o1 as Number).toInt(), (o2 as Number).toInt())
        }
    }

    /**
     * Has the same body as TitleViewFactory but is a separate object. A change to one does not
     * reach the other, so edits to how the text children are built must be made in both.
     */
    object SubtitleViewFactory : FunctionReference2(3, ViewFactory2::class.java, "createView", "createView(Landroid/content/Context;II)Landroid/view/View;", 1), ViewFactory {
        fun createView(context: Context, i: Int, i2: Int): View {
            // The constructor calls this for subtitleView with 0, 0, so it takes the plain branch
            // and ends in the registry unless AppCompatEmojiTextView is one of the listed classes.
            return if (i == 0 && i2 == 0) {
                (if (AppCompatEmojiTextView::class.java == TextView::class.java || AppCompatEmojiTextView::class.java == AppCompatTextView::class.java) {
                    AppCompatTextView(context)
                } else if (AppCompatEmojiTextView::class.java == Button::class.java) {
                    Button(context)
                } else if (AppCompatEmojiTextView::class.java == ImageView::class.java || AppCompatEmojiTextView::class.java == AppCompatImageView::class.java) {
                    AppCompatImageView(context)
                } else if (AppCompatEmojiTextView::class.java == EditText::class.java || AppCompatEmojiTextView::class.java == CustomEditText::class.java) {
                    CustomEditText(context)
                } else if (AppCompatEmojiTextView::class.java == Spinner::class.java) {
                    Spinner(context)
                } else if (AppCompatEmojiTextView::class.java == ImageButton::class.java || AppCompatEmojiTextView::class.java == AppCompatImageButton::class.java) {
                    AppCompatImageButton(context)
                } else if (AppCompatEmojiTextView::class.java == CheckBox::class.java || AppCompatEmojiTextView::class.java == AppCompatCheckBox::class.java) {
                    AppCompatCheckBox(context)
                } else if (AppCompatEmojiTextView::class.java == RadioButton::class.java || AppCompatEmojiTextView::class.java == CustomRadioButton::class.java) {
                    CustomRadioButton(context)
                } else if (AppCompatEmojiTextView::class.java == RadioGroup::class.java) {
                    RadioGroup(context)
                } else if (AppCompatEmojiTextView::class.java == CheckedTextView::class.java) {
                    CheckedTextView(context)
                } else if (AppCompatEmojiTextView::class.java == AutoCompleteTextView::class.java) {
                    AutoCompleteTextView(context)
                } else if (AppCompatEmojiTextView::class.java == MultiAutoCompleteTextView::class.java) {
                    MultiAutoCompleteTextView(context)
                } else if (AppCompatEmojiTextView::class.java == RatingBar::class.java || AppCompatEmojiTextView::class.java == CustomRatingBar::class.java) {
                    CustomRatingBar(context)
                } else if (AppCompatEmojiTextView::class.java == SeekBar::class.java || AppCompatEmojiTextView::class.java == CustomSeekBar::class.java) {
                    CustomSeekBar(context)
                } else if (AppCompatEmojiTextView::class.java == ProgressBar::class.java) {
                    ProgressBar(context)
                } else if (AppCompatEmojiTextView::class.java == Space::class.java) {
                    Space(context)
                } else if (AppCompatEmojiTextView::class.java == BrickSlotView::class.java) {
                    BrickSlotView(context)
                } else if (AppCompatEmojiTextView::class.java == RecyclerView::class.java) {
                    RecyclerView(context)
                } else if (AppCompatEmojiTextView::class.java == View::class.java) {
                    View(context)
                } else if (AppCompatEmojiTextView::class.java == Toolbar::class.java) {
                    Toolbar(context)
                } else if (AppCompatEmojiTextView::class.java == FloatingActionButton::class.java) {
                    FloatingActionButton(context)
                } else if (AppCompatEmojiTextView::class.java == SwitchCompat::class.java) {
                    CustomSwitch(context)
                } else {
                    ViewFactoryRegistry.ViewFactoryInstance.createView(AppCompatEmojiTextView::class.java, context)
                }) as AppCompatEmojiTextView
            } else {
                (if (AppCompatEmojiTextView::class.java == TextView::class.java) {
                    TextView(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == AppCompatTextView::class.java) {
                    AppCompatTextView(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == Button::class.java) {
                    Button(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == ImageView::class.java) {
                    ImageView(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == AppCompatImageView::class.java) {
                    AppCompatImageView(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == EditText::class.java) {
                    EditText(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == CustomEditText::class.java) {
                    CustomEditText(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == Spinner::class.java) {
                    Spinner(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == ImageButton::class.java) {
                    ImageButton(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == AppCompatImageButton::class.java) {
                    AppCompatImageButton(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == CheckBox::class.java) {
                    CheckBox(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == AppCompatCheckBox::class.java) {
                    AppCompatCheckBox(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == RadioButton::class.java) {
                    RadioButton(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == CustomRadioButton::class.java) {
                    CustomRadioButton(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == CheckedTextView::class.java) {
                    CheckedTextView(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == AutoCompleteTextView::class.java) {
                    AutoCompleteTextView(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == MultiAutoCompleteTextView::class.java) {
                    MultiAutoCompleteTextView(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == RatingBar::class.java) {
                    RatingBar(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == CustomRatingBar::class.java) {
                    CustomRatingBar(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == SeekBar::class.java) {
                    SeekBar(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == CustomSeekBar::class.java) {
                    CustomSeekBar(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == ProgressBar::class.java) {
                    ProgressBar(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == Space::class.java) {
                    Space(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == BrickSlotView::class.java) {
                    BrickSlotView(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == RecyclerView::class.java) {
                    RecyclerView(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == Toolbar::class.java) {
                    Toolbar(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == View::class.java) {
                    View(context, null as AttributeSet?, i, i2)
                } else if (AppCompatEmojiTextView::class.java == FloatingActionButton::class.java) {
                    FloatingActionButton(context, null as AttributeSet?, i)
                } else if (AppCompatEmojiTextView::class.java == SwitchCompat::class.java) {
                    CustomSwitch(context, null as AttributeSet?, i)
                } else {
                    ViewFactoryRegistry.ViewFactoryInstance.createView(AppCompatEmojiTextView::class.java, context, i, i2)
                }) as AppCompatEmojiTextView
            }
        }

        /**
         * Applies the same casts as the other invoke methods. The Number arguments are narrowed
         * with toInt before createView tests them for zero.
         */
        override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
            return createView(o as Context, (o1 as Number).toInt(), (o2 as Number).toInt())
        }
    }

    /**
     * Runs on a ConstraintLayout2 receiver and gives each of the four children a size and
     * constraints, referring to them through the fields filled in the constructor. The sizes use
     * values ConstraintLayout also uses: -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, and 0
     * stands for stretching between the constraints.
     */
    override fun ConstraintLayout2.applyConstraints() {
        // The avatar has a fixed width from R.dimen.channel_preview_avatar_size, height 0, and 9
        // dp to the parent's top, bottom and start. If 0 stretches between the top and bottom
        // links, an 84 dp row leaves 84 − 9 − 9 = 66 dp of height, and a taller row makes the
        // avatar taller.
        constrain(avatarView) {
            width(DimenUtils.resolveDimen(ctx, R.dimen.channel_preview_avatar_size))
            height(0)
            setConstraints(
                setMargin(linkTo(link(ConstraintLayout2.Side.TOP, ConstraintLayout2.Side.TOP), parent()), DimenUtils.dp(9)),
                setMargin(linkTo(link(ConstraintLayout2.Side.BOTTOM, ConstraintLayout2.Side.BOTTOM), parent()), DimenUtils.dp(9)),
                setMargin(linkTo(link(ConstraintLayout2.Side.START, ConstraintLayout2.Side.START), parent()), DimenUtils.dp(9))
            )
        }
        // The time label keeps its own size, 7 dp below the parent's top and 10 dp in from its
        // end. It has no start link, so it extends toward the start as its text grows, narrowing
        // the title.
        constrain(timeView) {
            width(-2)
            height(-2)
            setConstraints(
                setMargin(linkTo(link(ConstraintLayout2.Side.TOP, ConstraintLayout2.Side.TOP), parent()), DimenUtils.dp(7)),
                setMargin(linkTo(link(ConstraintLayout2.Side.END, ConstraintLayout2.Side.END), parent()), DimenUtils.dp(10))
            )
        }
        // The title has width 0 between the avatar's end plus 10 dp and timeView's start minus 7
        // dp, and its top is aligned with the avatar's top. With a 360 dp row, a 48 dp avatar and
        // a 40 dp time label, it gets 360 − 9 − 48 − 10 − 7 − 40 − 10 = 236 dp, and the one-line
        // ellipsis cuts anything wider.
        constrain(titleView) {
            width(0)
            height(-2)
            // timeView is named through this@ChatItemView so that the reference is always the
            // class field, whatever names the constrain block's receiver brings into scope.
            setConstraints(
                connectTo(link(ConstraintLayout2.Side.TOP, ConstraintLayout2.Side.TOP), avatarView),
                setMargin(connectTo(link(ConstraintLayout2.Side.START, ConstraintLayout2.Side.END), avatarView), DimenUtils.dp(10)),
                setMargin(
                    connectTo(link(ConstraintLayout2.Side.END, ConstraintLayout2.Side.START), this@ChatItemView.timeView),
                    DimenUtils.dp(7)
                )
            )
        }
        // The subtitle starts at the title's start, with its top at the title's bottom and its
        // bottom at the avatar's bottom, so its height is what the avatar leaves after the title.
        // With a 66 dp avatar and a 20 dp title, the subtitle gets 46 dp.
        constrain(subtitleView) {
            width(0)
            height(0)
            // The subtitle's end is tied to the parent, inset by
            // R.dimen.channel_preview_padding_right, rather than to timeView. It can therefore
            // reach into the column under the time label, while the title stops before it.
            setConstraints(
                connectTo(link(ConstraintLayout2.Side.TOP, ConstraintLayout2.Side.BOTTOM), titleView),
                connectTo(link(ConstraintLayout2.Side.BOTTOM, ConstraintLayout2.Side.BOTTOM), avatarView),
                connectTo(link(ConstraintLayout2.Side.START, ConstraintLayout2.Side.START), titleView),
                setMargin(linkTo(link(ConstraintLayout2.Side.END, ConstraintLayout2.Side.END), parent()), DimenUtils.resolveDimen(ctx, R.dimen.channel_preview_padding_right))
            )
        }
    }
}
