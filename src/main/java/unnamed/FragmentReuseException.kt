/*
 * Violation raised when a fragment is reused; it keeps the previous fragment ID and puts both the
 * fragment and that ID into its message.
 */
package unnamed

import androidx.fragment.app.Fragment

internal class FragmentReuseException(fragment: Fragment,
                                      val previousFragmentId: String) : FragmentViolationException(fragment,
    "Attempting to reuse fragment $fragment with previous ID $previousFragmentId")
