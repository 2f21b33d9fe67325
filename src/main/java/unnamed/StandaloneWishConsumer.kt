package unnamed

import android.app.Activity

/**
 * The wish consumer of a sloth screen that is an activity of its own (standalone, auth-sdk, web card):
 * back and cancel both close the activity.
 */
class StandaloneWishConsumer(private val activity: Activity) : WishConsumer {

    override fun consume(wish: BackOrCancel) {
        when (wish) {
            BackOrCancel.BACK,
            BackOrCancel.CANCEL -> activity.finish()
        }
    }
}
