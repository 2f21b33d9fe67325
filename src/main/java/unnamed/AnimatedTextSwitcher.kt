/*
 * Wraps a text switcher so that a new text slides in with animation only after the view has been
 * drawn while visible and attached. Before that, the text is placed at once. Two text views are
 * built from the same attributes. The last text is cached so that repeated calls do nothing. When
 * the out animation ends, it clears the text of the child it hid.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.view.children

internal open class AnimatedTextSwitcher @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : TextSwitcher(context, attrs) {
    /**
     * Last text given to either setter. An equal text on a later call returns early, so no
     * animation restarts for the same text.
     */
    private var currentText: CharSequence? = null
    /**
     * Set by onDraw and cleared when the view turns non-visible or is detached. It chooses between
     * an animated switch and an instant replacement.
     */
    private var drawn = false

    /**
     * The switcher swaps between two children, so both are created here with the same XML
     * attributes and styles.
     */
    init {
        addTextView(context, attrs, defStyleAttr, defStyleRes)
        addTextView(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun addTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Margins are zeroed so that margins from the inherited attrs do not offset the children
        // inside the switcher.
        val lp = generateLayoutParams(attrs) as ViewGroup.MarginLayoutParams
        lp.startMargin = 0
        lp.endMargin = 0
        lp.verticalMargin = 0
        // The background is removed so that each child does not draw again a background taken from
        // the shared attrs.
        addView(
            TextView(context, attrs, defStyleAttr, defStyleRes).apply { background = null },
            lp
        )
    }

    override fun setText(text: CharSequence) {
        if (currentText == text) {
            return
        }
        this.currentText = text
        // Before the first draw, or after the view was hidden or detached, the text replaces the
        // current one without animation, so nothing animates on an unseen view.
        if (drawn) {
            super.setText(text)
        } else {
            super.setCurrentText(text)
        }
    }

    override fun setCurrentText(text: CharSequence?) {
        if (currentText == text) {
            return
        }
        this.currentText = text
        super.setCurrentText(text)
    }

    fun getText(): CharSequence {
        return currentText ?: ""
    }

    override fun setInAnimation(inAnimation: Animation?) {
        super.setInAnimation(inAnimation)
    }

    override fun setOutAnimation(outAnimation: Animation?) {
        if (outAnimation != null) {
            // When the outgoing child finishes leaving, every non-visible child has its text
            // emptied. currentText is left unchanged.
            outAnimation.doOnAnimationEnd {
                children.filter { it.visibility != View.VISIBLE }
                    .map { it as TextView }
                    .forEach { it.text = "" }
            }
        }
        super.setOutAnimation(outAnimation)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.setPadding(0, 0, 0, 0)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Both invisible and gone count here, so the next setText skips the animation.
        if (visibility != VISIBLE) {
            drawn = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        drawn = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawn = true
    }
}
