package unnamed

/**
 * The clipboard controller of the sign-in screens (the process component's clipboard controller):
 * puts a text on the device's clipboard, e.g. the error details of the error slab.
 */
interface Api {

    /** Puts [text] on the clipboard under [label]; does nothing where the device has no clipboard. */
    fun copy(label: String, text: String)
}
