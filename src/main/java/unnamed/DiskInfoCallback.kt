/*
 * Turns a disk-info response into a DiskInfo and resumes the waiting coroutine with it, unless
 * that coroutine is no longer active.
 */
package unnamed

import com.yandex.messaging.network.dto.YaDiskInfoData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class DiskInfoCallback(
    private val continuation: CancellableContinuation<DiskInfo>,
) : MessengerApi.Callback<YaDiskInfoData> {
    override fun onSuccess(response: YaDiskInfoData) {
        if (!continuation.isActive) {
            return
        }
        // Clamped at zero, so 120 used against a total of 100 gives 0 remaining.
        val remaining = (response.totalSpace - response.usedSpace).coerceAtLeast(0)
        continuation.resume(
            DiskInfo(
                remaining = remaining,
                total = response.totalSpace,
            )
        )
    }
}
