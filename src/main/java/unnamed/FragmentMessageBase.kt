/*
 * Abstract base that passes a fragment and message to FragmentViolationException.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentMessageBase(fragment: Fragment, message: String) : FragmentViolationException(fragment, message)
