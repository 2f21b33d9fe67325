package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import com.yandex.messaging.R

/**
 * The splash of the messenger screen: a plain background with the logo in the middle; its views are
 * made on first use (the activity makes this before it has a context).
 */
class SplashUi(activity: Activity) {
    val root by lazy {
        FrameLayout(activity).apply {
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        setBackgroundColor(Color.WHITE)
        addView(
            ImageView(activity).apply { setImageResource(R.drawable.messaging_ui_placeholder) },
            FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER)
        )
        }
    }
}
