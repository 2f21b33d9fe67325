package com.yandex.eye.camera.kit

import android.Manifest
import android.content.Context
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import java.io.File
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import unnamed.AbstractCameraTest
import unnamed.CameraController2
import unnamed.CameraHost
import unnamed.CameraSession2
import unnamed.EyeCameraConfigManager
import unnamed.EyeCameraViewModel
import unnamed.MediaResult
import unnamed.PermissionRequest2
import unnamed.PresentableView
import unnamed.R
import unnamed.Rotation
import unnamed.StillCameraDevice
import unnamed.ViewContract
import unnamed.idleFor
import unnamed.idleUntil

/** The camera screen, added to its activity as a fragment with one mode, opens the back camera on its preview. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StillCameraDevice.Session::class, StillCameraDevice.Frame::class, StillCameraDevice.Manager::class])
class EyeCameraHostFragmentTest {

    class Host : FragmentActivity(), EyeCameraHostFragment.CameraResultListener {
        val results = mutableListOf<MediaResult>()

        override fun onCameraResult(cameraResult: MediaResult) {
            results += cameraResult
        }
    }

    /** A photo mode with the preview and no controls of its own: [takePhoto] is its shutter. */
    internal class PhotoMode : PresentableView<PhotoMode, PhotoMode>, ViewContract<PhotoMode>, CameraController2<PhotoMode> {
        private var host: CameraHost? = null

        fun takePhoto(outputUri: Uri) {
            val host = host ?: return
            host.hostScope.launch {
                if (host.cameraController.takePhoto(outputUri, Rotation.DEG_0)) {
                    host.onCameraResult(MediaResult.PhotoResult(outputUri))
                }
            }
        }

        override val layoutId = R.layout.eye_camera_ui_root_contents
        override val presenter = this
        override val fragmentClass: Class<out Fragment> = EyeCameraPreviewFragment::class.java
        override val menuItems = emptyList<PermissionRequest2>()
        override val name = "PHOTO"
        override fun isActive() = host != null
        override fun inflateView(inflatedView: View) = this
        override fun showDialog(dialog: CameraHost) { host = dialog }
        override fun deactivate() { host = null }
        override fun getTitle(context: Context) = name
        override fun setProgressVisible(visible: Boolean) {}
        override fun onReset() {}
        override fun showState(rotation: Rotation) {}
        override fun init(presenter: PhotoMode) {}
        override fun attach(view: PhotoMode, cameraHost: CameraHost) {}
        override fun detach() {}
        override fun bindView(view: PhotoMode) {}
        override fun release() {}
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object CREATOR : Parcelable.Creator<PhotoMode> {
            override fun createFromParcel(source: Parcel) = PhotoMode()
            override fun newArray(size: Int) = arrayOfNulls<PhotoMode>(size)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: ActivityController<Host>

    @After
    fun tearDown() {
        activity.pause().stop().destroy()
        // The camera config manager is process-wide: the next test's camera starts it afresh, on its own files.
        ReflectionHelpers.setStaticField(EyeCameraConfigManager::class.java, "instance", null)
        ReflectionHelpers.setStaticField(EyeCameraConfigManager::class.java, "configCache", null)
    }

    /** Adds the camera screen with [mode] as the code adds it; its preview's texture becomes available and the camera opens (or fails). */
    private fun openCamera(mode: PhotoMode): Host {
        val manager = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val back = AbstractCameraTest.addBackCamera(manager)
        activity = Robolectric.buildActivity(Host::class.java).setup()
        val host = activity.get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, EyeCameraHostFragment.newInstance(arrayOf<PresentableView<*, *>>(mode), null), "camera")
            .commitNow()
        val preview = idleFor { host.findViewById<View>(R.id.preview_container)?.let { (it as? android.view.ViewGroup)?.getChildAt(0) as? TextureView } }
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(android.graphics.SurfaceTexture(0), 1080, 1920)
        val session = ViewModelProvider(host)[EyeCameraViewModel::class.java]
        AbstractCameraTest.makeAvailable(manager, back) {
            ShadowLooper.idleMainLooper()
            session.cameraState.value != CameraSession2.SessionState.OPENING
        }
        return host
    }

    @Test
    fun takesAPhotoWithItsModeAndHandsItToTheActivity() {
        val jpeg = AbstractCameraTest.sensorJpeg()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val mode = PhotoMode()
        val host = openCamera(mode)

        val photo = File(app.cacheDir, "photo.jpg")
        mode.takePhoto(Uri.fromFile(photo))
        idleUntil { host.results.isNotEmpty() }
        assertEquals(listOf(MediaResult.PhotoResult(Uri.fromFile(photo))), host.results)
        assertArrayEquals(jpeg, photo.readBytes())
    }

    @Test
    fun showsItsErrorScreenWhenTheCameraPermissionIsRefused() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val host = openCamera(PhotoMode())

        idleUntil { host.findViewById<TextView>(R.id.cameraErrorText) != null }
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.camera_error_fragment_view)!!.visibility)
        assertEquals("PERMISSION_ERROR", host.findViewById<TextView>(R.id.cameraErrorText)!!.text.toString())
    }
}
