package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import java.io.File
import java.nio.ByteBuffer
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.flow

/**
 * [GifWrapper] implementation that caches all GIF frames into a linked list of bitmaps in memory.
 */
class PrecachingGifWrapper private constructor(
    private val context: Context,
    file: File,
    private val precachingScope: CoroutineScope,
    maxGifMemorySize: Long,
) : GifWrapper {

    /**
     * Represents a frame of the GIF image as a singly-linked list node referencing the next frame.
     */
    private data class FrameData(
        /** The frame bitmap */
        val bitmap: Bitmap?,

        /** How long this frame is shown before the next one */
        val delay: TimeInterval,

        /** The next frame to show */
        var nextFrame: FrameData? = null,
    )

    /**
     * The whole file is held in memory. readFromUriAsync, the only caller of the private
     * constructor, has already limited it to 1 byte..128 MiB.
     */
    private val byteBuffer = ByteBuffer.wrap(file.readBytes())
    private val header = GifHeaderParser().parseHeader(byteBuffer)
    private val pixelCount = header.width.toLong() * header.height

    /**
     * Example: 500x400 px with 50 frames gives 10,000,000, and a 4,000,000 limit gives 10,000,000
     * / 4,000,000 + 1 = 3.
     */
    override val sampleSize = calculateSampleSize(header, maxGifMemorySize)

    private val gifDecoder = GifDecoder.create(header).apply {
        // Decode the entire GIF data if it's small enough
        if (pixelCount <= maxGifPixelCount) {
            setData(byteBuffer, calculateSampleSize(header, maxGifMemorySize))
        }

        setDefaultBitmapConfig(Bitmap.Config.ARGB_8888)
    }

    /**
     * Bitmap.Config.HARDWARE exists only from API 26, so below that the hardware config stays off.
     */
    private val hardwareSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    private var useHardwareConfig = hardwareSupported
    private var precacheJob: Job? = null
    private var cacheHead: FrameData? = null

    override val width = header.width
    override val height = header.height

    override var currentBitmap: Bitmap? = null
        private set

    override fun frameFlow() = flow {
        // Each collection rebuilds the frame list from scratch and waits until it is complete
        // before emitting.
        precacheJob?.cancel()
        startPrecache().join()
        // Additional check for cacheHead just in case
        var frame = cacheHead ?: throw CancellationException("Cache is not ready")

        // After a completed precache the list is circular, so this loop runs until the collector
        // is cancelled.
        while (coroutineContext.isActive) {
            emit(frame.bitmap)
            delay(frame.delay)
            val nextFrame = frame.nextFrame
            // A precache cancelled midway leaves the last node's nextFrame null, and this ends the
            // flow.
            frame = if (nextFrame != null) nextFrame else throw CancellationException("Cache is inconsistent")
        }
    }

    /**
     * Statuses 0 and 3 count as ready. Any other unknown value is logged and treated as not ready.
     */
    override fun isReadyToCache() = when (gifDecoder.status()) {
        0 -> true
        1, 2 -> false
        3 -> true
        else -> {
            MentionsLog.e { "Unknown gifDecoder status value ${gifDecoder.status()}" }
            false
        }
    } && header.frameCount > 0 && pixelCount <= maxGifPixelCount

    override fun setHardwareEnabled(enabled: Boolean) {
        useHardwareConfig = if (hardwareSupported) enabled else false
    }

    /**
     * Polls every 200 ms until the decoder's byte size fits, keeping a 128 KiB reserve. It returns
     * without caching once the coroutine is inactive.
     */
    private suspend fun awaitAvailableMemory() {
        val requiredMemory = gifDecoder.byteSize()
        // 128KB as the reserve memory
        val memoryReserve = 128L * 1024L

        UnitValue.Tag("GIF") { "<$this> Waiting for available memory required: $requiredMemory" }

        while (coroutineContext.isActive) {
            // Wait until the system has enough available memory to cache the GIF frame
            if (MemoryInfoHelper.instance.hasEnoughMemory(context, requiredMemory, memoryReserve)) {
                return
            }

            delay(TimeInterval(millis = 200))
        }
    }

    /**
     * NewApi is suppressed because useHardwareConfig can only be true on API 26+, as set above and
     * in setHardwareEnabled.
     */
    @SuppressLint("NewApi")
    private fun getBitmapConfig(): Bitmap.Config = if (isHardwareEnabled) Bitmap.Config.HARDWARE else Bitmap.Config.RGB_565

    /**
     * Calculates the sample size so that the estimated GIF size fits into [maxGifMemorySize].
     */
    private fun calculateSampleSize(header: GifHeader, maxGifMemorySize: Long): Int {
        // readFromUriAsync already returns null for non-positive limits, so this fallback is
        // reached only by other callers.
        if (maxGifMemorySize <= 0) {
            MentionsLog.e { "Inconsistent maxGifMemorySize value: $maxGifMemorySize" }
            // Just sample the GIF by a 1:10 ratio if we got an inconsistent maxGifMemorySize value
            return 10
        }

        // Counts pixels over all frames and compares them directly with the byte limit.
        val estimatedGifSize = header.width.toLong() * header.height * header.frameCount
        UnitValue.Tag("GIF") { "estimatedGifSize = $estimatedGifSize" }

        if (estimatedGifSize.toLong() <= maxGifMemorySize) {
            return 1
        }

        // Integer division plus one. 8,000,000 / 4,000,000 gives 3, not 2.
        return max(1, (estimatedGifSize / maxGifMemorySize).toInt() + 1)
    }

    /**
     * Bitmaps are recycled asynchronously, so references are dropped here before recycling
     * finishes.
     */
    override fun reset() {
        gifDecoder.clear()
        precacheJob?.cancel()
        precacheJob = null
        recycleBitmaps(cacheHead)
        cacheHead = null
        currentBitmap = null
    }

    private val isHardwareEnabled: Boolean get() = useHardwareConfig

    /**
     * Constructs a brand new frame linked list in memory from [gifDecoder].
     *
     * @return The precaching job
     */
    private fun startPrecache(): Job {
        return precachingScope.launch {
            // Remove any previous cache
            if (cacheHead != null) {
                recycleBitmaps(cacheHead)
                cacheHead = null
            }

            // Clear the decoder state
            gifDecoder.clear()
            awaitAvailableMemory()
            UnitValue.Tag("GIF") { "<${this@PrecachingGifWrapper}> Precaching ${header.frameCount} frames..." }

            var previousFrame: FrameData? = null

            for (i in 0 until header.frameCount) {
                // The decoder must be advanced before nextBitmap and nextDelay describe the new
                // frame.
                gifDecoder.advance()

                // Cache the frame into the chain
                val newFrame = FrameData(
                    bitmap = gifDecoder.nextBitmap?.copy(getBitmapConfig(), false),
                    delay = TimeInterval(millis = gifDecoder.nextDelay),
                )

                UnitValue.TagVerbose("GIF") { "<${this@PrecachingGifWrapper}> Precached frame with size ${newFrame.bitmap?.byteCount} bytes" }

                previousFrame?.nextFrame = newFrame
                previousFrame = newFrame

                // Only the first frame becomes the head and currentBitmap. Later frames never
                // update currentBitmap.
                if (cacheHead == null) {
                    cacheHead = newFrame
                    currentBitmap = newFrame.bitmap
                }

                // If the coroutine was cancelled during the process, stop precaching
                if (!coroutineContext.isActive) return@launch
            }

            // Set the last frame.nextFrame to the first node so that the frames would always loop
            previousFrame?.nextFrame = cacheHead
        }.also { precacheJob = it }
    }

    private fun recycleBitmaps(head: FrameData?) {
        if (head == null) return

        // Runs on GlobalScope so recycling still completes if precachingScope is cancelled.
        // Unlinking the nodes drops the chain.
        GlobalScope.launch(Dispatchers.IO) {
            UnitValue.Tag("GIF") { "<${this@PrecachingGifWrapper}> Recycling ${header.frameCount} frames" }

            // Go through all the frames and free the resources
            var currentNode: FrameData? = head

            while (currentNode != null) {
                currentNode.bitmap?.recycle()

                val lastFrame = currentNode.nextFrame
                currentNode.nextFrame = null
                currentNode = lastFrame
            }
        }
    }

    companion object {
        /**
         * The maximum acceptable GIF file size in bytes. Larger file sizes will be rejected.
         * Value is set to 128 MiB (134,217,728 bytes).
         */
        private const val maxGifFileSize: Long = 134217728

        /**
         * The maximum acceptable GIF data size in pixels. Larger GIFs are not loaded into the decoder.
         * Value is set to 8,294,400 pixels (3840 * 2160).
         */
        private const val maxGifPixelCount: Int = 8294400

        /**
         * Returns true if the file represented by this [File] is within the maximum acceptable file size.
         *
         * @param file See [File]
         */
        private fun isWithinSizeLimit(file: File) = file.length() in 1..maxGifFileSize

        /**
         * Reads the GIF file pointed to by the [uri] as an async deferred task.
         *
         * @param context See [Context]
         * @param uri The GIF URI
         * @param precachingScope The coroutine scope to precache frames in
         * @param maxGifMemorySize The maximum size of GIF frames to cache to memory, in bytes.
         *                         GIF images exceeding this size are downsampled.
         *                         Must be > 0
         */
        fun readFromUriAsync(
            context: Context,
            uri: Uri?,
            precachingScope: CoroutineScope,
            maxGifMemorySize: Long,
        ): Deferred<GifWrapper?> = precachingScope.async {
            if (maxGifMemorySize <= 0) return@async null
            if (uri == null) return@async null
            // The URI path is used directly as a filesystem path.
            val path = uri.path ?: return@async null

            val gifFile = File(path)
            if (!gifFile.exists() || !gifFile.canRead() || !isWithinSizeLimit(gifFile)) return@async null

            try {
                // Any failure while reading or parsing the file yields null instead of an
                // exception.
                PrecachingGifWrapper(context, gifFile, precachingScope, maxGifMemorySize)
            } catch (_: Exception) {
                null
            }
        }
    }
}
