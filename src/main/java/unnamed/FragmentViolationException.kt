/*
 * Abstract runtime exception carrying a violation message and the fragment it concerns, which
 * callers read back through getFragment.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentViolationException(private val fragment: Fragment,
                                          violationMessage: String?) :
    RuntimeException(violationMessage) {
    fun getFragment(): Fragment {
        return fragment
    }
}
