/*
 * Covers the activity's content with a splash view and later fades it out. The isShown flag makes
 * repeated show or hide calls return at once. It also pairs each show with a single hide.
 */
package unnamed

import android.view.View
import android.view.animation.AccelerateInterpolator
import com.yandex.messaging.activity.MessengerActivity
import com.yandex.messaging.activity.MessengerBottomSheetBehavior
import kotlinx.coroutines.delay

class SplashController
constructor(private val activity: MessengerActivity) {
    private val splashView = SplashUi(activity)
    private var isShown = false

    // Returns only after a 250 ms wait and, when a behavior is given, after it reports being
    // expanded.
    internal suspend fun show(behavior: MessengerBottomSheetBehavior?) {
        if (isShown) return
        isShown = true
        activityLayout.content.setVisibility(View.GONE)
        activityLayout.container.addView(splashView.root)
        delay(250)
        behavior?.awaitExpanded()
    }

    suspend fun hide() {
        if (!isShown) return
        // The flag is cleared before the animation suspends, so a second hide during the fade
        // returns early.
        isShown = false
        activityLayout.content.setVisibility(View.VISIBLE)
        // Fade the splash out before removing it from the container
        animator {
            targets {
                splashView.root {
                    alpha(to = 0f)
                }
            }
            setDuration(250)
            setInterpolator(AccelerateInterpolator())
        }.awaitAnimationEnd()
        activityLayout.container.removeView(splashView.root)
    }

    // Looks up the presenter again on each access instead of caching it.
    private val activityLayout get() = activity.getPresenter()
}
