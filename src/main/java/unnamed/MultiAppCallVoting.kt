/*
 * Runs a vote for each incoming call and invokes the callback only when this app wins, reporting
 * analytics before and after the vote with the elapsed time between them.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MultiAppCallVoting(
    private val votingManager: VotingManager,
    private val analytics: Analytics2,
    dispatchers: Dispatchers2,
) {
    /**
     * SupervisorJob keeps one failed vote from cancelling the scope, so later calls are still
     * processed.
     */
    private val scope = CoroutineScope(context = dispatchers.dispatcher() + SupervisorJob())

    /**
     * Returns the launched Job so the caller can wait on or cancel the vote.
     */
    fun processIncomingCall(callGuid: String, callback: () -> Unit): Job {
        return scope.launch {
            val startElapsedTime = reportVotingStarted()

            val yourTurn = votingManager.vote(callGuid)

            reportVotingFinished(yourTurn, startElapsedTime)

            if (yourTurn) {
                callback.invoke()
            }
        }
    }

    private fun reportVotingStarted(): Long {
        analytics.reportEvent("tech_call_voting_started")
        // elapsedRealtime is monotonic, so time_diff is unaffected by wall-clock changes.
        return SystemClock.elapsedRealtime()
    }

    private fun reportVotingFinished(yourTurn: Boolean, startElapsedTime: Long) {
        analytics.reportEvent(
            "tech_call_voting_finished",
            mapOf(
                "is_leader" to yourTurn,
                "time_diff" to SystemClock.elapsedRealtime() - startElapsedTime
            )
        )
    }
}
