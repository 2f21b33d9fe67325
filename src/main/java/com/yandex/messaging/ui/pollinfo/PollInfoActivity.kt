/*
 * Shows poll details. Arguments come from the saved bundle if one was stored, else from the
 * launching intent, and are wrapped in a factory helper. Each component emitted by the messenger
 * flow is used to build a screen from the activity, the permission requester, preferences and that
 * helper, and the screen is started in the view's controller. Saving state copies the intent
 * extras back under the helper's class name for the next restore.
 */
package com.yandex.messaging.ui.pollinfo

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ActivityPermissionRequester
import unnamed.Assertions
import unnamed.BaseActivity
import unnamed.MessengerComponents
import unnamed.PollInfoView
import unnamed.Preferences
import unnamed.ViewModelFactoryHelper
import androidx.lifecycle.lifecycleScope

class PollInfoActivity : BaseActivity() {

    private val view: PollInfoView by lazy { PollInfoView(this) }
    /**
     * Lazily created so it exists by the time onCreate passes it into the component; permission
     * results reach it through the override below.
     */
    private val presenter: ActivityPermissionRequester by lazy {
        ActivityPermissionRequester(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view.rootView)
        // Saved arguments take precedence over the launching intent's extras.
        val args = savedInstanceState?.getBundle(ViewModelFactoryHelper::class.java.name)
            ?: intent.extras
        // Null only when neither a saved bundle nor intent extras exist; in that case the
        // assertion reports it and the early return leaves only the empty view.
        val helper = args?.let { ViewModelFactoryHelper(it) }
        Assertions.assertNotNull(helper)
        if (helper == null) return

        MessengerComponents.getComponent(this)
            .root
            .flow
            .onEach {
                val component = it.root
                    .activity(this)
                    .presenter(presenter)
                    .preferences(Preferences.Source(this))
                    .arguments(helper)
                    .build()
                view.controller.start(component.screen)
            }
            .launchIn(lifecycleScope)

        // OR-ing keeps whatever flags are already set and only adds the stable-layout flag.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // The key matches the one onCreate reads first, so on restore these extras win over the
        // intent's.
        outState.putBundle(ViewModelFactoryHelper::class.java.name, intent.extras)
    }
}
