/*
 * Runs onAttach once on the wrapped view when it first starts, then stops watching it.
 */
package slab

class AttachCallbackSlab(private val wrapped: SlabView, private val onAttach: SlabView.() -> Unit) : SlabLifecycleHost() {
    init {
        attachTo(wrapped)
    }

    override fun onStart() {
        super.onStart()
        wrapped.onAttach()
        detach()
    }
}
