/*
 * Wraps an output stream so that every write counts its bytes and turns the running count into
 * progress callbacks for a request batch. onResult picks the RequestProgress that receives the
 * following bytes, while the total is shared across all requests. Listeners are notified when the
 * total has grown by the SdkSettings threshold since the last report or has reached maxProgress.
 * On close, every request progress is completed, and a final notification goes out if bytes remain
 * unreported.
 */
package unnamed

import java.io.FilterOutputStream
import java.io.IOException
import java.io.OutputStream

internal class ProgressOutputStream(
    out: OutputStream,
    private val requests: RequestBatch,
    private val progressMap: Map<Request, RequestProgress>,
    private val maxProgress: Long
) : FilterOutputStream(out), ResultListener {
    var processedBytes: Long = 0
        private set
    /**
     * Total at the last notification; notifyListeners does nothing until processedBytes moves past
     * it.
     */
    private var lastReportedBytes: Long = 0

    private var currentListener: RequestProgress? = null
    private val reportInterval: Long = SdkSettings.getProgressThreshold()

    override fun onResult(request: Request?) {
        // A null request, or one missing from progressMap, leaves no per-request target, so its
        // bytes count only toward the total.
        currentListener = if (request != null) progressMap[request] else null
    }

    private fun reportBytes(numBytes: Long) {
        currentListener?.addProgress(numBytes)
        processedBytes += numBytes
        // Example: with an interval of 1000 and a last report at 0, writes of 600 and then 500
        // notify at 1100; the next report comes at 2100 or at maxProgress.
        if (processedBytes >= lastReportedBytes + reportInterval || processedBytes >= maxProgress) {
            notifyListeners()
        }
    }

    fun getMaxProgress(): Long {
        return maxProgress
    }

    @Throws(IOException::class)
    override fun close() {
        // The wrapped stream is closed first; if that throws, no request is completed and no final
        // notification runs.
        super.close()
        for (p in progressMap.values) {
            p.complete()
        }
        notifyListeners()
    }

    private fun notifyListeners() {
        if (processedBytes > lastReportedBytes) {
            // Only callbacks implementing ProgressListener receive progress. With a handler they
            // run posted to it; otherwise they run synchronously on the writing thread.
            for (callback in requests.getCallbacks()) {
                if (callback is RequestBatch.ProgressListener) {
                    val target = requests.getCallbackHandler()
                    if (target != null) {
                        target.post(object : Runnable  {
                            override fun run() {
                                if (SafeExecutionHelper.isCrashing(this)) {
                                    return
                                }
                                try {
                                    // Reads processedBytes when the runnable runs, not when it was
                                    // posted, so it may report a larger total than the one that
                                    // triggered it.
                                    callback.onProgress(requests, processedBytes, maxProgress)
                                } catch (ex: Throwable) {
                                    SafeExecutionHelper.handleThrowable(ex, this)
                                }
                            }
                        })
                    } else {
                        callback.onProgress(requests, processedBytes, maxProgress)
                    }
                }
            }
            lastReportedBytes = processedBytes
        }
    }

    @Throws(IOException::class)
    override fun write(buffer: ByteArray) {
        // Forwards to the wrapped stream before counting, so a failed write throws before any
        // bytes are counted.
        out.write(buffer)
        reportBytes(buffer.size.toLong())
    }

    @Throws(IOException::class)
    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        out.write(buffer, offset, length)
        reportBytes(length.toLong())
    }

    @Throws(IOException::class)
    override fun write(oneByte: Int) {
        out.write(oneByte)
        reportBytes(1)
    }
}
