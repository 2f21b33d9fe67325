package unnamed

import android.view.View
import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView

/** Listener helpers for views. */
object TextUtils2 {

    /** Runs [action] on each click of [view]. */
    @JvmStatic
    fun onClick(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }

    /** Runs [action] on each long click of [view]; the long click is consumed. */
    @JvmStatic
    /** The profile's form of [onClick]. */
    fun setSuspendClickListener(view: View, action: (View) -> Unit) = onClick(view, action)

    fun onLongClick(view: View, action: (View) -> Unit) {
        view.setOnLongClickListener {
            action(it)
            true
        }
    }

    /** Sets the text colour of [view] to [color]. */
    @JvmStatic
    fun applyColor(view: TextView, color: Int) {
        view.setTextColor(color)
    }

    /** Sets the background of [view] to the drawable [drawableRes]. */
    @JvmStatic
    fun applyBackground(view: View, drawableRes: Int) {
        view.setBackgroundResource(drawableRes)
    }

    /** Tints the image of [view] with [color]. */
    @JvmStatic
    fun applyTint(view: ImageView, color: Int) {
        view.imageTintList = ColorStateList.valueOf(color)
    }
}

/** Runs [action] on each click of this view. */
fun View.onClick(action: (View) -> Unit) = TextUtils2.onClick(this, action)
