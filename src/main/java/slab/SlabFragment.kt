/*
 * An empty Fragment subclass whose only member is an empty companion object.
 */
package slab

import androidx.fragment.app.Fragment

class SlabFragment : Fragment() {
    companion object
}
