/*
 * Hosts the image viewer. On create it sets the lazily built view as content, then, for each
 * component the messenger flow emits, builds an image viewer from the intent extras, saved state
 * and permission delegate. That viewer is kept and started in the view's controller. Permission
 * results are routed through the delegate until onDestroy releases it, and saved state is handed
 * to the viewer once it exists.
 */
package com.yandex.messaging.ui.imageviewer

import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import unnamed.ActivityPermissionRequester
import unnamed.Assertions
import unnamed.BaseActivity
import unnamed.ImageViewer
import unnamed.ImageViewerView
import unnamed.MessengerComponents
import unnamed.PermissionRequesterDelegate
import unnamed.activityCoroutineScope

class ImageViewerActivity : BaseActivity() {

    /**
     * Stays null until the flow first emits, so saving state before then adds nothing from the
     * viewer.
     */
    private var viewer: ImageViewer? = null
    private val view by lazy { ImageViewerView(this) }
    private val permissionDelegate: PermissionRequesterDelegate = ActivityPermissionRequester(this)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view.rootView)
        MessengerComponents.getComponent(this)
            .root
            .flow
            .map {
                // Missing extras are reported only while assertions are enabled; either way the
                // early return below means no viewer is built or started.
                if (!Assertions.isDisabled() && intent.extras == null) {
                    Assertions.fail("To start image viewer activity you should specify it arguments")
                }
                val extras = intent.extras ?: return@map
                it.imageViewerBuilder()
                    .activity(this)
                    .args(ImageViewerArgs.FACTORY.fromBundle(extras))
                    .savedState(savedInstanceState)
                    .permissionDelegate(permissionDelegate)
                    .build()
                    .imageViewer
                    .also {
                        // Kept so onSaveInstanceState can reach the same viewer instance the
                        // controller runs.
                        viewer = it
                    }
                    .let(view.controller::start)
            }
            .launchIn(activityCoroutineScope)

        // Holds back the enter transition until startPostponedEnterTransition is called elsewhere.
        postponeEnterTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super, so the delegate is released only once the activity has finished its
        // own teardown.
        permissionDelegate.release()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding here lets requests made through the delegate receive their answers.
        permissionDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewer?.onSaveInstanceState(outState)
    }
}
