/*
 * Invokes the callback with the wrapped view on its first attach, then stops listening, so it runs
 * once.
 */
package unnamed

class OnAttachWrapper(
    private val wrapped: CustomFrameView,
    private val onAttach: (CustomFrameView) -> Unit
) : ViewAttachTracker() {

    init {
        attachTo(wrapped)
    }

    override fun onAttach() {
        super.onAttach()
        onAttach.invoke(wrapped)
        detachListener()
    }
}
