/*
 * Packs a CreatePollState into a result Intent: the title, the option texts as a string ArrayList
 * and the three switch values, each under its EXTRA_ key.
 */
package unnamed

import android.content.Intent

/** The result the create-poll screen hands back to the chat that opened it. */
object CreatePollResult {
    /**
     * Code that reads the result must use these same keys; a renamed key leaves the matching extra
     * absent.
     */
    const val EXTRA_TITLE = "Messaging.CreatePoll.Title"
    const val EXTRA_OPTIONS = "Messaging.CreatePoll.Options"
    const val EXTRA_ANONYMOUS = "Messaging.CreatePoll.Anonymous"
    const val EXTRA_SHOW_RESULTS = "Messaging.CreatePoll.ShowResults"
    const val EXTRA_MARKED_IMPORTANT = "Messaging.CreatePoll.MarkedImportant"

    @JvmStatic
    fun toIntent(state: CreatePollState): Intent =
        Intent()
            .putExtra(EXTRA_TITLE, state.title)
            .putStringArrayListExtra(EXTRA_OPTIONS, ArrayList(state.options))
            .putExtra(EXTRA_ANONYMOUS, state.anonymous)
            .putExtra(EXTRA_SHOW_RESULTS, state.showResults)
            .putExtra(EXTRA_MARKED_IMPORTANT, state.isMarkedImportant)
}
