/*
 * Hosts the messenger UI: onCreate sets the theme, window flags and content view at once, then
 * waits for an activity component from MessengerActivityComponentDispatcher before handling the
 * start intent and hiding the splash. Until that component arrives, a DeferredFragmentFactory
 * holds back restored fragments, and touches stay off whenever the activity is not resumed. Each
 * component it receives replaces the fragment factory, result handler and permission manager that
 * later callbacks use if they are set. Lifecycle calls are forwarded to the activity delegate,
 * which, like the scope builder and presenter, is created lazily on first access.
 */
package com.yandex.messaging.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import com.yandex.messaging.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import unnamed.ActivityComponent
import unnamed.ActivityResultHandler
import unnamed.ActivityStateTracker
import unnamed.Analytics
import unnamed.Clock
import unnamed.DeferredFragmentFactory
import unnamed.Dependencies
import unnamed.MessagingArguments
import unnamed.MessengerActivityComponentDispatcher
import unnamed.MessengerBaseActivity
import unnamed.MessengerPresenter
import unnamed.ScreenFragment
import unnamed.SplashController
import unnamed.StartupReadyLogger
import unnamed.StartupReadyLogger.StartupType

class MessengerActivity : MessengerBaseActivity() {
    private val delegateHolder = lazy { component().activityDelegate() }
    /**
     * Built on the first getBuilder() call, which onCreate makes at its activity tracker step
     * before super.onCreate.
     */
    private val builderHolder = lazy { component().activityScopeBuilder().activity(this).build() }
    private val presenterHolder = lazy { MessengerPresenter(this) }

    private var resultHandler: ActivityResultHandler? = null
    private var permissionManager: Dependencies? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Analytics.onActivityCreateStarted()
        // The theme is set before super.onCreate so that views created there already use it.
        setTheme(if (component().configuration().isBottomSheetMode()) R.style.Messenger_Theme else R.style.Messenger_Theme_NoBottomSheet)
        onPreCreate()
        getBuilder().activityTracker().onCreate()
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.setSharedElementsUseOverlay(false)
        getActivityDelegate().onCreate(savedInstanceState)
        // Completed only by the first emission of componentFlow below; the isCompleted check makes
        // later emissions skip it.
        val reportComponentReady = CompletableDeferred<ActivityComponent>()
        // Fragments restored in super.onCreate are created once the activity component is ready
        supportFragmentManager.fragmentFactory = DeferredFragmentFactory(this, reportComponentReady)
        super.onCreate(savedInstanceState)
        // Kept in vars so only the first emitted component handles the original intent and saved
        // state; later emissions get null for both.
        var savedState = savedInstanceState
        var startIntent: Intent? = intent
        // Touches stay off until onResume turns them on.
        getPresenter().container.setTouchEnabled(false)
        setContentView(getPresenter().container)
        observeState()
        lifecycleScope.launchWhenCreated {
            var bottomSheetBehavior: MessengerBottomSheetBehavior? = null
            if (component().configuration().isBottomSheetMode()) {
                bottomSheetBehavior = MessengerBottomSheetBehavior(
                    this@MessengerActivity,
                    getPresenter().messengerView,
                    getPresenter().container
                )
                // attach receives true only on a fresh start, when there is no saved state.
                bottomSheetBehavior.attach(savedState == null)
            }
            splashController.show(bottomSheetBehavior)
            componentDispatcher.componentFlow(this@MessengerActivity).collect { activityComponent ->
                if (!reportComponentReady.isCompleted) {
                    reportComponentReady.complete(activityComponent)
                }
                val container = getPresenter().container
                // Suspends until a profile is available, so all the handling below waits for it.
                val profile = component().profileHolder().awaitProfile()
                container.setTapReporter(profile.tapReporterFactory().create(getPresenter().container))
                // Replaces the deferred factory with the component's own once it is ready.
                supportFragmentManager.fragmentFactory = activityComponent.fragmentFactory()
                resultHandler = activityComponent.activityResultHandler()
                permissionManager = activityComponent.permissionManager()
                activityComponent.intentHandler().handleCreate(startIntent, savedState)
                Analytics.onIntentHandled()
                savedState = null
                startIntent = null
                splashController.hide()
                activityComponent.startupLogger().logReady(StartupType.COLD_START)
            }
        }
        // Runs once, just before the container is first drawn.
        getPresenter().container.doOnPreDraw {
            component().startupPerformanceTracker().onPreDraw()
        }
    }

    override fun onDestroy() {
        component().startupPerformanceTracker().onDestroy()
        getActivityDelegate().onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        getActivityDelegate().onPause()
        super.onPause()
        stateTracker.onPause()
        getPresenter().container.setTouchEnabled(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State is saved through the component only if one already exists; before the first
        // emission this step writes nothing.
        componentDispatcher.currentComponent()?.stateSaver()?.saveState(outState)
        getActivityDelegate().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRestart() {
        super.onRestart()
        // The hot-start time is stored first; readiness is logged only if a component already
        // exists.
        StartupReadyLogger.storeHotStartTime(Clock.instance.elapsedRealtime())
        lifecycleScope.launch {
            componentDispatcher.currentComponent()?.startupLogger()?.logReady(StartupType.HOT_START)
        }
    }

    override fun onResume() {
        getActivityDelegate().onResume()
        super.onResume()
        stateTracker.onResume()
        getPresenter().container.setTouchEnabled(true)
        component().profileHolder().withProfile {
            it.profilePrefsAuthProvider.refresh()
        }
    }

    override fun onStart() {
        getActivityDelegate().onStart()
        super.onStart()
    }

    override fun onStop() {
        getActivityDelegate().onStop()
        super.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Window configuration is applied again for the new configuration.
        observeState()
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        if (newIntent == null) return
        lifecycleScope.launchWhenCreated {
            // Suspends until a component exists, so an intent arriving during startup is handled
            // only after the component is ready.
            val activityComponent = componentDispatcher.awaitComponent()
            supportFragmentManager.fragmentFactory = activityComponent.fragmentFactory()
            resultHandler = activityComponent.activityResultHandler()
            permissionManager = activityComponent.permissionManager()
            activityComponent.intentHandler().handleNewIntent(newIntent)
            Analytics.onIntentHandled()
            splashController.hide()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results that arrive before any component has set resultHandler are not forwarded.
        resultHandler?.onActivityResult(requestCode, resultCode, intent)
    }

    /** The answer to a permission request of a screen goes to the activity's permission manager. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun getCurrentScreen(): ScreenFragment<out MessagingArguments>? {
        // Null when the main container holds no fragment or a fragment that is not a
        // ScreenFragment; the generic argument type is not checked at runtime.
        return supportFragmentManager.findFragmentById(R.id.main) as? ScreenFragment<out MessagingArguments>
    }

    fun getActivityDelegate() = delegateHolder.value

    fun getBuilder() = builderHolder.value

    fun getPresenter(): MessengerPresenter = presenterHolder.value

    private fun observeState() {
        component().windowConfigurator().configure(this)
    }

    /**
     * Declared last but still set during construction, before onCreate uses them.
     */
    private val componentDispatcher = MessengerActivityComponentDispatcher(this)
    private val splashController = SplashController(this)
    private val stateTracker = ActivityStateTracker(this)
}
