package unnamed

/**
 * The messenger's activity base under the name its screens other than MessengerActivity give it
 * (CreatePollActivity, PollInfoActivity, ImageViewerActivity, MessengerCallFeedbackActivity): the
 * same base, MessengerBaseActivity.
 */
typealias BaseActivity = MessengerBaseActivity
