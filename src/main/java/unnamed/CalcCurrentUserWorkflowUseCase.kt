package unnamed

import com.yandex.messaging.internal.entities.UserGap
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The workflow of the absence (gap) a user is in now, as the backend's staff data gives the
 * user's gaps; null when the user is in none, or the gaps can't be had.
 */
class CalcCurrentUserWorkflowUseCase(private val profile: Profile) {

    suspend operator fun invoke(userId: String): UserGap.Workflow? {
        val gaps = withContext(profile.appDispatchers.logic) {
            val api = profile.userComponentHolder.userComponentFlow().first().messengerApi ?: return@withContext null
            suspendCancellableCoroutine<List<UserGap>?> { continuation ->
                val call = api.getUserGaps(userId) { continuation.resume(it) }
                continuation.invokeOnCancellation { call.cancel() }
            }
        } ?: return null
        return calculateWorkflow(gaps)
    }

    /** The workflow of the gap of [gaps] going on now; null when none is. */
    fun calculateWorkflow(gaps: List<UserGap>): UserGap.Workflow? {
        val now = System.currentTimeMillis()
        val gap = gaps.firstOrNull { it.workflow != null && contains(it, now) } ?: return null
        return UserGap.Workflow(gap.workflow)
    }

    private fun contains(gap: UserGap, now: Long): Boolean {
        val from = parse(gap.dateFrom) ?: return false
        val to = parse(gap.dateTo) ?: return false
        return now in from..to
    }

    private fun parse(date: String?): Long? {
        date ?: return null
        for (pattern in DATE_PATTERNS) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(date)?.time
            } catch (e: ParseException) {
                // another pattern
            }
        }
        return null
    }

    private companion object {
        val DATE_PATTERNS = arrayOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
    }
}
