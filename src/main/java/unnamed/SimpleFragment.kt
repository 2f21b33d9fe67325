/*
 * Declares a Fragment subclass with no behaviour of its own beyond an empty companion object.
 */
package unnamed

import androidx.fragment.app.Fragment

class SimpleFragment: Fragment() {
    companion object
}
