package unnamed

import android.Manifest
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.view.TextureView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The camera screen's session (the effects camera over camera2) opens the back camera and takes a photo. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StillCameraDevice.Session::class, StillCameraDevice.Frame::class, StillCameraDevice.Manager::class])
class EyeCameraViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = ViewModelStore()

    @After
    fun tearDown() {
        store.clear()
    }

    /** The screen's session with its preview on a texture that becomes available; the camera opens (or fails). */
    private fun startSession(): EyeCameraViewModel {
        val manager = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val back = AbstractCameraTest.addBackCamera(manager)
        val camera = ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[EyeCameraViewModel::class.java]
        val preview = TextureView(app)
        camera.attachPreview(preview)
        camera.startSession()
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        AbstractCameraTest.makeAvailable(manager, back) {
            ShadowLooper.idleMainLooper()
            camera.cameraState.value != CameraSession2.SessionState.OPENING
        }
        return camera
    }

    @Test
    fun takesAPhotoToTheCallersFile() {
        val jpeg = AbstractCameraTest.sensorJpeg()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = startSession()
        assertEquals(CameraSession2.SessionState.OPENED, camera.cameraState.value)

        val photo = File(app.cacheDir, "photo.jpg")
        var taken: Boolean? = null
        camera.viewModelScope.launch { taken = camera.takePhoto(Uri.fromFile(photo), Rotation.DEG_0) }
        idleUntil { taken != null }
        assertTrue(taken!!)
        assertArrayEquals(jpeg, photo.readBytes())
    }

    @Test
    fun aRefusedCameraPermissionIsTheSessionsFatalError() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val camera = startSession()
        assertEquals(CameraErrorType.PERMISSION_ERROR, camera.fatalError.value)
    }
}
