package unnamed

import android.animation.LayoutTransition
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.yandex.eye.camera.kit.databinding.EyeCameraPermissionRequestFragmentBinding

/**
 * A Fragment that handles the process of permission requesting.
 * Its UI is used to indicate permissions errors and waiting for these permissions to be granted.
 */
internal class PermissionRequestFragment : Fragment(R.layout.eye_camera_permission_request_fragment) {

    private val binding by viewBinding(EyeCameraPermissionRequestFragmentBinding::bind)

    interface PermissionsListener {
        /**
         * Method that is called when permissions are granted and flow can be continued
         */
        fun permissionsGranted()

        /**
         * Method that is called after required permissions are not granted by the user.
         */
        fun permissionsNotGranted()
    }

    companion object {
        fun newInstance(
            permissionRequests: List<PermissionRequest2>,
            requestCode: Int = 101
        ): Fragment {
            // The requests travel in the arguments bundle, so they are still available after the
            // fragment is recreated.
            return PermissionRequestFragment().apply {
                arguments = bundleOf(
                    "permissions" to ArrayList(permissionRequests),
                    "requestCode" to requestCode
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Below M, permissions are granted at install time, so the flow continues without showing
        // any UI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Runtime permissions are only requested since Android M
            getListener().permissionsGranted()
        } else if (shouldShowRationale()) {
            Logger3.debug(
                "EyeCameraPermissionRequestFragment",
                "Should show rationale"
            )
            binding.cameraErrorView.visibility = View.VISIBLE
        } else {
            requestMissingPermissions()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.safeArea.applyWindowInsetsMargins()
        val permissionNamesAsText =
            getPermissionNames()?.joinToString(", ") { it } ?: ""
        val descriptionResIds = getPermissionRequests()?.map {
            it.description
        }?.toSet()
        val permissionDescriptionsText = descriptionResIds?.joinToString(", ") {
            requireContext().getString(it)
        } ?: ""
        binding.cameraErrorView.setDismissListener { requestMissingPermissions() }
        binding.grantButton.setOnClickListener {
            // The grant button only reports the outcome and never requests again. An empty or
            // missing request list means granted, anything else means not granted.
            if (getPermissionRequests().isNullOrEmpty()) {
                getListener().permissionsGranted()
            } else {
                getListener().permissionsNotGranted()
            }
        }

        with(binding.cameraErrorView) {
            // The error view starts hidden. It becomes visible from onStart when a rationale is
            // needed, or after a request that did not succeed.
            visibility = View.INVISIBLE
            setErrorText(
                getString(
                    R.string.screen_capture_permissions_rationale,
                    permissionNamesAsText,
                    permissionDescriptionsText
                )
            )
            setErrorTitle(R.string.small_screen_needs_access)
            setErrorButtonText(R.string.button_grant_permissions)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Success is judged by re-reading the validated requests, not by grantResults. A missing
        // or empty list counts as all granted. Any other case shows the error view.
        if (requestCode == getRequestCode() && getPermissionRequests().isNullOrEmpty()) {
            getListener().permissionsGranted()
        } else {
            // Animates the error view's layout changes when it appears after a result.
            binding.cameraErrorView.setLayoutTransition(LayoutTransition())
            binding.cameraErrorView.visibility = View.VISIBLE
        }
    }

    /**
     * Request permissions that were passed into this fragment
     */
    private fun requestMissingPermissions() {
        // Duplicate permissions are removed so each one is requested once. A null or empty result
        // is treated as nothing left to ask for.
        val requests = getPermissionRequests()
            ?.map { it.permission }
            ?.toSet()
            ?.toTypedArray()

        if (requests.isNullOrEmpty()) {
            getListener().permissionsGranted()
        } else {
            requestPermissions(requests, getRequestCode())
        }
    }

    /**
     * Returns the listener of the permission process.
     * This can be either the parent fragment or the hosting activity
     */
    private fun getListener(): PermissionsListener {
        // The parent fragment takes precedence. If neither the parent nor the activity implements
        // the listener, the cast throws a ClassCastException.
        return parentFragment as? PermissionsListener ?: requireActivity() as PermissionsListener
    }

    /**
     * Returns the localized names of the permissions passed into the fragment
     */
    private fun getPermissionNames(): Set<String>? {
        return getPermissionRequests()
            ?.map { requireContext().getString(it.title) }
            ?.toSet()
    }

    /**
     * Returns the permission requests passed into this fragment.
     */
    private fun getPermissionRequests(): List<PermissionRequest2>? {
        return requireArguments().getParcelableArrayList<PermissionRequest2>("permissions")?.validate(requireContext())
    }

    /**
     * Returns the request code for this request
     */
    private fun getRequestCode(): Int {
        // This default matches the one in newInstance.
        return requireArguments().getInt("requestCode", 101)
    }

    /**
     * Checks whether we should show rationale for the permissions
     */
    private fun shouldShowRationale(): Boolean {
        val permissionRequests = getPermissionRequests()
        // The rationale is shown as soon as any single permission needs it.
        return !permissionRequests.isNullOrEmpty() && permissionRequests.any {
            PermissionUtils.shouldShowRequestPermissionRationale(requireActivity(), it.permission)
        }
    }
}
