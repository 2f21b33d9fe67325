/*
 * Keeps pending poll votes in the settings storage and mirrors them in a concurrent in-memory map
 * keyed by chat id and timestamp. Adds and removes go to the database first. Only a successful
 * write updates the map and emits a state on the shared flow, which observeVote filters for each
 * vote.
 */
package unnamed

import com.yandex.messaging.internal.storage.StorageDatabase
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal class PollPendingVotesRepository(appDatabase: StorageDatabase) {
    private val dao = appDatabase.getSettingsStorage()
    private val pendingVotes = ConcurrentHashMap<Pair<String, Long>, PollVote>()
    /**
     * A replay and buffer of 1000 with DROP_OLDEST mean tryEmit never suspends or fails, and late
     * observers replay recent states.
     */
    private val updates = MutableSharedFlow<PendingVoteState>(1000, 1000, BufferOverflow.DROP_OLDEST)

    private fun keyFor(vote: PollVoteEntity) = vote.chatId to vote.timestamp

    private fun keyForVote(vote: PollVote) = vote.chatId to vote.timestamp

    fun addVote(vote: PollVote): Boolean {
        val res = dao.insert(vote)
        if (res != -1L) {
            pendingVotes[keyForVote(vote)] = vote
            updates.emitUpdate(vote.chatId, vote.timestamp, true)
        }
        return res != -1L
    }

    fun removeVote(chatId: String, timestamp: Long) {
        if (dao.delete(chatId, timestamp) > 0) {
            pendingVotes.remove(chatId to timestamp)
            updates.emitUpdate(chatId, timestamp, false)
        }
    }

    private fun MutableSharedFlow<PendingVoteState>.emitUpdate(chatId: String, timestamp: Long, pending: Boolean) =
        tryEmit(PendingVoteState(chatId, timestamp, pending))

    fun observeVote(chatId: String, timestamp: Long): Flow<Boolean> = updates
        .filter { it.chatId == chatId && it.timestamp == timestamp }
        .map { it.isPending }

    /**
     * Fills only the map and emits nothing, so observers see no state for restored votes.
     */
    fun restoreFromDatabase() {
        pendingVotes.putAll(dao.getAll().map { keyFor(it) to PollVote.fromEntity(it) })
    }

    data class PendingVoteState(val chatId: String, val timestamp: Long, val isPending: Boolean)
}
