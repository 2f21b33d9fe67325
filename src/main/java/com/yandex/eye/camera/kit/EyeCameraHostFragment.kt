/*
 * Hosts a set of camera modes in one fragment: each mode supplies a layout template, a view and a
 * presenter, which are bound together when that mode becomes current. Assigning currentMode drives
 * everything through an observable delegate, which deactivates the old mode, checks the new mode's
 * permissions, swaps the preview child fragment and activates the new mode, or parks it in
 * pendingMode while permissions are requested. Permission prompts and the system content chooser
 * are exposed as suspend functions that store a CancellableContinuation in a field until a
 * callback resumes it, and onDestroyView cancels any that are still waiting. The mode list,
 * selected index, keep-screen-on flag and an undelivered result are carried through the
 * saved-state bundle, and a result with no receiver is held until onResume.
 */
package com.yandex.eye.camera.kit

import android.animation.LayoutTransition
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.yandex.eye.camera.kit.databinding.EyeCameraUiRootContentsBinding
import com.yandex.eye.camera.kit.ui.view.constraint.EyeCameraRootConstraintLayout
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlin.coroutines.resume
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import unnamed.CameraController2
import unnamed.CameraErrorType
import unnamed.CameraHost
import unnamed.CameraSession2
import unnamed.DeviceOrientationListener
import unnamed.EyeCameraAnalytics
import unnamed.EyeCameraHostAdapter
import unnamed.Logger3
import unnamed.EyeCameraViewModel
import unnamed.EyeProgressController
import unnamed.MediaResult
import unnamed.PermissionRequest2
import unnamed.PermissionRequestFragment
import unnamed.PresentableView
import unnamed.StyleDefaults
import unnamed.TabSelectedAdapter
import unnamed.ViewContract
import unnamed.applyWindowInsetsMargins
import unnamed.R
import unnamed.validate
import unnamed.throttle
import unnamed.viewBinding

/**
 * Serves as the CameraHost for modes (wrapped in EyeCameraHostAdapter) and as the listener for the
 * permission and error child fragments.
 */
@Keep
internal open class EyeCameraHostFragment : Fragment(R.layout.eye_camera_ui_root_contents),
    PermissionRequestFragment.PermissionsListener,
    EyeCameraErrorFragment.DismissListener,
    CameraHost {

    init {
        Logger3.debug(TAG, "Fragment created")
    }

    /**
     * Implemented by a parent fragment or by the activity to receive results; see
     * findResultReceiver.
     */
    interface CameraResultListener {
        fun onCameraResult(cameraResult: MediaResult)
    }

    /**
     * Scoped to the activity's view model store, so the camera session state outlives this
     * fragment's view and is the same instance for anything else that asks the activity for
     * EyeCameraViewModel.
     */
    private val cameraViewModel by createViewModelLazy(EyeCameraViewModel::class, {
        requireActivity().viewModelStore
    }, {
        requireActivity().defaultViewModelProviderFactory
    })
    val binding by viewBinding(EyeCameraUiRootContentsBinding::bind)
    /**
     * The lambda yields the progress view only while this fragment has a view, so show and hide
     * calls after onDestroyView get null instead of reading the binding.
     */
    private val progressBar = EyeProgressController {
        view?.let { binding.progress }
    }
    /**
     * Set while requestPermissions is suspended; resumed by permissionsGranted or
     * permissionsNotGranted.
     */
    private var permissionsContinuation: CancellableContinuation<Boolean>? = null
    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * fragment is started.
     */
    private lateinit var chooserLauncher: ActivityResultLauncher<String>
    /**
     * Set while getFileFromSystemChooser is suspended; the launcher callback registered in
     * onCreate resumes it with the picked URIs.
     */
    private var chooserContinuation: CancellableContinuation<List<Uri>?>? = null
    /**
     * Order matters: tab positions and the saved STATE_CURRENT_MODE index both refer to positions
     * in this array.
     */
    private var modes = emptyArray<PresentableView<*, *>>()
    private var currentCameraView: ViewContract<*>? = null
    private var currentCameraPresenter: CameraController2<*>? = null
    private val tabSelectedListener = TabSelectedAdapter(::onTabSelected)
    /**
     * Assigning this property is what triggers a mode switch; see modeChangeDelegate.
     */
    private var currentMode: PresentableView<*, *>? by modeChangeDelegate()
    /**
     * Holds the mode that was just deactivated, so doChangeMode animates the template change and a
     * refused permission request can return to it; cleared once a mode is activated.
     */
    private var previousMode: PresentableView<*, *>? = null
    /**
     * Looked up on every access, so a receiver that appears later is still found.
     */
    private val resultReceiver: CameraResultListener?
        get() = findResultReceiver()
    private val styleId: Int
        get() = extractStyleId()
    /**
     * Resolved from the current view on every access, so it can only be used while a view exists.
     */
    private val templatableLayout: EyeCameraRootConstraintLayout
        get() = requireView().findViewById<EyeCameraRootConstraintLayout>(R.id.templatable_layout)!!
    /**
     * Result produced while no receiver existed; delivered in onResume and kept in the saved
     * state.
     */
    private var pendingResult: MediaResult? = null
    /**
     * Remembered so onStart can reapply the window flag that onStop clears.
     */
    private var keepScreenOn = false
    /**
     * True until the first mode activation after a view is created; that activation reveals the
     * tab switcher and turns on layout animations.
     */
    private var firstActivation = true
    /**
     * Lazy because requireActivity only works once the fragment is attached; the listener pushes
     * each rotation into the current mode's view.
     */
    private val orientationEventListener by lazy {
        DeviceOrientationListener(requireActivity()) { rotation ->
            currentCameraView?.showState(rotation)
        }
    }
    /**
     * Button action set by showError; when null, dismissing the error screen restarts the camera
     * session instead.
     */
    private var pendingErrorButtonAction: CameraHost.Listener? = null
    /**
     * Mode waiting on a permission request; onSaveInstanceState prefers it over currentMode so the
     * user's choice survives recreation.
     */
    private var pendingMode: PresentableView<*, *>? = null

    /**
     * Calls onModeSelected only when the new value differs by equality from the old one, so
     * reassigning the same mode rebuilds nothing.
     */
    private fun modeChangeDelegate(): ReadWriteProperty<Any?, PresentableView<*, *>?> {
        return Delegates.observable(null) { _, old, new ->
            if (old != new) {
                onModeSelected(old, new)
            } else {
                Logger3.debug(TAG, "Tried to select the same mode $new")
            }
        }
    }

    /**
     * A parent fragment takes precedence over the activity; null when neither implements the
     * listener.
     */
    private fun findResultReceiver(): CameraResultListener? {
        return parentFragment as? CameraResultListener
            ?: activity as? CameraResultListener
    }

    /**
     * Bound to the view lifecycle, so coroutines launched by modes are cancelled when the view is
     * destroyed.
     */
    override val hostScope: CoroutineScope
        get() = viewLifecycleOwner.lifecycle.coroutineScope

    override val hostActivity: FragmentActivity?
        get() = activity

    override val cameraController: CameraSession2
        get() = cameraViewModel

    /**
     * The flag is stored even when there is no activity window, so onStart can apply it later.
     */
    override fun keepScreenOn(keepScreenOn: Boolean) {
        this.keepScreenOn = keepScreenOn
        activity?.window?.let {
            if (keepScreenOn) {
                it.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                it.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * Results are buffered in pendingResult when no receiver exists; analytics are reported in
     * both cases.
     */
    override fun onCameraResult(result: MediaResult) {
        resultReceiver?.onCameraResult(result) ?: run {
            pendingResult = result
        }
        if (result is MediaResult.Error) {
            EyeCameraAnalytics.ui.resultFailed(result.throwable.toString())
        } else {
            EyeCameraAnalytics.ui.resultSucceeded()
        }
    }

    override fun onBackPressed() {
        activity?.onBackPressed()
    }

    fun requestScreenOrientation(orientation: Int) {
        activity?.requestedOrientation = orientation
    }

    /**
     * Replaces this fragment's own container slot in the activity's fragment manager and adds the
     * change to the back stack, so back returns to the camera.
     */
    fun navigateToFragment(cls: Class<out Fragment>, args: Bundle?) {
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(id, cls, args)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Modes are restored here, before any view callback, and each one is given the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a chooser request that is still waiting is resumed; after onDestroyView the field
        // is null and the result is dropped.
        chooserLauncher = registerForActivityResult(ChooserContract()) {
            chooserContinuation?.resume(it)
        }
        modes = extractModes(savedInstanceState)
        for (mode in modes) {
            mode.attachActivity(requireActivity())
        }
    }

    /**
     * Reset for every new view so the next activation again reveals the tabs and enables
     * animations.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        firstActivation = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        modes.let {
            if (it.isNotEmpty()) {
                // Prefers the pending mode, then the current one; for example, a pending mode not
                // in the array (-1) with the current mode at position 2 saves 2, and if neither is
                // found 0 is saved.
                val index = it.indexOf(pendingMode).takeIf { it != -1 } ?: it.indexOf(currentMode)
                val selectedIndex = if (index != -1) index else 0
                // The whole mode list is saved so extractModes can restore it without relying on
                // the arguments.
                outState.putParcelableArrayList(STATE_MODES, ArrayList(it.toList()))
                outState.putInt(STATE_CURRENT_MODE, selectedIndex)
            }
        }
        outState.putBoolean(STATE_KEEP_SCREEN_ON, keepScreenOn)
        outState.putParcelable(STATE_PENDING_RESULT, pendingResult)
    }

    /**
     * Runs after onViewCreated has built tabs and observers; assigning currentMode here triggers
     * the first mode activation for this view.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Without saved state the screen-on flag is reset to false.
        keepScreenOn(savedInstanceState?.getBoolean(STATE_KEEP_SCREEN_ON) ?: false)
        view?.apply {
            if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                // Mode selection needs a laid out view, so wait for the next layout pass
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the selection runs on one layout pass only.
                        view.removeOnLayoutChangeListener(this)

                        // Index saved by onSaveInstanceState, 0 on a fresh start; an index past
                        // the end clamps to the last mode, for example 5 with 3 modes picks
                        // modes[2].
                        val selectedIndex = savedInstanceState?.getInt(STATE_CURRENT_MODE, 0) ?: 0
                        // With previousMode cleared, doChangeMode applies the restored mode's
                        // template without animation.
                        previousMode = null
                        if (selectedIndex >= modes.size) {
                            currentMode = modes.last()
                        } else {
                            currentMode = modes[selectedIndex]
                        }
                        Logger3.debug(TAG, "Set current mode to $selectedIndex $currentMode")
                    }
                })
            } else {
                // Same selection as in the layout listener, run immediately because the view is
                // already laid out.
                val selectedIndex = savedInstanceState?.getInt(STATE_CURRENT_MODE, 0) ?: 0
                previousMode = null
                if (selectedIndex >= modes.size) {
                    currentMode = modes.last()
                } else {
                    currentMode = modes[selectedIndex]
                }
                Logger3.debug(TAG, "Set current mode to $selectedIndex $currentMode")
            }
        }

        // Delivered later by onResume.
        pendingResult = savedInstanceState?.getParcelable(STATE_PENDING_RESULT)
    }

    /**
     * Keyboard visibility toggles the mode's progress display; the active mode is then rebuilt for
     * the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
            currentMode?.setProgressVisible(true)
        } else if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            currentMode?.setProgressVisible(false)
        }
        relayoutCameraMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Child fragments restored by the fragment manager are removed so the preview and error
        // screens are rebuilt from the current mode and state.
        removePreviewFragment()
        removeErrorFragment()

        binding.safeArea.applyWindowInsetsMargins()
        initModeTabs(modes)

        EyeCameraAnalytics.ui.reportModes(modes.map { it.name }, cameraViewModel.cameraFacade)

        // Progress is shown only while the session is opening, using this fragment as the caller
        // for show and hide.
        cameraViewModel.cameraState.asLiveData().observe(viewLifecycleOwner) {
            Logger3.debug(TAG, "Camera state $it")
            if (it == CameraSession2.SessionState.OPENING) {
                progressBar.show(this)
            } else {
                progressBar.hide(this)
            }
        }

        // Through setError, a null value removes the error screen and any other value shows it.
        cameraViewModel.fatalError.asLiveData().observe(viewLifecycleOwner) {
            setError(it)
        }

        // Operation errors pass through throttle with ERROR_THROTTLE_DURATION before each non-null
        // one is shown as a toast.
        cameraViewModel.operationError
            .throttle(ERROR_THROTTLE_DURATION)
            .asLiveData()
            .observe(viewLifecycleOwner) {
                it?.let {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.eye_error_msg) + it.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        // The current mode gets each back press first; if it doesn't consume it, the callback
        // disables itself so the activity's onBackPressed reaches the next handler instead of
        // re-entering here, then re-enables itself.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (currentMode?.onBackPressed() == true) {
                    return
                }
                isEnabled = false
                EyeCameraAnalytics.ui.backPressed()
                requireActivity().onBackPressed()
                isEnabled = true
            }
        }
        // Tied to the view lifecycle, so the callback is removed along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    /**
     * A button action from showError runs if present; otherwise the error is hidden and the
     * session is stopped and started again off the main thread, with yield letting other
     * coroutines run between the two calls.
     */
    override fun onErrorDismiss() {
        pendingErrorButtonAction?.let {
            it.onDone()
        } ?: run {
            viewLifecycleOwner.lifecycleScope.launch {
                hideError()
                withContext(Dispatchers.Default) {
                    cameraViewModel.stopSession()
                    yield()
                    cameraViewModel.startSession()
                }
            }
        }

        // Cleared in both branches, so the next dismiss falls back to the restart unless showError
        // sets a new action.
        pendingErrorButtonAction = null
    }

    override fun onResume() {
        super.onResume()
        // Cleared before delivery, so a buffered result is sent at most once from here.
        pendingResult?.let {
            pendingResult = null
            resultReceiver?.onCameraResult(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reapplies the remembered flag that onStop cleared from the window, then resumes rotation
        // tracking.
        keepScreenOn(keepScreenOn)
        orientationEventListener.enable()
    }

    override fun onStop() {
        super.onStop()
        orientationEventListener.disable()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger3.debug(TAG, "Fragment view destroyed")

        // Waiting chooser and permission calls are cancelled so their suspended callers end with
        // cancellation rather than waiting on a view that is gone.
        chooserContinuation?.cancel()
        chooserContinuation = null

        permissionsContinuation?.cancel()
        permissionsContinuation = null

        // Assigning null runs onModeSelected, which deactivates and unbinds the active mode; the
        // null target itself activates nothing.
        currentMode = null
        currentCameraPresenter = null
        currentCameraView = null
    }

    override fun setInProgress(inProgress: Boolean, caller: Any) {
        // Posted to the UI thread so callers on any thread can use it; nothing happens while
        // detached.
        activity?.runOnUiThread {
            if (inProgress) {
                progressBar.show(caller)
            } else {
                progressBar.hide(caller)
            }
        }
    }

    /**
     * Shows the error screen above other content with the given texts; its button later runs
     * buttonAction through onErrorDismiss.
     */
    fun showError(
        text: CharSequence,
        title: CharSequence,
        button: CharSequence,
        buttonAction: CameraHost.Listener
    ) {
        pendingErrorButtonAction = buttonAction
        binding.cameraErrorFragmentView.visibility = View.VISIBLE
        binding.cameraErrorFragmentView.bringToFront()
        addErrorFragment(text, title, button)
        EyeCameraAnalytics.errorLog.reportError(text.toString(), null)
    }

    fun hideError() {
        removeErrorFragment()
    }

    override suspend fun requestPermissions(permissions: List<PermissionRequest2>): Boolean {
        // Returns true immediately when validate reports nothing missing.
        if (permissions.validate(requireContext()).isEmpty()) {
            return true
        }

        Logger3.debug(TAG, "Requesting permissions $permissions")
        // Shows PermissionRequestFragment in the shared fragment container and suspends until the
        // fragment calls permissionsGranted or permissionsNotGranted.
        val permissionGranted = suspendCancellableCoroutine<Boolean> {
            permissionsContinuation = it

            try {
                PermissionRequestFragment.newInstance(permissions)
                    .let { fragment ->
                        childFragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, fragment, FRAGMENT_TAG_PERMISSIONS)
                            .setReorderingAllowed(false)
                            .setTransition(FragmentTransaction.TRANSIT_NONE)
                            .setCustomAnimations(0, 0)
                            .runOnCommit {
                                // The container is revealed only once the commit runs so the
                                // permission screen sits on top.
                                binding.cameraErrorFragmentView.visibility = View.VISIBLE
                                binding.cameraErrorFragmentView.bringToFront()
                            }
                            .commit()
                    }
            } catch (th: Throwable) {
                EyeCameraAnalytics.errorLog.reportError("Error creating permission request", th)
                Log.e(TAG, "Error creating permission request", th)
                // A failed transaction resolves as not granted so the caller is not left
                // suspended.
                it.resume(false)
            }
        }

        // After resumption the container is hidden and the permission fragment removed
        // synchronously; a failing removal is swallowed by runCatching.
        permissionsContinuation = null

        binding.cameraErrorFragmentView.visibility = View.GONE
        childFragmentManager.findFragmentByTag(FRAGMENT_TAG_PERMISSIONS)?.let {
            runCatching {
                childFragmentManager.beginTransaction()
                    .disallowAddToBackStack()
                    .remove(it)
                    .setReorderingAllowed(false)
                    .setTransition(FragmentTransaction.TRANSIT_NONE)
                    .setCustomAnimations(0, 0)
                    .commitNow()
            }
        }

        return permissionGranted
    }

    override fun permissionsGranted() {
        // A callback arriving with no waiting request is only logged.
        if (permissionsContinuation == null) {
            Logger3.warn(TAG, "Permissions continuation is null after premissions granted")
        }
        permissionsContinuation?.resume(true)
    }

    override fun permissionsNotGranted() {
        if (permissionsContinuation == null) {
            Logger3.warn(TAG, "Permissions continuation is null after premissions denied")
        }
        EyeCameraAnalytics.session.permissionsDenied()
        permissionsContinuation?.resume(false)
    }

    override suspend fun getFileFromSystemChooser(
        includeImages: Boolean,
        includeVideos: Boolean,
        multiple: Boolean
    ): List<Uri>? {
        // Both flags give the wildcard type, which ChooserContract narrows to images and videos;
        // only videos gives TYPE_VIDEO, and every other combination, including neither flag, gives
        // TYPE_IMAGE.
        val type = if (includeImages && includeVideos) {
            TYPE_ALL
        } else if (includeVideos) {
            TYPE_VIDEO
        } else {
            TYPE_IMAGE
        }
        // The first character tells the chooser contract whether multiple selection is allowed
        val input = if (multiple) "m$type" else "s$type"

        val content = suspendCancellableCoroutine<List<Uri>?> {
            chooserContinuation = it
            try {
                chooserLauncher.launch(input)
            } catch (th: Throwable) {
                Logger3.error(TAG, "Couldn't start system chooser", th)
                it.resume(null)
            }
        }

        chooserContinuation = null
        return content
    }

    /**
     * With one mode or none, no tabs are added and doChangeMode keeps the switcher hidden;
     * otherwise tab order mirrors modes, which onTabSelected relies on.
     */
    private fun initModeTabs(modes: Array<PresentableView<*, *>>) {
        if (modes.size <= 1) {
            return
        }
        modes.forEach { mode ->
            binding.cameraModeSwitcher.newTab().let {
                it.text = mode.name
                it.contentDescription = mode.getTitle(requireContext())
                binding.cameraModeSwitcher.addTab(it)
            }
        }
        binding.cameraModeSwitcher.addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * Applies the mode's template, animated only when switching away from a previous mode, then
     * activates the mode with a fresh EyeCameraHostAdapter and binds its view and presenter.
     */
    private fun doChangeMode(mode: PresentableView<*, *>?) {
        Logger3.debug(TAG, "Changing mode to $mode")
        mode ?: return

        transitViews(mode, previousMode != null)

        val adapter = EyeCameraHostAdapter(this)
        mode.activate(adapter)
        initMode(mode, adapter)
        // Both are cleared once the switch lands, so saved state and the revert path no longer see
        // them.
        previousMode = null
        pendingMode = null

        if (firstActivation) {
            firstActivation = false
            if (modes.size > 1) {
                binding.cameraModeSwitcher.visibility = View.VISIBLE
            }
            enableLayoutAnimations()
        }
    }

    /**
     * Inflates the mode's view into the template layout and binds it to the mode's presenter
     * before recording both as current, then seeds the view with the present rotation.
     */
    private fun initMode(mode: PresentableView<*, *>, cameraHost: CameraHost) {
        val view = mode.inflateView(templatableLayout)
        val presenter = mode.presenter
        bind(view, presenter, cameraHost)
        currentCameraView = view
        view?.showState(orientationEventListener.rotation)
        currentCameraPresenter = presenter
        Logger3.debug(TAG, "Init $mode")
    }

    /**
     * Used by relayoutCameraMode so the template rebuild happens without transitions.
     */
    private fun disableLayoutAnimations() {
        templatableLayout.layoutTransition = null
        Logger3.debug(TAG, "Disabled animations")
    }

    private fun enableLayoutAnimations() {
        templatableLayout.layoutTransition = LayoutTransition()
        Logger3.debug(TAG, "Enabled animations")
    }

    /**
     * Called by the currentMode delegate. The old mode is torn down only if it is active and is
     * kept in previousMode for reverting. If the new mode lacks permissions it waits in
     * pendingMode while the request runs; granting continues the switch, and refusing restores
     * previousMode or finishes the activity.
     */
    fun onModeSelected(
        unselectedMode: PresentableView<*, *>?,
        selectedMode: PresentableView<*, *>?
    ) {
        if (unselectedMode?.isActive() == true) {
            Logger3.debug(TAG, "Deactivating $unselectedMode")
            unselectedMode.deactivate()
            unbind(currentCameraView, currentCameraPresenter)
            previousMode = unselectedMode
        }

        // Null when the selected mode is null, which counts as nothing missing.
        val missingPermissions = selectedMode?.requiredPermissions?.validate(requireContext())

        if (missingPermissions.isNullOrEmpty()) {
            Logger3.debug(TAG, "Have all required permissions for $selectedMode")
            preparePreviewFragment(unselectedMode, selectedMode)
            doChangeMode(selectedMode)
        } else {
            pendingMode = selectedMode
            // launchWhenStarted holds the request until the fragment is at least started.
            lifecycleScope.launchWhenStarted {
                val granted = requestPermissions(missingPermissions)
                if (granted) {
                    preparePreviewFragment(unselectedMode, selectedMode)
                    switchModeAfterPermissionRequest()
                } else {
                    revertModeSwitchDueToMissingPermissions()
                }
            }
        }
    }

    private fun transitViews(selectedMode: PresentableView<*, *>, animate: Boolean) {
        Logger3.debug(TAG, "Transiting views to $selectedMode")

        // Syncs the tab selection by name when the switch came from code; selecting a tab calls
        // onTabSelected, which reassigns the already current mode, so the delegate ignores it.
        val tab = binding.cameraModeSwitcher.getTabAt(binding.cameraModeSwitcher.selectedTabPosition)
        if (tab?.text != selectedMode.name) {
            for (index in 0 until binding.cameraModeSwitcher.tabCount) {
                val modeTab = binding.cameraModeSwitcher.getTabAt(index)
                if (modeTab != null && modeTab.text == selectedMode.name) {
                    Log.w(TAG, "Selecting tab ${modeTab.text}")
                    modeTab.select()
                    break
                }
            }
        }

        // Then swaps the layout template to the mode's layoutId.
        templatableLayout.applyTemplate(selectedMode.layoutId, animate = animate)
    }

    private fun unbind(view: ViewContract<*>?, presenter: CameraController2<*>?) {
        // The view is reset before the presenter is detached.
        view?.onReset()
        presenter?.detach()
    }

    /**
     * Casts drop the wildcard types so the view and presenter can be linked both ways; a non-null
     * presenter is required.
     */
    @Suppress("UNCHECKED_CAST")
    private fun bind(view: ViewContract<*>?, presenter: CameraController2<*>?, interactor: CameraHost) {
        (view as ViewContract<CameraController2<*>>).init(presenter!!)

        (presenter as CameraController2<ViewContract<*>>).attach(view, interactor)
    }

    private fun switchModeAfterPermissionRequest() {
        // Once a switch is waiting, currentMode already holds the new mode, so the delegate would
        // ignore a reassignment and doChangeMode is called directly; otherwise the assignment runs
        // the full switch.
        val mode = pendingMode ?: currentMode

        Logger3.debug(TAG, "Permissions granted for $mode")

        if (currentMode == mode) {
            doChangeMode(mode)
        } else {
            currentMode = mode
        }
    }

    private fun onTabSelected(tab: TabLayout.Tab) {
        // The tab position indexes modes directly, matching the order from initModeTabs.
        currentMode = modes[tab.position]
        EyeCameraAnalytics.ui.reportMode("${currentMode?.name}")
    }

    private fun preparePreviewFragment(
        unselectedMode: PresentableView<*, *>?,
        selectedMode: PresentableView<*, *>?
    ) {
        // The preview child fragment is replaced only when the class changes; two modes with the
        // same fragmentClass share one preview, and a null class leaves the old fragment in place.
        if (unselectedMode?.fragmentClass != selectedMode?.fragmentClass) {
            val fragment = selectedMode?.fragmentClass
            fragment?.let {
                Logger3.debug(TAG, "Preparing preview fragment for $selectedMode")
                childFragmentManager.beginTransaction()
                    .disallowAddToBackStack()
                    .setReorderingAllowed(false)
                    .setTransition(FragmentTransaction.TRANSIT_NONE)
                    .replace(R.id.preview_container, fragment, null, FRAGMENT_TAG_PREVIEW)
                    .runOnCommit {
                        Logger3.debug(TAG, "Prepared preview fragment $fragment for $selectedMode")
                    }
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun removePreviewFragment() {
        // Runs in onViewCreated before any mode is chosen; failures are only logged.
        childFragmentManager.findFragmentByTag(FRAGMENT_TAG_PREVIEW)?.let { fragment ->
            try {
                childFragmentManager.beginTransaction()
                    .disallowAddToBackStack()
                    .setReorderingAllowed(false)
                    .setTransition(FragmentTransaction.TRANSIT_NONE)
                    .remove(fragment)
                    .commitNowAllowingStateLoss()
            } catch (e: Throwable) {
                Logger3.debug(TAG, "Failed to remove old preview fragment")
            }
        }
    }

    private fun removeErrorFragment() {
        // The container is hidden first, then the error fragment is removed synchronously with
        // failures logged.
        binding.cameraErrorFragmentView.visibility = View.GONE
        childFragmentManager.findFragmentByTag(FRAGMENT_TAG_ERROR)?.let {
            Logger3.debug(TAG, "Removing $it")
            try {
                childFragmentManager.beginTransaction()
                    .remove(it)
                    .disallowAddToBackStack()
                    .setReorderingAllowed(false)
                    .setTransition(FragmentTransaction.TRANSIT_NONE)
                    .setCustomAnimations(0, 0)
                    .commitNowAllowingStateLoss()
            } catch (th: Throwable) {
                Logger3.debug(TAG, "Failed to remove $it")
            }
        }
    }

    private fun revertModeSwitchDueToMissingPermissions() {
        // Returns to the mode that was active before the refused switch; with none, the activity
        // is closed.
        previousMode?.let {
            doChangeMode(it)
        } ?: run {
            activity?.finish()
        }
    }

    private fun setError(error: CameraErrorType?) {
        // A value is shown through its toString with the default title and button; any exception
        // is reported rather than thrown.
        try {
            if (error != null) {
                binding.cameraErrorFragmentView.visibility = View.VISIBLE
                binding.cameraErrorFragmentView.bringToFront()
                addErrorFragment(error.toString())
            } else {
                removeErrorFragment()
            }
        } catch (th: Throwable) {
            EyeCameraAnalytics.errorLog.reportError("Error setting error", th)
            Log.e(TAG, "Error setting error", th)
        }
    }

    /**
     * Rebuilds the active mode's UI in place: the presenter is released and the view reset, the
     * base template is restored with animations off, then a newly inflated view is bound to the
     * same presenter and given the current rotation.
     */
    open fun relayoutCameraMode() {
        currentMode?.let { mode ->
            if (mode.isActive()) {
                @Suppress("UNCHECKED_CAST")
                val presenter = mode.presenter as CameraController2<ViewContract<*>>
                presenter.release()
                currentCameraView?.onReset()
                disableLayoutAnimations()
                templatableLayout.setBaseTemplate(R.layout.eye_camera_ui_root_contents)
                transitViews(mode, false)

                @Suppress("UNCHECKED_CAST")
                val newView = mode.inflateView(templatableLayout) as ViewContract<CameraController2<*>>
                newView.init(presenter)
                presenter.bindView(newView)
                currentCameraView = newView
                newView.showState(orientationEventListener.rotation)
                enableLayoutAnimations()
            }
        }
    }

    private fun extractStyleId(): Int {
        // Falls back to StyleDefaults.DEFAULT_STYLE when the argument is absent.
        return if (arguments?.containsKey(STYLE_ARGUMENT) == true) {
            requireArguments().getInt(STYLE_ARGUMENT)
        } else {
            StyleDefaults.DEFAULT_STYLE
        }
    }

    private fun extractModes(savedInstanceState: Bundle?): Array<PresentableView<*, *>> {
        // Saved state wins over the arguments, and an empty saved list counts as absent; with
        // neither source the result is an empty array.
        var modes: Array<PresentableView<*, *>>? = savedInstanceState
            ?.getParcelableArrayList<PresentableView<*, *>>(STATE_MODES)
            ?.toTypedArray()
            ?.takeIf { it.isNotEmpty() }

        if (modes == null) {
            val argsModes = arguments?.getParcelableArray(MODES_ARGUMENT)
            @Suppress("UNCHECKED_CAST")
            modes = argsModes as? Array<PresentableView<*, *>>
        }

        return modes ?: emptyArray()
    }

    private fun addErrorFragment(
        errorMsg: CharSequence,
        title: CharSequence = getString(R.string.eye_error_msg),
        buttonText: CharSequence = getString(android.R.string.ok)
    ) {
        try {
            // Shares fragment_container with the permission screen, so replace swaps whichever is
            // shown; commitNow makes it findable by FRAGMENT_TAG_ERROR right away.
            EyeCameraErrorFragment.newInstance(title, errorMsg, buttonText).let {
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, it, FRAGMENT_TAG_ERROR)
                    .setReorderingAllowed(false)
                    .setTransition(FragmentTransaction.TRANSIT_NONE)
                    .setCustomAnimations(0, 0)
                    .commitNow()
            }
        } catch (th: Throwable) {
            EyeCameraAnalytics.errorLog.reportError("Error adding error fragment", th)
            Log.e(TAG, "Error adding error fragment", th)
        }
    }

    companion object {
        private const val TAG = "EyeCameraHostFragment"

        private const val MODES_ARGUMENT = "MODES_ARGUMENT"
        private const val STYLE_ARGUMENT = "STYLE_ARGUMENT"

        private const val FRAGMENT_TAG_PERMISSIONS = "permissions"
        private const val FRAGMENT_TAG_ERROR = "error"
        private const val FRAGMENT_TAG_PREVIEW = "camera_preview"

        private const val STATE_MODES = "modes_state"
        private const val STATE_CURRENT_MODE = "current_mode"
        private const val STATE_KEEP_SCREEN_ON = "keep_screen_on"
        private const val STATE_PENDING_RESULT = "pending_result"

        /**
         * ChooserContract compares against this value to add the image and video filter.
         */
        private const val TYPE_ALL = "*/*"
        private const val TYPE_IMAGE = "image/*"
        private const val TYPE_VIDEO = "video/*"

        /**
         * Window passed to throttle for operation error toasts.
         */
        private const val ERROR_THROTTLE_DURATION = 2500L

        /**
         * The style id is stored only when given; extractStyleId otherwise uses the default.
         */
        @JvmStatic
        fun newInstance(modes: Array<PresentableView<*, *>>, styleId: Int?): Fragment {
            return EyeCameraHostFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArray(MODES_ARGUMENT, modes)
                    styleId?.let {
                        putInt(STYLE_ARGUMENT, it)
                    }
                }
            }
        }
    }

}
