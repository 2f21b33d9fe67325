/*
 * Builds, for each camera controller, an image listener that forwards frames to a FrameHandler.
 * The FrameHandler is set up from the sensor's rotation, its lens facing and a provider of the
 * current display rotation. create reads the controller's characteristics and sets the renderer's
 * preview scale before it builds the handler. The window manager is fetched once at construction,
 * but the display rotation is read on each call.
 */
package unnamed

import android.content.Context
import android.media.Image
import android.view.WindowManager

internal class CameraFrameProcessor(
    context: Context,
    private val debugInfo: CameraInfo.CameraReport,
    private val cameraListener: CameraListener,
    private val renderMsgSender: RenderMessageSender,
    private val effectPlayer: NativeRenderer,
) : ImageSourceFactory {

    private val windowManager: WindowManager
    private val rotationProvider: RotationProvider

    init {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Reads the display rotation on every call, so the handler sees later turns of the device;
        // the value indexes Rotation2.values() by position.
        rotationProvider = object : RotationProvider {
            override fun rotation(): Rotation2 {
                val defaultDisplay = windowManager.defaultDisplay
                return Rotation2.values()[defaultDisplay.rotation]
            }
        }
    }

    override fun create(access: CameraController): ImageListener {
        val characteristics = access.characteristics
        var sensorOrientation = SensorUtils.sensorOrientation(characteristics)
        val lensFacing = SensorUtils.lensFacing(characteristics)
        // Sensor orientation is given in degrees; one rotation step per 90 degrees.
        var navSpinNumber = sensorOrientation / 90
        // Only a lens facing value of 0 counts as front.
        val isFront = lensFacing == 0
        // For example, an orientation of 270 gives index 3; orientations outside the enum's range
        // throw here.
        val rotation = Rotation2.values()[navSpinNumber]
        // Changes the shared renderer on every create call, before any frame arrives.
        effectPlayer.setScale(SensorUtils.previewScale(characteristics))
        val frameHandler = FrameHandler(
            debugInfo = debugInfo,
            renderMsgSender = renderMsgSender,
            cameraListener = cameraListener,
            executor = ExecutorProvider.mainExecutor(),
            rotation = rotation,
            isFront = isFront,
            rotationProvider = rotationProvider,
            effectPlayer = effectPlayer,
        )
        return ImageListenerAdapter(frameHandler)
    }

    /**
     * Drops the controller and passes only the image on.
     */
    class ImageListenerAdapter(private val handler: FrameHandler) : ImageListener {
        override fun onImage(image: Image, controller: CameraController) = handler.onImage(image)
    }
}
