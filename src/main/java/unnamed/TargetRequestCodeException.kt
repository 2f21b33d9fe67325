/*
 * An exception whose message names the fragment a target request code was requested from.
 */
package unnamed

import androidx.fragment.app.Fragment

class TargetRequestCodeException(fragment: Fragment) :
    FragmentException(fragment, "Attempting to get target request code from fragment $fragment")
