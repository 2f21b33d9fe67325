/*
 * Robolectric tests for the camera host fragment, with the camera session, frame and manager
 * replaced by shadows. They cover a photo written to a file, a photo handed over as a bitmap, a
 * gallery pick that cannot be read, a video recording and a refused camera permission. openCamera
 * registers a back camera, adds the fragment and waits for its preview's TextureView. It then
 * reports the texture as available and makes the camera available until the shared view model
 * leaves OPENING. Results reach the activity through CameraResultListener and are checked in
 * Host's list. tearDown clears the config manager's static fields so each test starts it afresh.
 */
package com.yandex.eye.camera.kit

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.view.TextureView
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import unnamed.AbstractCameraTest
import unnamed.BuiltActivities
import unnamed.CameraSession2
import unnamed.EyeCameraConfigManager
import unnamed.EyeCameraViewModel
import unnamed.MediaResult
import unnamed.PhotoCameraMode
import unnamed.PresentableView
import unnamed.R
import unnamed.StillCameraDevice
import unnamed.VideoCameraMode
import unnamed.idleFor
import unnamed.idleUntil

/** The camera screen, added to its activity as a fragment with the photo mode, opens the back camera on its preview. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StillCameraDevice.Session::class, StillCameraDevice.Frame::class, StillCameraDevice.Manager::class])
class EyeCameraHostFragmentTest {

    /**
     * Collects every camera result the fragment hands over, in order.
     */
    class Host : FragmentActivity(), EyeCameraHostFragment.CameraResultListener {
        val results = mutableListOf<MediaResult>()

        override fun onCameraResult(cameraResult: MediaResult) {
            results += cameraResult
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val activities = BuiltActivities()

    @After
    fun tearDown() {
        activities.end()
        // The camera config manager is process-wide: the next test's camera starts it afresh, on its own files.
        ReflectionHelpers.setStaticField(EyeCameraConfigManager::class.java, "instance", null)
        ReflectionHelpers.setStaticField(EyeCameraConfigManager::class.java, "configCache", null)
    }

    /** Adds the camera screen with [mode], as the code adds it. */
    private fun addCamera(mode: PresentableView<*, *>): Host {
        // The activity is set up before the fragment is added; commitNow adds it under the tag
        // "camera" before this returns.
        val host = activities.build(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, EyeCameraHostFragment.newInstance(arrayOf(mode), null), "camera")
            .commitNow()
        return host
    }

    /** The mode's preview's texture becomes available and the back camera opens on it. */
    private fun openCamera(mode: PresentableView<*, *>): Host {
        val manager = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val back = AbstractCameraTest.addBackCamera(manager)
        val host = addCamera(mode)
        // idleFor idles until the lambda gives a value; the preview is the first child of
        // preview_container when that child is a TextureView.
        val preview = idleFor { host.findViewById<View>(R.id.preview_container)?.let { (it as? android.view.ViewGroup)?.getChildAt(0) as? TextureView } }
        // The texture is reported available by calling the fragment's listener directly with a new
        // SurfaceTexture of 1080 by 1920; the listener must already be set.
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(android.graphics.SurfaceTexture(0), 1080, 1920)
        // Taken from the activity's ViewModelProvider, so this is the view model whose camera
        // state is watched below.
        val session = ViewModelProvider(host)[EyeCameraViewModel::class.java]
        // The lambda idles the main looper on each check and ends the wait once the session is no
        // longer OPENING.
        AbstractCameraTest.makeAvailable(manager, back) {
            ShadowLooper.idleMainLooper()
            session.cameraState.value != CameraSession2.SessionState.OPENING
        }
        return host
    }

    @Test
    fun takesAPhotoWithItsShutterAndHandsItToTheActivity() {
        // The bytes the stubbed sensor gives for a picture; the file must hold them unchanged.
        val jpeg = AbstractCameraTest.sensorJpeg()
        // Both permissions are granted up front, so no permission request stops the camera from
        // opening.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val photo = File(app.cacheDir, "photo.jpg")
        val host = openCamera(PhotoCameraMode(Uri.fromFile(photo)))

        // overlay_layout acts as the shutter: one click takes the picture.
        host.findViewById<View>(R.id.overlay_layout)!!.performClick()
        idleUntil { host.results.isNotEmpty() }
        assertEquals(listOf(MediaResult.PhotoResult(Uri.fromFile(photo))), host.results)
        assertArrayEquals(jpeg, photo.readBytes())
    }

    @Test
    fun withoutAFileItsShutterHandsTheActivityTheCamerasPicture() {
        // Decoded only to compare its size with the handed-over bitmap.
        val sensor = AbstractCameraTest.sensorJpeg().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Without a file Uri, the result is a PhotoBitmap rather than a PhotoResult.
        val host = openCamera(PhotoCameraMode())

        host.findViewById<View>(R.id.overlay_layout)!!.performClick()
        idleUntil { host.results.isNotEmpty() }
        val picture = (host.results.single() as MediaResult.PhotoBitmap).bitmap
        assertEquals(sensor.width to sensor.height, picture.width to picture.height)
    }

    @Test
    fun aPickedPictureThatCannotBeReadIsHandedToTheActivityAsAnError() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val mode = PhotoCameraMode(Uri.fromFile(File(app.cacheDir, "photo.jpg")))
        val host = openCamera(mode)

        mode.openGallery()
        val chooser = idleFor { shadowOf(host).nextStartedActivityForResult }
        // The chooser is answered with RESULT_OK and a Uri to a file that was never created, so
        // reading it fails and an Error result must come.
        shadowOf(host).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(File(app.cacheDir, "missing.jpg"))))
        idleUntil { host.results.isNotEmpty() }
        assertTrue(host.results.single() is MediaResult.Error)
    }

    @Test
    fun recordsAVideoWithItsShutterAndHandsItToTheActivity() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        val video = File(app.cacheDir, "video.mp4")
        val host = openCamera(VideoCameraMode(Uri.fromFile(video), 60_000))
        val session = ViewModelProvider(host)[EyeCameraViewModel::class.java]
        val shutter = host.findViewById<View>(R.id.overlay_layout)!!

        // The first click starts recording, the test waits until the view model says it is
        // recording, and the second click stops it.
        shutter.performClick()
        idleUntil { session.recording.value }
        shutter.performClick()
        idleUntil { host.results.isNotEmpty() }
        assertEquals(listOf(MediaResult.Video(Uri.fromFile(video))), host.results)
        assertTrue(video.exists())
        // Once the video is handed over, the view model no longer reports recording.
        assertEquals(false, session.recording.value)
    }

    @Test
    fun asksForTheCameraAndClosesWhenItIsRefused() {
        // Only the camera permission is refused, so the request must name the camera alone.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val host = addCamera(PhotoCameraMode(Uri.fromFile(File(app.cacheDir, "photo.jpg"))))

        val request = idleFor { shadowOf(host).lastRequestedPermission }
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        // The refusal is delivered straight to the activity, which passes it on to the fragment.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.cameraErrorView)!!.visibility)

        // With the error view shown after the refusal, a click on grantButton must end in the host
        // finishing.
        host.findViewById<View>(R.id.grantButton)!!.performClick()
        idleUntil { host.isFinishing }
    }
}
