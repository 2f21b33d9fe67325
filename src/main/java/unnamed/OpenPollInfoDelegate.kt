package unnamed

import android.app.Activity

/**
 * The opener of an answer's voters from the poll results screen (PollInfoAdapter's
 * openPollInfoDelegate; PollInfoActivity gives a [Source] over itself).
 */
abstract class Preferences {
    abstract fun open(request: PollVoteRequest)

    /**
     * The opener of the results screen's activity. The screen of one answer's voters
     * (PollOptionInfoBrick) has no host activity in this version of the code, so a tap opens
     * nothing yet: the voters the backend names already show under each answer.
     */
    class Source(private val activity: Activity) : Preferences() {
        override fun open(request: PollVoteRequest) {
        }
    }
}
