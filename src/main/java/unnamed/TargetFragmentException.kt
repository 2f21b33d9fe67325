/*
 * Exception raised when setting a target fragment, with a message naming the fragment, the target
 * and the request code.
 */
package unnamed

import androidx.fragment.app.Fragment

class TargetFragmentException(
    fragment: Fragment,
    val targetFragment: Fragment,
    val requestCode: Int
) : fnc(
    fragment,
    "Attempting to set target fragment $targetFragment with request code " +
            "$requestCode for fragment $fragment"
)
