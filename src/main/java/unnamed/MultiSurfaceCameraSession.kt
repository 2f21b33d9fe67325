/*
 * Runs a camera session that feeds one or more full-size record ImageReaders plus one smaller
 * preview ImageReader, each delivering frames to a consumer on the camera handler. When the camera
 * controller changes, the old readers are closed and new ones are built from the current
 * controller, preferred size and pixel format. The request builders and getOutputSurfaces hand
 * those readers' surfaces to the session. Any exception thrown while handling a frame goes to
 * onSessionFail, which switches the record format to YUV_420_888 and reinitialises once.
 */
package unnamed

import android.content.Context
import android.graphics.ImageFormat
import android.media.ImageReader
import android.util.Range
import android.util.Size

internal open class MultiSurfaceCameraSession :
    AbstractCamera {


    /**
     * Null until configureReaders runs with a controller. Its order matches physicalCameraIds,
     * which getOutputSurfaces relies on.
     */
    var readers: List<ImageReader>? = null
    var previewReader: ImageReader? = null
    var previewConsumer: ImageListener? = null
    val formatSelector: PreviewImageReaderProvider


    public constructor(
        context: Context,
        cameraListener: CameraListener,
        renderMsgSender: RenderMessageSender,
        effectPlayer: NativeRenderer,
        preferredSize: Size,
        preferredPixelFormat: Int,
        photoConsumerProvider: ImageSourceFactory,
    ) : super(context, cameraListener) {
        this.renderMsgSender = renderMsgSender
        this.effectPlayer = effectPlayer
        this.preferredSize = preferredSize
        this.photoConsumerProvider = photoConsumerProvider
        this.context = context
        this.cameraListener = cameraListener
        formatSelector = PreviewImageReaderProvider(
            context,
            preferredPixelFormat
        )
    }

    /**
     * Targets only the preview reader's surface, built with the createStill factory.
     */
    override fun createPreviewRequest(params: Listener): CameraRequestBuilder {
        return createRequestBuilder(
            RequestBuilder.RequestBuilderFactory::createStill,
            params,
            previewReader?.surface
        )
    }

    /**
     * Throws when there is no controller. Uses the ZSL factory only when the characteristics
     * report support, otherwise the preview factory, and targets every record reader, or no
     * surface if readers is null.
     */
    override fun createCaptureRequest(params: Listener): CameraRequestBuilder {
        val access = cameraAccess ?: throw IllegalStateException()
        return createRequestBuilder(
            if (access.characteristics.isZslSupported()) {
                RequestBuilder.RequestBuilderFactory::createZsl
            } else {
                RequestBuilder.RequestBuilderFactory::createPreview
            },
            params,
            *readers?.map { it.surface }?.toTypedArray() ?: arrayOf()
        )
    }

    /**
     * Targets the record readers only, never the preview reader.
     */
    override fun createVideoRequest(params: Listener): CameraRequestBuilder {
        return createRequestBuilder(
            RequestBuilder.RequestBuilderFactory::createRecord,
            params,
            *readers?.map { it.surface }?.toTypedArray() ?: arrayOf()
        )
    }

    override fun getOutputSurfaces(): List<SurfaceInfo> {
        // Record reader i is paired with physical camera id i, matching the order built in
        // configureReaders (a plain camera's one reader has none); the preview surface is appended
        // last with no physical id.
        return (readers?.mapIndexed { index, it ->
            SurfaceInfo(
                surface = it.surface,
                format = it.imageFormat,
                physicalCameraId = cameraAccess?.physicalCameraIds?.elementAtOrNull(index)
            )
        } ?: listOf()) + listOfNotNull(previewReader).map {
            SurfaceInfo(
                surface = it.surface,
                format = it.imageFormat,
            )
        }
    }

    /**
     * A pixelFormat of 0 or a null size or range leaves that setting unchanged. A new format or
     * size only takes effect when configureReaders next builds readers, after a controller change.
     */
    fun updateConfig(size: Size?, pixelFormat: Int, range: Range<Int>?) {
        if (pixelFormat != 0) {
            formatSelector.updatePixelFormat(pixelFormat)
        }
        if (size != null) {
            preferredSize = size
        }
        if (range != null) {
            getCaptureParams().setFpsRange(range)
        }
    }

    /**
     * Old readers are closed before rebuilding so their surfaces are released. The fields are
     * reassigned only when a new controller arrives.
     */
    override fun onCameraAccessChange(prev: CameraController?, next: CameraController?) {
        super.onCameraAccessChange(prev, next)
        readers?.forEach { it.close() }
        previewReader?.close()
        if (next != null) {
            configureReaders()
        }
    }

    /**
     * The check below limits the fallback to one step. A first failure with another format
     * switches to YUV_420_888 and calls reInit, and a later failure sees YUV_420_888 and stops
     * here.
     */
    override fun onSessionFail(throwable: Throwable) {
        super.onSessionFail(throwable)
        // Fall back to YUV_420_888 once and reinitialise the session
        if (formatSelector.getPixelFormat() == ImageFormat.YUV_420_888) {
            return
        }
        formatSelector.updatePixelFormat(ImageFormat.YUV_420_888)
        reInit()
    }

    /**
     * Record readers use the largest size and the preview reader uses selectSize's result. The !!
     * throws if no maximum size is found. For example, two physical camera ids give two record
     * readers at the maximum size.
     */
    fun configureReaders() {
        val cameraAccess = cameraAccess ?: return
        val sizeProvider = createSizeProvider()
        val max = sizeProvider.getMaxSize(cameraAccess)!!
        val min = selectSize(sizeProvider, cameraAccess)

        // One record reader per physical camera, or a single one for a plain camera
        readers = cameraAccess.physicalCameraIds.takeIf { it.isNotEmpty() }
            ?.map {
                createRecordReader(cameraAccess, max)
            } ?: listOf(
                createRecordReader(cameraAccess, max)
            )
        previewReader = createPreviewReader(cameraAccess, min)
    }

    open fun selectSize(sizeProvider: PreviewSizeSelector, cameraAccess: CameraController): Size {
        return sizeProvider.getMinSize(cameraAccess)
    }

    val photoConsumerProvider: ImageSourceFactory
    var preferredSize: Size
    val effectPlayer: NativeRenderer
    val renderMsgSender: RenderMessageSender
    val cameraListener: CameraListener
    val context: Context


    /**
     * Uses getCaptureFormat, JPEG by default, rather than formatSelector's format. previewConsumer
     * must be assigned before createPreviewListener runs, since that reads it with !!.
     */
    fun createPreviewReader(
        access: CameraController,
        size: Size
    ): ImageReader {
        val reader = ImageReaderFactory(getCaptureFormat()).create(size)
        previewConsumer = photoConsumerProvider.create(access)
        reader.setOnImageAvailableListener(createPreviewListener(access), cameraHandler)
        return reader
    }

    fun createFrameProcessorFactory(): ImageSourceFactory = CameraFrameProcessor(
        context,
        debugInfo,
        cameraListener,
        renderMsgSender,
        effectPlayer,
    )

    open fun createPreviewListener(access: CameraController): ImageReader.OnImageAvailableListener? {
        return createImageListener(access, previewConsumer!!)
    }

    /**
     * Each record reader gets its own frame processor consumer. debugInfo keeps only the format
     * name and size of the most recently built reader.
     */
    fun createRecordReader(
        access: CameraController,
        size: Size
    ): ImageReader {
        val reader = formatSelector.createImageReader(size)
        val config = debugInfo
        val consumer = createFrameProcessorFactory().create(access)
        val pixelFormat = formatSelector.getPixelFormat()
        config.previewFormat = CameraInfo.imageFormatName(pixelFormat)
        config.previewResolution = size

        reader.setOnImageAvailableListener(createConsumerListener(access, consumer), cameraHandler)
        return reader
    }

    open fun createConsumerListener(
        access: CameraController,
        consumer: ImageListener
    ): ImageReader.OnImageAvailableListener? {
        return createImageListener(access, consumer)
    }

    /**
     * Any Throwable from acquiring or consuming a frame is passed to onSessionFail. The image is
     * closed in the finally block even when the consumer throws, which returns its buffer to the
     * reader for later frames.
     */
    fun createImageListener(
        access: CameraController,
        consumer: ImageListener
    ): ImageReader.OnImageAvailableListener? {
        return object :
            ImageReader.OnImageAvailableListener {
            override fun onImageAvailable(reader: ImageReader) {
                try {
                    // acquireLatestImage drops any older queued frames, so a slow consumer sees
                    // only the newest frame; a call that finds none left (an earlier call took
                    // it) has nothing to do.
                    val image = reader.acquireLatestImage() ?: return
                    try {
                        consumer.onImage(image, access)
                    } finally {
                        image.close()
                    }
                } catch (t: Throwable) {
                    onSessionFail(t)
                }
            }
        }
    }

    /**
     * Reads preferredSize at call time, so a size set through updateConfig applies here.
     */
    fun createSizeProvider(): PreviewSizeSelector {
        return PreviewSizeSelector(preferredSize, getCaptureFormat())
    }

    /**
     * Open so subclasses can change it. It sets both the preview reader's format and the format
     * the size selector works with.
     */
    open fun getCaptureFormat() = ImageFormat.JPEG

}
