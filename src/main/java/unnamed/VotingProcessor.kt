/*
 * Runs a leader election among actors that share this actor's chat id, exchanging election
 * requests, votes and heartbeats through the MessageSender. Callers start it with runElection or
 * tryBecomeLeaderWithTimeout and feed incoming messages to onMessage, and both of these, like
 * close, assert the UI thread. Timer jobs on the scope restart the election when an expected
 * heartbeat is missing. The first heartbeat sender in a round becomes leaderId. If that leader
 * stands for HEARTBEAT_TIMEOUT, electionResult is completed with whether the leader is this actor,
 * and that result is never reset.
 */
package unnamed

import java.io.Closeable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withTimeoutOrNull

class VotingProcessor(
    private val selfActorId: ActorId,
    private val msgSender: MessageSender,
    parentScope: CoroutineScope,
    dispatchers: Dispatchers2,
    private val random: RandomSource = RandomSource.DEFAULT,
) : Closeable {
    private val scope = childScope(parentScope) + dispatchers.main

    /**
     * Completes once, with true when this actor ended up leader; nothing resets it, so later
     * runElection calls return the stored answer.
     */
    private val electionResult = CompletableDeferred<Boolean>()

    private val votes = VotesBasket()
    /**
     * Set once another actor's election request has been answered; after that this actor's votes
     * are non-final and it skips sending its own request.
     */
    private var heartbeatSeen = false

    /**
     * Makes runElection start the process only on its first call; later callers just await the
     * same result.
     */
    private var electionRequested = false

    /**
     * Assigned only from an incoming heartbeat, so isSelfLeader becomes true only when a heartbeat
     * carrying this actor's id reaches onMessage.
     */
    private var leaderId: String? = null

    private var confirmationJob: Job? = null
    private var heartbeatJob: Job? = null

    // re-used for all elections:
    private var electionJob: Job? = null

    private fun onHeartbeat(message: VotingMessage.Heartbeat) {
        cancelHeartbeatJob()

        // After completion, heartbeats from anyone but the settled leader are ignored; if that
        // leader is this actor, it answers with its own heartbeat so the sender learns who leads.
        if (electionResult.isCompleted && (message.actor.id != leaderId)) {
            if (Logger.isEnabled()) {
                Logger.d("VotingProcessor", "Got heartbeat after election is completed")
            }
            if (isSelfLeader) {
                sendHeartbeat()
            }
            return
        }

        if (hasLeader) {
            if (message.actor.id != leaderId) {
                // received heartbeat from unexpected sender
                if (Logger.isEnabled()) {
                    Logger.d("VotingProcessor", "Got heartbeat from unexpected sender \u2013 restart election")
                }
                startElection()
            }
        } else {
            // we didn't have leader in election
            // received heartbeat is from sender who was elected as new leader
            leaderId = message.actor.id
            // The first heartbeat of a round names the leader; the election completes unless a
            // conflicting heartbeat restarts it within HEARTBEAT_TIMEOUT.
            startWaitingForElectionConfirmation()
        }
    }

    private fun startWaitingForHeartbeat() {
        cancelHeartbeatJob()
        Assert.assertNull(heartbeatJob)
        // Every incoming heartbeat cancels this job first; if none arrives within
        // HEARTBEAT_TIMEOUT, the whole election restarts.
        heartbeatJob = scope.launch {
            delay(HEARTBEAT_TIMEOUT)
            if (Logger.isEnabled()) {
                Logger.d("VotingProcessor", "No expected heartbeat from leader \u2013 restart election")
            }
            startElection()
        }
    }

    private fun startWaitingForElectionConfirmation() {
        cancelConfirmationJob()
        Assert.assertNull(confirmationJob)
        confirmationJob = scope.launch {
            delay(HEARTBEAT_TIMEOUT)
            // we get to this point if the leader is not changed in HEARTBEAT_TIMEOUT after last Heartbeat message
            cancelHeartbeatJob()
            // Reached only when no startElection cancelled this job, meaning the leader taken from
            // the first heartbeat stood for 200 ms.
            electionResult.complete(isSelfLeader)
            if (Logger.isEnabled()) {
                Logger.d("VotingProcessor", "Election is completed. IsLeader: $isSelfLeader")
            }
        }
    }

    suspend fun tryBecomeLeaderWithTimeout(timeoutMillis: Long = LEADER_WAIT_WINDOW): Boolean {
        // On timeout withTimeoutOrNull yields null, which maps to true, so with the default 5000
        // ms window an unanswered election lets the caller act as leader.
        return withTimeoutOrNull(timeoutMillis) {
            runElection()
        } ?: true
    }

    suspend fun runElection():Boolean {
        assertUiThread()

        // After close the scope is cancelled, so a new call reports false instead of waiting on
        // timers that can no longer run.
        if (!scope.isActive) {
            return false
        }

        if (electionResult.isCompleted) {
            if (Logger.isEnabled()) {
                Logger.d("VotingProcessor", "Election is already completed \u2013 will not restart. IsLeader: $isSelfLeader")
            }
            return electionResult.getCompleted()
        }
        if (!electionRequested) {
            electionRequested = true
            startElection()
        }
        return electionResult.await()
    }

    private fun startElection() {
        if (electionResult.isCompleted) {
            // election is already completed
            return
        }

        // just in case restarting the whole process
        // while waiting for votes:
        electionJob?.cancel()
        cancelConfirmationJob()
        cancelHeartbeatJob()

        // since we start the new voting process, reset them to default values
        heartbeatSeen = false
        leaderId = null
        votes.reset()

        // send out request for election after a random delay
        electionJob = scope.launch {
            // Staggers the candidates: with a 150 ms delay the request goes out at 150 ms unless
            // another actor's request arrived first, and votes are checked at 550 ms.
            delay(random.nextLong(until = HEARTBEAT_TIMEOUT))
            if (!heartbeatSeen) {
                sendElectionRequest()
            }
            delay(HEARTBEAT_TIMEOUT * 2)
            checkVotes()
        }
    }

    private fun checkVotes() {
        // A majority is answered by sending a heartbeat that claims leadership; with neither a
        // majority nor a leader, a heartbeat timer restarts the election after 200 ms.
        if (votes.hasMajority) {
            sendHeartbeat()
        } else if (!hasLeader) {
            startWaitingForHeartbeat()
        }
    }

    private fun onElectionRequest(message: VotingMessage.ElectionRequest) {
        // the leader answers any election request with a heartbeat
        if (isSelfLeader) {
            sendHeartbeat()
            return
        }

        // voting for the first appearance:
        if (heartbeatSeen || (hasLeader || electionResult.isCompleted)) {
            sendVote(message.actor.id)
        } else {
            sendFinalVote(message.actor.id)
        }
        heartbeatSeen = true //..once

        if (hasLeader) {
            // we voted for the leader:
            // start awaiting for the heartbeat
            startWaitingForHeartbeat()
        }
    }

    fun onMessage(msg: VotingMessage) {
        assertUiThread()
        // Messages from other chats are dropped, so only actors with the same chat id take part.
        if (msg.actor.chatId != selfActorId.chatId) return
        when (msg) {
            is VotingMessage.ElectionRequest -> onElectionRequest(msg)
            is VotingMessage.Heartbeat -> onHeartbeat(msg)
            is VotingMessage.Vote -> onVote(msg)
        }
    }

    private val hasLeader: Boolean get() = leaderId != null
    private val isSelfLeader: Boolean get() = leaderId == selfActorId.id

    private fun cancelConfirmationJob() {
        confirmationJob?.cancel()
        confirmationJob = null
    }

    private fun cancelHeartbeatJob() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    private fun onVote(message: VotingMessage.Vote) {
        if (message.candidateId == selfActorId.id) {
            // Every vote naming this actor counts toward totalVotes, but only final ones count
            // toward votesFor; how hasMajority weighs them is left to VotesBasket.
            votes.totalVotes++
            if (message.isFinal)
                votes.votesFor++
        }
    }

    private fun sendHeartbeat() {
        msgSender.send(VotingMessage.Heartbeat(selfActorId))
    }

    private fun sendVote(candidate: String) {
        msgSender.send(VotingMessage.Vote(selfActorId, candidate, isFinal = false))
    }

    private fun sendFinalVote(candidate: String) {
        msgSender.send(VotingMessage.Vote(selfActorId, candidate, isFinal = true))
    }

    private fun sendElectionRequest() {
        msgSender.send(VotingMessage.ElectionRequest(selfActorId))
    }

    override fun close() {
        assertUiThread()
        scope.cancel()
    }

    companion object {
        const val HEARTBEAT_TIMEOUT = 200L // 200 ms
        /**
         * 200 * 25 = 5000 ms, the default wait of tryBecomeLeaderWithTimeout.
         */
        const val LEADER_WAIT_WINDOW = HEARTBEAT_TIMEOUT * 25
    }
}
