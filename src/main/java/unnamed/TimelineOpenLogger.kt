/*
 * Measures how long a chat timeline takes to open and reports the timings as one analytics event.
 * The shared state is a single PendingData, created by onOpenRequested with the user-action time,
 * and a new request replaces any earlier one. Each later callback acts only when its chat id
 * matches that entry's requestId. The request, gap and load callbacks set flags until the entry is
 * marked drawn. finishTimeline then stamps the draw time, removes the entry and reports it, while
 * onChatClosed drops the entry without reporting.
 */
package unnamed

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TimelineOpenLogger(
    private val anal: Analytics,
    private val connectionStatusHolder: ConnectionStatusHolder,
    private val clock: Clock,
) {
    /**
     * The name values are sent as the event's type field.
     */
    private sealed class OpenType(val name: String) {
        object NoneType : OpenType("none")
        object SyncDbType : OpenType("sync_db")
        object AsyncDbType : OpenType("async_db")
        object AsyncApiType : OpenType("async_api")
        object AsyncApiFailedType : OpenType("async_api_failed")
    }

    private data class PendingData(
        val requestId: String,
        val source: String,
        val userActionTime: Long
    ) {
        var requestSent: Boolean = false
        var drawn: Boolean = false
        var tapTime: Long? = null
        var drawTime: Long? = null
        var gapCount: Int = 0
        var gapStartTime: Long? = null
        var gapEndTime: Long? = null
        var gapFilling: Boolean = false
        var gapFillFinished: Boolean = false

        /**
         * Stays 0 until both ends are recorded. Start is the first gap's start and end is the last
         * finish, so start 1000 and end 1450 give 450.
         */
        val gapDuration: Long get() = if (gapEndTime == null || gapStartTime == null) 0 else gapEndTime!! - gapStartTime!!
    }

    private var pendingData: PendingData? = null

    fun onOpenRequested(requestId: String, source: String) {
        createPendingData(requestId, source)
    }

    fun markRequestSent(chatId: String) = onPendingDataForChat(chatId) {
        if (drawn) return@onPendingDataForChat

        requestSent = true
    }

    fun onGapFillStarted(chatId: String) {
        // The time is read before launching, so the gap is timed from this call even if the
        // coroutine runs later.
        val time = clock.now()
        // Each call launches on a fresh MainScope, so the update runs later on the main
        // dispatcher, not inside this call.
        MainScope().launch {
            onPendingDataForChat(chatId) {
                // Gaps count only after markRequestSent and before the timeline is drawn.
                if (!requestSent || drawn) return@onPendingDataForChat

                gapFilling = true
                gapCount++
                if (gapStartTime == null) gapStartTime = time
            }
        }
    }

    fun onGapFillFinished(chatId: String, success: Boolean) {
        val time = clock.now()
        MainScope().launch {
            onPendingDataForChat(chatId) {
                // A finish without an earlier start is ignored. When success is false,
                // gapFillFinished stays false, which later yields async_api_failed. A repeated
                // finish overwrites both the end time and the result.
                if (!gapFilling || drawn) return@onPendingDataForChat

                gapFillFinished = success
                gapEndTime = time
            }
        }
    }

    fun onTimelineLoaded(chatId: String) = onPendingDataForChat(chatId) {
        if (drawn) return@onPendingDataForChat

        // Despite its name, tapTime records when the timeline loaded; reportTimeline turns it into
        // tap2load.
        tapTime = clock.now()
        drawn = true
    }

    fun finishTimeline(chatId: String) {
        val pendingData = findPendingData(chatId)
        // An entry that is not yet drawn stays pending, so an early call neither reports nor
        // discards it.
        if (pendingData == null || !pendingData.drawn) return
        takePendingData(chatId)?.let {
            it.drawTime = clock.now()
            reportTimeline(it)
        }
    }

    fun onChatClosed(chatId: String) {
        discardPendingDataIfMatches(chatId)
    }

    private fun reportTimeline(pendingData: PendingData) {
        val tapTime = pendingData.tapTime ?: return
        // With the action at 1000, the load at 1300 and the draw at 1500, this gives tap2load 300
        // and tap2draw 500.
        val tap2load = tapTime - pendingData.userActionTime
        val drawTime = pendingData.drawTime ?: return
        val tap2draw = drawTime - pendingData.userActionTime
        // Cases are checked in order. Drawn, sent, with a gap started whose last finish failed or
        // never came, gives async_api_failed.
        val openType = when {
            !pendingData.drawn -> OpenType.NoneType
            !pendingData.requestSent -> OpenType.SyncDbType
            !pendingData.gapFilling -> OpenType.AsyncDbType
            !pendingData.gapFillFinished -> OpenType.AsyncApiFailedType
            else -> OpenType.AsyncApiType
        }

        anal.reportEvent(
            "qm_sdk_chat_timeline",
            mapOf(
                "chat" to pendingData.requestId,
                "source" to pendingData.source,
                "type" to openType.name,
                "tap2load" to tap2load,
                "tap2draw" to tap2draw,
                "gap_time" to pendingData.gapDuration,
                "gap_count" to pendingData.gapCount,
                "connection" to connectionStatusHolder.status.name,
                "gapless" to true
            )
        )
    }

    private fun createPendingData(requestId: String, source: String): PendingData {
        val pendingData = PendingData(requestId, source, clock.now())
        this.pendingData = pendingData
        return pendingData
    }

    private fun takePendingData(chatId: String): PendingData? {
        val value = pendingData
        pendingData = null
        // The slot is cleared even when the id does not match, so a mismatched take also drops the
        // pending entry.
        return if (value != null && value.requestId == chatId) value else null
    }

    private fun discardPendingDataIfMatches(chatId: String?) {
        // A null id clears the entry unconditionally.
        if (chatId == null || pendingData?.requestId == chatId) {
            pendingData = null
        }
    }

    /**
     * Because the function is inline with a receiver lambda, return@onPendingDataForChat leaves
     * only the block, and a mismatched id skips it entirely.
     */
    private inline fun onPendingDataForChat(chatId: String, action: PendingData.() -> Unit) {
        findPendingData(chatId)?.action()
    }

    private fun findPendingData(chatId: String): PendingData? {
        return pendingData?.takeIf { it.requestId == chatId }
    }
}
