/*
 * A process-wide registry that creates camera devices and tracks them by logical id through weak
 * references, so the registry does not keep them alive. Every device built here shares one lazily
 * created CameraController3, which runs on a background HandlerThread looper. CameraReleaser is
 * handed to each device. When asked, it releases the other opened devices in the registry, giving
 * the caller exclusive use.
 */
package unnamed

import android.content.Context
import android.os.HandlerThread
import java.lang.ref.WeakReference
import java.util.LinkedList

internal object CameraManager2 {

    /**
     * The thread is started when the object initialises, so its looper already exists when
     * controller is first built.
     */
    private val handlerThread = HandlerThread("EyeCameraManager").apply { start() }

    val controller by lazy {
        CameraController3(handlerThread.looper)
    }

    /**
     * Maps a logical id to weak entries. Cleared entries are pruned only in createCamera, for that
     * id alone.
     */
    private val registry = HashMap<String, MutableList<WeakReference<CameraController>>>()

    object CameraReleaser : CameraExclusionFilter {
        // Releases every opened camera registered under the id, except the excluded one
        override fun isCameraExcluded(cameraId: String, exclude: CameraController) =
            registry[cameraId]?.let { entries ->
                entries
                    .filter { it.get() != exclude && it.get()?.state == CameraController.CameraState.Opened }
                    .mapNotNull(WeakReference<CameraController>::get)
                    .apply { forEach(CameraController::release) }
            }?.isNotEmpty() == true

        // map runs the release pass on every id before any() looks at the results, so no id is
        // skipped. The result is true if any camera anywhere was released.
        override fun hasExcludedCamera(exclude: CameraController) =
            registry.map { (cameraId, _) -> isCameraExcluded(cameraId, exclude) }.any { it }
    }

    fun createCamera(context: Context, logicalCameraId: String, physicalCameraIds: Set<String>): CameraController =
        CameraDeviceAccess(logicalCameraId, physicalCameraIds, context, CameraReleaser, controller).also { rf ->
            registry.getOrPut(logicalCameraId) { LinkedList() }.apply {
                // Dead references are dropped before the new device is appended, so lists for
                // reused ids do not grow without bound.
                removeAll { it.get() == null }
                add(WeakReference(rf))
            }
        }

}
