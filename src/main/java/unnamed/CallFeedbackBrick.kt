package unnamed

import android.app.Activity
import android.os.Handler
import android.view.View
import com.yandex.messaging.ui.calls.feedback.RatingView

/**
 * The rating step after a call: five stars. The star picked is the call's score; it goes with the
 * call's id to the chat's FeedbackReporter (on the profile's logic looper) and the screen closes.
 */
class CallFeedbackBrick(
    activity: Activity,
    private val profile: Profile,
    private val chatRequest: ChatRequest,
    private val callGuid: String,
    private val finishCallback: () -> Unit,
) : BaseBrick() {
    private val ratingView = RatingView(activity, null)

    override fun getView(): View = ratingView

    init {
        ratingView.setOnRatingChangeListener { score ->
            send(CallFeedback(callGuid, score, emptyList(), emptyList(), null))
            finishCallback()
        }
    }

    private fun send(feedback: CallFeedback) {
        Handler(profile.appDispatchers.logicLooper).post {
            val reporter = profile.userComponentHolder.userComponent
                ?.chatRepository
                ?.findChatComponent(chatRequest)
                ?.feedbackReporter()
            if (reporter == null) {
                // Signed out, or the chat is not the user's: there is nobody to send the rating for.
                DebugLog.warn("CallFeedbackBrick", "no chat to rate the call of: $chatRequest")
            } else {
                reporter.sendFeedback(feedback)
            }
        }
    }
}
